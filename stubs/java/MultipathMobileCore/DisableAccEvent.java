// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * The measured quality no longer calls for acceleration; mandatory asks to turn it off.
 */
public class DisableAccEvent {
    private long code;
    private boolean mandatory;
    private String reason;

    public void setCode(long v) { code = v; }
    public void setMandatory(boolean v) { mandatory = v; }
    public void setReason(String v) { reason = v; }
    public long getCode() { return code; }
    public boolean getMandatory() { return mandatory; }
    public String getReason() { return reason; }

    @Override
    public String toString() { return "DisableAccEvent{code=" + code + ", mandatory=" + mandatory + ", reason=" + reason + "}"; }
}
