/*
 * Drives network measurement on the main looper. startMeasure pushes settings into
 * MeasureScheduler, registers the network and acceleration listeners, and starts the scheduler.
 * Network callbacks only post delayed message codes; handleMessage then decides whether to stop
 * the current strategy and switch to the cellular, group or acceleration one, and starts it with
 * the stored config. State is shared through the static fields and the config field, so
 * startMeasure has to run before any listener or message reads config. stopMeasure undoes the
 * registrations, and AccEventCallback turns scheduler notifications into AccEventReporter calls.
 */
package com.android.linkboost.multi.metric.core;

import MultipathMobileCore.AccNotifyService;
import MultipathMobileCore.BestProbeAddrEvent;
import MultipathMobileCore.DisableAccEvent;
import MultipathMobileCore.EnableAccEvent;
import MultipathMobileCore.MetricOutput;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.linkboost.multi.AccEventReporter;
import com.android.linkboost.multi.AccMeasureStrategy;
import com.android.linkboost.multi.AccStateHolder;
import com.android.linkboost.multi.AccStatusManager;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.MeasureScheduler;
import com.android.linkboost.multi.MeasureStrategy;
import com.android.linkboost.multi.MetricEvent;
import com.android.linkboost.multi.MetricSettings;
import com.android.linkboost.multi.MobileMeasureStrategy;
import com.android.linkboost.multi.MpAccErrorCode;
import com.android.linkboost.multi.NetworkCardHelper;
import com.android.linkboost.multi.NetworkMonitor;
import com.android.linkboost.multi.NetworkParams;
import com.android.linkboost.multi.PassiveMeasureStrategy;
import com.android.linkboost.multi.PermissionChecker;
import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 网络测速工具类
 * Handler bound to the main looper: network and acceleration callbacks only post messages, and
 * the strategy switch itself runs in handleMessage on the main thread.
 */
public class MeasureTracker extends Handler {

    private static final String TAG = "MeasureTracker";

    /**
     * Message codes handled by handleMessage; removePendingMessages clears all five of them.
     */
    private static final int MOBILE_NETWORK_ACTION = 1;
    private static final int WIFI_NETWORK_ACTION = 2;
    private static final int MP_NETWORK_ACTION = 3;
    private static final int ACC_OPEN_NETWORK_ACTION = 4;
    private static final int ACC_NETWORK_CARD_ERROR = 5;

    /**
     * Value of accStatus that means acceleration is on; every branch on acceleration compares
     * against it.
     */
    private static final int ACC_STATE = 1;

    /**
     * Type codes passed to strategy.switchTo by the matching message cases.
     */
    private static final int TYPE_CELLULAR_CARD = 1;
    private static final int TYPE_GROUP_CARD = 2;
    private static final int TYPE_ACC_NETWORK_CARD = 3;

    public final NetworkMonitor networkManager;
    // 测试状态
    public static boolean measuring;

    public final Context context;
    // 加速状态
    public static int accStatus;
    // 延迟提醒时间
    public static long remindDelay = 10000L;
    public static String lastAddr;

    public final NetworkStateListener networkListener = new NetworkStateListener();

    public final AccStatusManager.AccStatusListener accStatusListener = new AccStatusChangeListener();

    public final MeasureStrategy strategy = new MeasureStrategy();

    public MeasureConfig config;

    /**
     * Binding to the main looper means messages are always handled on the main thread, whatever
     * thread posts them.
     */
    public MeasureTracker(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
        this.networkManager = NetworkMonitor.getInstance(context);
    }


    public static int getAccStatus() {
        return AccStatusManager.getStatus();
    }

    /**
     * Sets the shared state first, then configures the strategies, registers listeners and notify
     * service, and starts the scheduler last.
     */
    public void startMeasure(MeasureConfig config) {
        MpAccLog.i(TAG, "startMeasure: " + config);
        measuring = true;
        accStatus = getAccStatus();
        this.config = config;
        remindDelay = config.getDelayRemindTime();
        // When measureType is 1 an address is mandatory. An empty or null one reports
        // INVALID_SPEED_TEST_ADDRESS and returns before any listener is registered, but measuring
        // is already true and config is already stored.
        if (MpAccRegister.measureType == 1) {
            String addr = config.getAddr();
            if (TextUtils.isEmpty(addr)) {
                AccEventReporter.reportStatus(MpAccErrorCode.INVALID_SPEED_TEST_ADDRESS.getValue());
                return;
            }
            MeasureScheduler.setProbeAddr(addr);
            lastAddr = addr;
        }
        // 配置测速参数
        configureStrategies();
        networkManager.setBound(false);
        // 注册网络监听器监听移动和WIFI网络状态
        networkManager.addListener(networkListener);
        networkManager.requestNetwork(NetworkMonitor.TYPE_CELLULAR);
        // The second cellular network is requested only when NetworkCardHelper reports support;
        // stopMeasure unregisters under the same check.
        if (NetworkCardHelper.isSupported(context)) {
            NetworkCardHelper.register(context);
            networkManager.requestNetwork(NetworkMonitor.TYPE_SECOND_CELLULAR);
        }

        // 注册状态切换监听器
        AccStatusManager.registerListener(accStatusListener);
        // 增加加速态事件监听
        MeasureScheduler.setNotifyService(new AccEventCallback(), config.getMode());
        // 启动测速
        MeasureScheduler measureScheduler = new MeasureScheduler();
        measureScheduler.start();
    }

