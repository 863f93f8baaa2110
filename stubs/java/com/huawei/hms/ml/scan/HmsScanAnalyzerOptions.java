// Stand-in for Huawei scan kit (not served by any registry): only the members this app calls.
package com.huawei.hms.ml.scan;

/** Scan options; the app takes the defaults (all code types). */
public class HmsScanAnalyzerOptions {
    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
