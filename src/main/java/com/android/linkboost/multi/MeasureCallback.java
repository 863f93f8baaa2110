/*
 * Receives measuring events from AccEventReporter. onRttChanged gets the interface type as its
 * second argument, and onDetectServerUpdate gets code 0 with a "host:port" string.
 */
package com.android.linkboost.multi;

/**
 * Measuring events, registered with MpAccClient.registerMeasureCallback (see AccEventReporter).
 */
public interface MeasureCallback {
    void onNoPolicy(int originCode);

    void onStopMpAcc(int originCode);

    void onStartMpAcc(int originCode);

    void onAccStateChanged(int accState, int originCode);

    void onRttChanged(int rtt, int originCode);

    void onAccException(int originCode);

    void onStartQos(int accState);

    void onDetectServerUpdate(int code, String link, int linkIndex);
}
