/*
 * Gson mapping for an app configuration: an app id, a zone and an array of module entries, each
 * pairing a module name with a proxy white list string. Keys absent from the JSON leave their
 * fields null.
 */
package com.android.linkboost.multi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {
    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("zone")
    @Expose
    private String zone;

    public String getAppId() {
        return appId;
    }

    @SerializedName("module_list")
    @Expose
    private ModuleConfig[] moduleList;

    /**
     * Returns the parsed array itself, which is null when the JSON had no module_list key.
     */
    public ModuleConfig[] getModuleList() {
        return moduleList;
    }

    public static class ModuleConfig {
        @SerializedName("module")
        @Expose
        private String module;

        public String getModule() {
            return module;
        }

        public String getProxyWhiteList() {
            return proxyWhiteList;
        }
        @SerializedName("proxy_white_list")
        @Expose
        private String proxyWhiteList;
    }
}