    /**
     * 配置测速策略
     */
    public final void configureStrategies() {
        // Builds two MetricSettings. The first is stored under the config mode; the second is
        // stored under key 100. The two share the same sample, threshold and interval objects, but
        // each has its own timing.
        MetricSettings settings = new MetricSettings();
        // Configure SampleSettings
        MetricSettings.SampleSettings sample = new MetricSettings.SampleSettings();
        sample.setJitter(config.getJitter());
        sample.setRtt(config.getRTT());
        sample.setLoss(config.getLoss());
        sample.setQuickRtt(config.getQuickRtt());
        // Configure TimingSettings
        MetricSettings.TimingSettings timing = new MetricSettings.TimingSettings();
        timing.setQuickTime(config.getQuickTime());
        timing.setTime(NetworkParams.getMeasureTime());
        timing.setSampleTime(NetworkParams.getSampleTime());
        timing.setSampleCount(NetworkParams.getSampleCount());
        timing.setPeriod(1000L);
        timing.setMinCount(10L);
        timing.setRatio(0.75f);
        // Configure ThresholdSettings
        MetricSettings.ThresholdSettings threshold = new MetricSettings.ThresholdSettings();
        threshold.setRttThreshold(NetworkParams.getRttThreshold());
        threshold.setJitterThreshold(NetworkParams.getJitterThreshold());
        threshold.setLossThreshold(NetworkParams.getLossThreshold());
        // Turns the gain percentage into a multiplier, for example 20 gives 20 / 100f + 1 = 1.2.
        threshold.setGainFactor(NetworkParams.getGainPercent() / 100f + 1);
        threshold.setSwitchThreshold(NetworkParams.getSwitchThreshold());
        // Configure IntervalSettings
        MetricSettings.IntervalSettings intervals = new MetricSettings.IntervalSettings();
        // The configured interval is set between fixed bounds of 100 and 1500.
        intervals.setMinInterval(100L);
        intervals.setInterval(config.getInterval());
        intervals.setMaxInterval(1500L);

        settings.setSampleSettings(sample);
        settings.setTimingSettings(timing);
        settings.setThresholdSettings(threshold);
        settings.setIntervalSettings(intervals);

        MeasureScheduler.setSettings(config.getMode(), settings);

        // Unlike the first settings, this timing takes its time from config.getTime() instead of
        // NetworkParams and uses a period of 600 instead of 1000.
        MetricSettings bwEnv = new MetricSettings();
        // Configure TimingSettings
        timing = new MetricSettings.TimingSettings();
        timing.setQuickTime(config.getQuickTime());
        timing.setTime(config.getTime());
        timing.setSampleTime(NetworkParams.getSampleTime());
        timing.setSampleCount(NetworkParams.getSampleCount());
        timing.setPeriod(600L);
        timing.setMinCount(10L);
        timing.setRatio(0.75f);
        bwEnv.setSampleSettings(sample);
        bwEnv.setTimingSettings(timing);
        bwEnv.setThresholdSettings(threshold);
        bwEnv.setIntervalSettings(intervals);
        MeasureScheduler.setSettings(100L, bwEnv);
        // Uses the accStatus read in startMeasure; AccStatusChangeListener updates this flag when
        // the status changes later.
        MeasureScheduler.setAccEnabled(config.getMode(), (accStatus == ACC_STATE));
    }

    /**
     * Each callback only posts or clears messages, except onNetworkUnavailable, which stops the
     * strategy directly.
     */
    public class NetworkStateListener implements NetworkMonitor.NetworkListener {
        @Override
        public void onNetworkUnavailable() {
            MpAccLog.i(TAG, "onNetworkUnavailable");
            removePendingMessages();
            strategy.stop();
            if (accStatus == ACC_STATE) {
                AccEventReporter.reportWarning(3, "onNetworkUnavailable");
            } else {
                AccEventReporter.reportStatus(3);
            }
        }

