/*
 * Keeps one current Strategy, replaced by switchTo, and forwards start and stop to it. A
 * strategy's start and stop point MeasureScheduler at its own card or at -1.
 */
package com.android.linkboost.multi;

/**
 * The measuring strategy in use; MeasureTracker switches it by card type (1 cellular card,
 * 2 group card, 3 acceleration card).
 */
public class MeasureStrategy {
    private Strategy current;

    /** Measures one card while running. */
    public abstract static class Strategy {
        private final int card;
        private boolean running;

        Strategy(int card) {
            this.card = card;
        }

        void start(MeasureConfig config) {
            running = true;
            MeasureScheduler.setCard(card);
        }

        void stop() {
            running = false;
            MeasureScheduler.setCard(-1);
        }

        public boolean isRunning() {
            return running;
        }
    }

    public Strategy getCurrent() {
        return current;
    }

    /**
     * Values other than 1 and 2, including 0, select AccMeasureStrategy. The old strategy is
     * replaced without its stop() being called.
     */
    public void switchTo(int card) {
        switch (card) {
            case 1:
                current = new MobileMeasureStrategy();
                break;
            case 2:
                current = new PassiveMeasureStrategy();
                break;
            default:
                current = new AccMeasureStrategy();
        }
    }

    public void start(MeasureConfig config) {
        if (current != null) {
            current.start(config);
        }
    }

    public void stop() {
        // Skipped when nothing has started, so stop on an idle strategy leaves the scheduler's
        // card alone.
        if (current != null && current.isRunning()) {
            current.stop();
        }
    }
}
