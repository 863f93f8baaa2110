// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * Tunnel events of the core, registered with MultipathMobileCore.setTunnelNotify.
 */
public interface TunnelNotify {
    /** 0 when the tunnel runs, otherwise an error code. */
    void notifyStatus(long code, String msg);

    /** Session totals and a JSON array of {"type", "rxBytes", "txBytes"} per link (bytes per second). */
    void notifyTraffic(long txBytes, long rxBytes, String paths);
}
