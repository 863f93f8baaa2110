// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * Extra settings of a core run, as one JSON object.
 */
public class DebugProfile {
    private String extendConfig = "";

    public void setExtendConfig(String v) { extendConfig = v; }
    public String getExtendConfig() { return extendConfig; }
}
