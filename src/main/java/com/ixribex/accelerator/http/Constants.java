/*
 * Static settings shared across the app: type codes for rules and media, dialog kind codes,
 * request codes, login and terminal system codes, a raw resource id and the app version. Almost
 * all are final constants; two device codes are mutable statics.
 */
package com.ixribex.accelerator.http;

import com.ixribex.accelerator.R;
import com.ixribex.accelerator.view.util.StringUtils;

public class Constants {
    /**
     * Because this is a compile-time constant, code guarded by it is fixed when the app is
     * compiled.
     */
    public static final boolean DEBUG_MODEL = true;
    public static final int TYPE_RULE_Employee = 1;
    public static final int TYPE_RULE_Jianzhi = 2;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO = 2;
    // 微信appId
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //渠道名称
    public static final String CHANNEL = "DouYin";
    public static final int REQUEST_CODE_SCAN_ONE = 1;
    public static final int TYPE_DIALOG_BINDDEVICE = 1;
    public static final int TYPE_DIALOG_GOTO_WIFI = 2;
    public static final int TYPE_DIALOG_BUY_DEVICE = 3;
    /**
     * bindDeviceCode and unBindDeviceCode are not final, so any code can reassign them at runtime.
     */
    public static int bindDeviceCode = 1000;
    public static int unBindDeviceCode = 1001;
    /**
     * Computed once, when Constants is first loaded, by calling StringUtils.getVersionCode().
     * Since this is a method call rather than a constant expression, the value is not inlined into
     * callers.
     */
    public static final int VERSION = StringUtils.getVersionCode();
    public static int ding_path = R.raw.qrcode;
    public static final int terminalSys = 1;
    public static final int LOGIN_TYPE = 2;
}
