// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * Measuring events of the core, registered with MultipathMobileCore.setMetricNotify.
 */
public interface AccNotifyService {
    void notifyStatus(long code, String msg);

    void notifyEnableAcc(EnableAccEvent event);

    void notifyDisableAcc(DisableAccEvent event);

    void notifyMetricOutput(MetricOutput event);

    void notifyBestProbeAddr(BestProbeAddrEvent event);
}
