/*
 * Wraps the linkboost MpAccClient in one shared instance that starts and stops acceleration,
 * forwards its events and runs link measurement. The static setDataKey passes the app id and key
 * to the SDK and sets its log level to INFO. getInstance builds the client on first use, and
 * startAcc or startSocksAcc then start acceleration. Events reach the OnSpeedUpListener through
 * InnerAccCallback once registerAccCallback has run. startMeasure registers MeasureCallbackImpl,
 * whose onStopMpAcc stops acceleration; the start, stop and callback-registration methods rethrow
 * SDK exceptions unchecked, while startMeasure and stopMeasure declare them.
 */
package com.ixribex.accelerator.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.linkboost.multi.AccCallback;
import com.android.linkboost.multi.AccConfig;
import com.android.linkboost.multi.MeasureCallback;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.MpAccClient;
import com.android.linkboost.multi.PathDetail;
import com.android.linkboost.multi.exception.MpAccSDKException;
import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeedUpTool {

    /**
     * Tag for the callback logs; startAcc logs under "SpeedUpTool" instead.
     */
    private static final String TAG = "ApiTest";

    public static void setDataKey(String appID, String appKey) {
        MpAccClient.setDataKey(appID, appKey);
        MpAccClient.setLogLevel(Log.INFO, true);
    }

    public static Intent prepare(Activity activity) {
        return MpAccClient.prepare(activity);
    }

    private final MpAccClient mMpAccClient;
    /**
     * One callback object is kept so unregisterAccCallback passes the same instance that was
     * registered.
     */
    private final AccCallback mAccCallback = new InnerAccCallback();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static SpeedUpTool mSpeedUpTool;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static SpeedUpTool getInstance(Context context) {
        if (mSpeedUpTool == null) {
            synchronized (SpeedUpTool.class) {
                if (mSpeedUpTool == null) {
                    mSpeedUpTool = new SpeedUpTool(context);
                }
            }
        }
        return mSpeedUpTool;
    }

    private SpeedUpTool(Context context) {
        mMpAccClient = MpAccClient.getInstance(context);
    }


    /**
     * speedMode goes straight to setAccMode and pingInterval to setPingInterval, while the route,
     * the priority map and an empty whitelist are fixed here. An SDK failure is logged and then
     * propagates as a RuntimeException.
     */
    public void startAcc(int pingInterval,int speedMode) {
        AccConfig cfg = new AccConfig();
        ArrayList<String> whiteList = new ArrayList<>();
        cfg.setAccMode(speedMode);
        XLog.tag("SpeedUpTool").log(Log.DEBUG,"startAcc speedMode====" + speedMode);
        cfg.setRoute("0.0.0.0", 0);
        HashMap<Integer, Integer> priority = new HashMap<>();
        priority.put(0, 64);
        priority.put(1, 48);
        cfg.setPriority(priority);
        cfg.setPingInterval(pingInterval);
        cfg.setWhiteList(whiteList, 0);
        try {
            mMpAccClient.startAcc(cfg);
        } catch (MpAccSDKException e) {
            XLog.tag("SpeedUpTool").log(Log.ERROR,"startAcc exception",e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Public so other code can use the same port that startSocksAcc passes to setSocksPort.
     */
    public static final int PORT = 18080;

    /**
     * Uses fixed mode 3, ping interval 3 and SOCKS on PORT 18080. As in startAcc, a failure is
     * rethrown unchecked.
     */
    public void startSocksAcc() {
        AccConfig cfg = new AccConfig();
        cfg.setAccMode(3)
                .setPingInterval(3)
                .setEnableSocks(true)
                .setSocksPort(PORT);
        try {
            mMpAccClient.startAcc(cfg);
        } catch (MpAccSDKException e) {
            throw new RuntimeException(e);
        }
    }

    public void stopAcc() {
        System.out.println( "关闭加速器。。。。。。。");
        try {
            mMpAccClient.stopAcc();
        } catch (MpAccSDKException e) {
            throw new RuntimeException(e);
        }
    }

    public void registerAccCallback() {
        try {
            mMpAccClient.registerAccCallback(mAccCallback);
        } catch (MpAccSDKException e) {
            throw new RuntimeException(e);
        }
    }

    public void unregisterAccCallback() {
        try {
            mMpAccClient.unregisterAccCallback(mAccCallback);
        } catch (MpAccSDKException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Every InnerAccCallback method reads this without a null check, so it has to be set before
     * registerAccCallback.
     */
    public OnSpeedUpListener listener;

    public void setOnSpeedUpListener(OnSpeedUpListener listener) {
        this.listener = listener;
    }

    public interface OnSpeedUpListener {
        void onAccDataUpdate(long txBytes, long rxBytes, ArrayList<PathDetail> detailList);

        void onSummaryInfoUpdate(String accelSummary);

        void onAccSuccess(ArrayList<String> serverList, String proxyIP, int port);

        void onAccFail(ArrayList<String> apps, int code);

        void onNetworkStateChanged(int type, boolean connected, String iface);
    }


    /**
     * Forwards each SDK acceleration event to listener unchanged; onAccSuccess and onAccFail also
     * log.
     */
    public class InnerAccCallback implements AccCallback {
        @Override
        public void onAccDataUpdate(long txBytes, long rxBytes, ArrayList<PathDetail> detailList) {
            SpeedUpTool.this.listener.onAccDataUpdate(txBytes, rxBytes, detailList);
        }

        @Override
        public void onSummaryInfoUpdate(String accelSummary) {
            SpeedUpTool.this.listener.onSummaryInfoUpdate(accelSummary);
        }

        @Override
        public void onAccSuccess(ArrayList<String> serverList, String proxyIP, int port) {
            SpeedUpTool.this.listener.onAccSuccess(serverList, proxyIP, port);
            System.out.println("加速成功=============================");
            XLog.tag(TAG).log(Log.DEBUG, "onAccSuccess ip:" + proxyIP + " 端口:" + port);
        }

        @Override
        public void onNetworkStateChanged(int networkType, boolean isDnsAvailable, String networkInfo) {
            // Arguments pass through by position, so the listener's connected and iface receive
            // the SDK's isDnsAvailable and networkInfo.
            SpeedUpTool.this.listener.onNetworkStateChanged(networkType, isDnsAvailable, networkInfo);
        }

        @Override
        public void onAccFail(ArrayList<String> apps, int errCode) {
            XLog.tag(TAG).log(Log.DEBUG,"onAccFail: " + errCode);
            SpeedUpTool.this.listener.onAccFail(apps, errCode);
        }
    }

    /**
     * The same instance is registered in startMeasure and unregistered in stopMeasure.
     */
    private MeasureCallback measureCallback = new MeasureCallbackImpl();

    /**
     * Only onStopMpAcc acts; the other measurement events are ignored.
     */
    public class MeasureCallbackImpl implements MeasureCallback {

        @Override
        public void onNoPolicy(int originCode) {
        }

        @Override
        public void onStopMpAcc(int originCode) {
            // Runs on the thread the SDK calls back on, where a stopAcc failure surfaces as a
            // RuntimeException.
            stopAcc();
        }

        @Override
        public void onStartMpAcc(int originCode) {
        }

        @Override
        public void onAccStateChanged(int accState, int originCode) {
        }

        @Override
        public void onRttChanged(int rtt, int originCode) {

        }

        @Override
        public void onAccException(int originCode) {
        }

        @Override
        public void onStartQos(int accState) {

        }

        @Override
        public void onDetectServerUpdate(int code, String link, int linkIndex) {
        }
    }

    /**
     * Registers the callback before starting so early measurement events reach it. The thresholds
     * and mode are fixed here, and SDK exceptions propagate checked.
     */
    public void startMeasure() throws MpAccSDKException {
        mMpAccClient.registerMeasureCallback(measureCallback);
        MeasureConfig measureCfg = new MeasureConfig();
        measureCfg.setJitter(20)
                .setLoss(5)
                .setRTT(70)
                .setTime(30000)
                .setQuickTime(10000)
                .setQuickRtt(100)
                .setInterval(1000)
                .setMode(2);
        mMpAccClient.startMeasure(measureCfg);
    }

    /**
     * Unregisters the callback before stopping, the reverse of the order in startMeasure.
     */
    public void stopMeasure() throws MpAccSDKException {
        mMpAccClient.unregisterMeasureCallback(measureCallback);
        mMpAccClient.stopMeasure();
    }

}
