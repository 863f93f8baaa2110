/*
 * Starts the app: onCreate stores the instance for getInstance, then sets up logging, the Album
 * picker with a Glide-backed loader, the version header value, XUpdate and the SmartRefresh
 * defaults, and starts Bugly crash reporting last. The static header names and values are there
 * for request code to attach. AuthorizationVersionValue stays empty until onCreate fills it with
 * the package version name. requestChannel posts device details to a bind endpoint and ignores the
 * reply.
 */
package com.ixribex.accelerator;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixribex.accelerator.base.LogInit;
import com.ixribex.accelerator.http.Constants;
import com.ixribex.accelerator.http.OkHttp3Util;
import com.ixribex.accelerator.http.OKHttpUpdateHttpService;
import com.ixribex.accelerator.view.util.SystemTools;
import com.ixribex.accelerator.weight.MRefreshFooter;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.util.Locale;
import java.util.TreeMap;

public class BaseApplication extends Application {

    private String TAG = "BaseApplication";
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static String AuthorizationFrom = "X-Authorization-From";
    public static String AuthorizationFromValue = "2";

    public static String AuthorizationVersion = "X-Authorization-Version";
    public static String AuthorizationVersionValue = "";


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LogInit.init(this);
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());

        // Must run before any request that sends the version header; if the package lookup fails,
        // the value stays an empty string.
        AuthorizationVersionValue = getVerName(this);
        initUpdate();
        initSmartRefresh();
        // Local runs and tests point the crash reports at this machine (system property bugly.server_url).
        String buglyServerUrl = System.getProperty("bugly.server_url");
        if (buglyServerUrl != null) {
            CrashReport.setServerUrl(buglyServerUrl);
        }
        // Runs after the optional server override so that the override applies to this
        // initialization; the final false is Bugly's debug flag.
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", false);
    }

    // 安装渠道绑定账号
    private void requestChannel() {
        // A TreeMap keeps the form fields sorted by key, with uppercase before lowercase, so they
        // iterate as Channel, DeviceBrand, DeviceManufacturer, Model, deviceId.
        TreeMap<String,Object> param = new TreeMap<String,Object>();
        param.put("deviceId", SystemTools.getAndroidId(this));
        param.put("Channel", Constants.CHANNEL);
        param.put("DeviceManufacturer", SystemTools.getDeviceManufacturer());
        param.put("DeviceBrand", SystemTools.getDeviceBrand());
        param.put("Model", SystemTools.getModel());
        // The callback body is empty, so both success and failure of the bind request are ignored.
        OkHttp3Util.doPost_Form(MyEntity.BASE_URL + "/zmn/api.auth.gateway/bind", param, false, new OkHttp3Util.MyCallback() {
            @Override
            public void onRequestComplete(String url, int code, String result) {

            }
        });
    }

    // 获取版本号 getVerName()
    public static String getVerName(Context context) {
        // Starts as an empty string so that a failed lookup returns "" rather than null.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Adapter that lets Album draw its images through Glide; the AlbumFile overload passes the
     * file path to the String overload, so both load the same way.
     */
    static class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }

    /**
     * 初始化更新
     */
    private void initUpdate() {
        // Configures the global XUpdate instance once at startup. Update failures are only printed
        // here and never shown to the user, and OKHttpUpdateHttpService makes the network calls.
        XUpdate.get()
                .isWifiOnly(false)                                               //不限于wifi下检查版本更新
                .isGet(false)                                                   //使用post请求检查版本
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                        error.printStackTrace();
                    }
                })
                .supportSilentInstall(false)                                             //不支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能。
                .init(this);
    }

    /**
     * 初始化SmartRefresh
     */
    private void initSmartRefresh() {
        // These static creators apply to every SmartRefreshLayout built afterwards, so they must
        // be set before any such layout is inflated; each layout gets a white-themed classic
        // header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.white);//全局设置主题颜色
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            // Builds the footer with the application as its context, not the context passed into
            // the lambda.
            return new MRefreshFooter(BaseApplication.this);
        });
    }
}
