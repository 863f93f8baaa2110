// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * The probe address ("host:port") with the lowest round trip, for one metric object.
 */
public class BestProbeAddrEvent {
    private String metricObject;
    private String probeAddr;

    public void setMetricObject(String v) { metricObject = v; }
    public void setProbeAddr(String v) { probeAddr = v; }
    public String getMetricObject() { return metricObject; }
    public String getProbeAddr() { return probeAddr; }

    @Override
    public String toString() { return "BestProbeAddrEvent{metricObject=" + metricObject + ", probeAddr=" + probeAddr + "}"; }
}
