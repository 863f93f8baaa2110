// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * Receives the core's log lines; level is an android.util.Log priority.
 */
public interface Logger {
    void log(long level, String msg);
}