        @Override
        public void onWifiNetworkAvailable() {
            MpAccLog.i(TAG, "onWifiNetworkAvailable");
            if (accStatus == ACC_STATE) {
                // While accelerating, an already pending message is not reposted, so repeated
                // callbacks do not restart the remindDelay timer.
                if (hasMessages(WIFI_NETWORK_ACTION)) {
                    return;
                }
                sendEmptyMessageDelayed(WIFI_NETWORK_ACTION, remindDelay);
            } else {
                // Outside acceleration, all other pending actions are cancelled and this one is
                // posted after 100 ms, so the most recent network event wins.
                removePendingMessages();
                sendEmptyMessageDelayed(WIFI_NETWORK_ACTION, 100);
            }
        }

        @Override
        public void onMobileNetworkAvailable() {
            MpAccLog.i(TAG, "onMobileNetworkAvailable");
            if (accStatus == ACC_STATE) {
                if (hasMessages(MOBILE_NETWORK_ACTION)) {
                    return;
                }
                // The same pattern as the Wi-Fi callback, but for the mobile action.
                sendEmptyMessageDelayed(MOBILE_NETWORK_ACTION, remindDelay);
            } else {
                removePendingMessages();
                sendEmptyMessageDelayed(MOBILE_NETWORK_ACTION, 100);
            }
        }

        @Override
        public void onMpNetworkAvailable(int type) {
            MpAccLog.i(TAG, "onMpNetworkAvailable:" + type);
            // Every pending action is cleared first, whichever state follows.
            removePendingMessages();
            if (accStatus == ACC_STATE) {
                // While accelerating, a type that differs from the configured acc links posts the
                // card error after remindDelay instead of switching.
                if (type != AccStatusManager.getInstance().getAccConfig().getAccLinks()) {
                    sendEmptyMessageDelayed(ACC_NETWORK_CARD_ERROR, remindDelay);
                    return;
                }
                sendEmptyMessageDelayed(ACC_OPEN_NETWORK_ACTION, 100);
            } else {
                sendEmptyMessageDelayed(MP_NETWORK_ACTION, 100);
            }
        }
    }

    public class AccStatusChangeListener implements AccStatusManager.AccStatusListener {
        @Override
        public void onAccStatusChange(int status) {
            accStatus = status;
            MpAccLog.i(TAG, "onAccStatusChange: " + accStatus);
            MeasureScheduler.setAccEnabled(config.getMode(), (accStatus == ACC_STATE));
            if (accStatus == ACC_STATE) {
                sendEmptyMessage(ACC_OPEN_NETWORK_ACTION);
            } else {
                networkManager.refresh();
            }
        }
    }

    /**
     * Translates scheduler notifications into AccEventReporter calls; the numeric codes are passed
     * through as ints.
     */
    public class AccEventCallback implements AccNotifyService {
        @Override
        public void notifyStatus(long code, String msg) {
            MpAccLog.e(TAG, "notifyStatus:" + code + " msg:" + msg);
            AccEventReporter.reportStatus((int) code);
        }

        @Override
        public void notifyEnableAcc(EnableAccEvent event) {
            MpAccLog.i(TAG, "notifyEnableAcc: " + event);
            try {
                // Parses the JSON into a map. The first entry with type 0 that is enabled reports
                // acceleration enabled and stops. Otherwise readiness is reported with 34 when a
                // required permission is missing, and with 3 otherwise. If parsing fails or yields
                // null, the exception is only logged and nothing is reported.
                String metricEvents = event.getMetricEvents();
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, MetricEvent>>() {}.getType();
                Map<String, MetricEvent> eventMap = gson.fromJson(metricEvents, type);
                for (String key : eventMap.keySet()) {
                    if (eventMap.get(key).getType() == 0 && eventMap.get(key).isEnabled()) {
                        AccEventReporter.reportAccEnabled((int) event.getCode());
                        return;
                    }
                }
                if (!PermissionChecker.hasPermission(context) && MpAccRegister.permissionRequired) {
                    AccEventReporter.reportAccReady((int) event.getCode(), 34);
                    return;
                }
                AccEventReporter.reportAccReady((int) event.getCode(), 3);
            } catch (Exception e) {
                e.printStackTrace();
                MpAccLog.e(TAG, e.getMessage());
            }
        }

        @Override
        public void notifyDisableAcc(DisableAccEvent event) {
            MpAccLog.i(TAG, "notifyDisableAcc: " + event);
            // A mandatory disable reports the event, clears the held state and turns acceleration
            // off; otherwise it is only a warning.
            if (event.getMandatory()) {
                AccEventReporter.reportAccDisabled((int) event.getCode(), event.getReason());
                AccStateHolder.getInstance().clear();
                AccStatusManager.getInstance().disableAcc();
            } else {
                AccEventReporter.reportWarning((int) event.getCode(), event.getReason());
            }

        }

