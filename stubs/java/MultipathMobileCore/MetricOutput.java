// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * One round-trip sample, in milliseconds, on the measured interface type.
 */
public class MetricOutput {
    private long ifType;
    private long rtt;

    public void setIfType(long v) { ifType = v; }
    public void setRtt(long v) { rtt = v; }
    public long getIfType() { return ifType; }
    public long getRtt() { return rtt; }

    @Override
    public String toString() { return "MetricOutput{ifType=" + ifType + ", rtt=" + rtt + "}"; }
}
