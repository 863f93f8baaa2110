// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * The measured quality calls for acceleration. metricEvents: JSON object, metric object to
 * {"type", "enabled"}.
 */
public class EnableAccEvent {
    private long code;
    private String metricEvents;

    public void setCode(long v) { code = v; }
    public void setMetricEvents(String v) { metricEvents = v; }
    public long getCode() { return code; }
    public String getMetricEvents() { return metricEvents; }

    @Override
    public String toString() { return "EnableAccEvent{code=" + code + ", metricEvents=" + metricEvents + "}"; }
}