        @Override
        public void notifyMetricOutput(MetricOutput event) {
            MpAccLog.i(TAG, "notifyMetricOutput: " + event);
            AccEventReporter.reportMetric((int) event.getIfType(), (int) event.getRtt());
        }

        @Override
        public void notifyBestProbeAddr(BestProbeAddrEvent event) {
            try {
                MpAccLog.i(TAG, "notifyBestProbeAddr:" + event);
                String addr = event.getProbeAddr().split(":")[0];
                int port = Integer.parseInt(event.getProbeAddr().split(":")[1]);
                MpAccRegister.bestProbeAddrs.put(event.getMetricObject(), addr);
                if (event.getMetricObject() != null && event.getMetricObject().equals(String.valueOf(0))) {
                    AccEventReporter.reportProbeAddr(0, addr, port);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Removes all five message codes; the hasMessages checks only guard the removals.
     */
    public final void removePendingMessages() {
        if (hasMessages(MP_NETWORK_ACTION)) {
            removeMessages(MP_NETWORK_ACTION);
        }
        if (hasMessages(ACC_OPEN_NETWORK_ACTION)) {
            removeMessages(ACC_OPEN_NETWORK_ACTION);
        }
        if (hasMessages(WIFI_NETWORK_ACTION)) {
            removeMessages(WIFI_NETWORK_ACTION);
        }
        if (hasMessages(MOBILE_NETWORK_ACTION)) {
            removeMessages(MOBILE_NETWORK_ACTION);
        }
        if (hasMessages(ACC_NETWORK_CARD_ERROR)) {
            removeMessages(ACC_NETWORK_CARD_ERROR);
        }
    }

    /**
     * 停止测速
     */
    public void stopMeasure() {
        // Clearing measuring first makes any switch case that checks the flag do nothing. The
        // probe address state is reset so that a later start begins empty.
        measuring = false;
        if (networkManager != null) {
            networkManager.removeListener(networkListener);
            networkManager.release();
        }
        AccStatusManager.unregisterListener(accStatusListener);
        removePendingMessages();
        strategy.stop();
        if (NetworkCardHelper.isSupported(context)) {
            NetworkCardHelper.unregister(context);
        }
        MeasureScheduler.stop();
        lastAddr = "";
        MpAccRegister.bestProbeAddrs.clear();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MOBILE_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: MOBILE_NETWORK_ACTION");
                // While accelerating, a mobile network event only warns and never switches.
                if (accStatus == ACC_STATE) {
                    AccEventReporter.reportWarning(1, "SIGNAL_NETWORK_CARD");
                    return;
                }
                // A mobile strategy that is already running is kept, so the same event does not
                // restart it.
                if (strategy.getCurrent() instanceof MobileMeasureStrategy && strategy.getCurrent().isRunning()) {
                    return;
                }
                if (!measuring) {
                    return;
                }
                strategy.stop();
                strategy.switchTo(TYPE_CELLULAR_CARD);
                break;
            case WIFI_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: WIFI_NETWORK_ACTION");
                // Wi-Fi never starts a strategy. Outside acceleration it stops the current one and
                // reports status 2; while accelerating it only warns.
                if (accStatus != ACC_STATE) {
                    strategy.stop();
                    AccEventReporter.reportStatus(2);
                    return;
                }
                AccEventReporter.reportWarning(1, "SIGNAL_NETWORK_CARD");
                return;
            case MP_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: MP_NETWORK_ACTION");
                if (strategy.getCurrent() instanceof PassiveMeasureStrategy && strategy.getCurrent().isRunning()) {
                    return;
                }
                if (!measuring) {
                    return;
                }
                strategy.stop();
                strategy.switchTo(TYPE_GROUP_CARD);
                break;
            case ACC_OPEN_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: ACC_OPEN_NETWORK_ACTION");
                // Here the measuring check comes before the running check, unlike the mobile and
                // group cases.
                if (!measuring) {
                    return;
                }
                if (strategy.getCurrent() instanceof AccMeasureStrategy && strategy.getCurrent().isRunning()) {
                    return;
                }
                strategy.stop();
                strategy.switchTo(TYPE_ACC_NETWORK_CARD);
                break;
            case ACC_NETWORK_CARD_ERROR:
                MpAccLog.i(TAG, "handleMessage: ACC_NETWORK_CARD_ERROR");
                // Acceleration is checked again on delivery, because the status may have changed
                // during remindDelay.
                if (accStatus == ACC_STATE) {
                    AccEventReporter.reportWarning(4, "ACC_NETWORK_CARD_ERROR");
                }
                return;
            default:
                return;
        }
        // Reached only after a successful switchTo, using the config stored by startMeasure.
        strategy.start(config);
    }
}
