/*
 * Resolves the server addresses once, when the class loads: chooseEnv picks one of four base URLs
 * through getBaseUrl. The derived strings are joined at that moment, so reassigning BASE_URL later
 * leaves checkApp unchanged.
 */
package com.ixribex.accelerator;

public class MyEntity {

    private static int chooseEnv = 3;
    public static String IMG_URL = getBaseUrl(chooseEnv);
    // The system property accelerator.base_url, when set, replaces the server (local runs and tests).
    public static String BASE_URL = System.getProperty("accelerator.base_url", IMG_URL);

    public static String Api = "api/";
    /**
     * Checks IMG_URL, not BASE_URL; with chooseEnv 3 it is false.
     */
    public static boolean isShowXgn = "http://test.example/".equals(IMG_URL) || "http://dev.example/".equals(IMG_URL);

    //检查app新版本
    public static String checkApp = BASE_URL + Api + "check/app/version";

    /**
     * Any type outside 0 to 3 returns an empty string.
     */
    public static String getBaseUrl(int type) {
        String BaseUrl = "";
        switch (type) {
            case 0:
                BaseUrl = "http://dev.example/";
                break;
            case 1:
                BaseUrl = "http://test.example/";
                break;
            case 2:
                BaseUrl = "http://backup.example/";
                break;
            case 3:
                BaseUrl = "https://prod.example/";
                break;
        }
        return BaseUrl;
    }

}
