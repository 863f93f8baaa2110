/*
 * Groups measuring settings into four nested holders whose package-private fields MeasureScheduler
 * reads directly. setSettings passes interval.interval, sample.rtt and threshold.switchThreshold
 * to the core. The interval, sample and threshold groups must therefore all be set first, or
 * setSettings throws NullPointerException; it does not read the timing group. Setters store values
 * as given, with no range checks.
 */
package com.android.linkboost.multi;

/**
 * Measuring settings of one mode, handed to MeasureScheduler.
 */
public class MetricSettings {
    /**
     * Each group is null until its setter runs. Setters keep the caller's object, so later changes
     * to it show here.
     */
    SampleSettings sample;
    TimingSettings timing;
    ThresholdSettings threshold;
    IntervalSettings interval;

    public void setSampleSettings(SampleSettings sample) {
        this.sample = sample;
    }

    public void setTimingSettings(TimingSettings timing) {
        this.timing = timing;
    }

    public void setThresholdSettings(ThresholdSettings threshold) {
        this.threshold = threshold;
    }

    public void setIntervalSettings(IntervalSettings interval) {
        this.interval = interval;
    }

    /** Limits of a good sample: jitter and round trips in ms, loss in percent. */
    public static class SampleSettings {
        int jitter;
        /**
         * This is the sample value setSettings sends to the core.
         */
        int rtt;
        /**
         * A float, so fractional percentages such as 0.5 are kept.
         */
        float loss;
        int quickRtt;

        public void setJitter(int jitter) {
            this.jitter = jitter;
        }

        public void setRtt(int rtt) {
            this.rtt = rtt;
        }

        public void setLoss(float loss) {
            this.loss = loss;
        }

        public void setQuickRtt(int quickRtt) {
            this.quickRtt = quickRtt;
        }
    }

    /** Durations in ms; ratio: share of good samples a window needs. */
    public static class TimingSettings {
        long quickTime;
        long time;
        long sampleTime;
        long sampleCount;
        long period;
        long minCount;
        float ratio;

        public void setQuickTime(long quickTime) {
            this.quickTime = quickTime;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setSampleTime(long sampleTime) {
            this.sampleTime = sampleTime;
        }

        public void setSampleCount(long sampleCount) {
            this.sampleCount = sampleCount;
        }

        public void setPeriod(long period) {
            this.period = period;
        }

        public void setMinCount(long minCount) {
            this.minCount = minCount;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }

    /**
     * Of these limits, setSettings sends only switchThreshold to the core.
     */
    public static class ThresholdSettings {
        int rttThreshold;
        int jitterThreshold;
        int lossThreshold;
        float gainFactor;
        int switchThreshold;

        public void setRttThreshold(int rttThreshold) {
            this.rttThreshold = rttThreshold;
        }

        public void setJitterThreshold(int jitterThreshold) {
            this.jitterThreshold = jitterThreshold;
        }

        public void setLossThreshold(int lossThreshold) {
            this.lossThreshold = lossThreshold;
        }

        public void setGainFactor(float gainFactor) {
            this.gainFactor = gainFactor;
        }

        public void setSwitchThreshold(int switchThreshold) {
            this.switchThreshold = switchThreshold;
        }
    }

    /** Probe intervals in ms. */
    public static class IntervalSettings {
        /**
         * Nothing enforces minInterval <= interval <= maxInterval, and setSettings sends interval
         * alone.
         */
        long minInterval;
        long interval;
        long maxInterval;

        public void setMinInterval(long minInterval) {
            this.minInterval = minInterval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public void setMaxInterval(long maxInterval) {
            this.maxInterval = maxInterval;
        }
    }
}
