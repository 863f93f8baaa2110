/*
 * Carries measurement thresholds and timings as a Parcelable value. Its setters return this, so
 * calls chain, as in new MeasureConfig().setRTT(100).setLoss(5). writeToParcel and the Parcel
 * constructor handle the same ten fields in the same order. CREATOR lets the receiving component
 * rebuild the config from an Intent extra.
 */
package com.android.linkboost.multi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Thresholds and timing of a network measurement; passed to NetworkService in its Intent.
 */
public class MeasureConfig implements Parcelable {
    private int jitter;
    private int loss;
    private int rtt;
    private long time;
    private long quickTime;
    private int quickRtt;
    private long interval;
    private int mode;
    private String addr;
    /**
     * Defaults to 10000 ms, or 10 seconds. It is the only field with a non-zero default, and it is
     * parceled, so the value survives the trip.
     */
    private long delayRemindTime = 10000L;

    /**
     * Leaves every number at zero except delayRemindTime, and leaves addr null.
     */
    public MeasureConfig() {
    }

    public MeasureConfig setJitter(int jitter) {
        this.jitter = jitter;
        return this;
    }

    public MeasureConfig setLoss(int loss) {
        this.loss = loss;
        return this;
    }

    public MeasureConfig setRTT(int rtt) {
        this.rtt = rtt;
        return this;
    }

    public MeasureConfig setTime(long time) {
        this.time = time;
        return this;
    }

    public MeasureConfig setQuickTime(long quickTime) {
        this.quickTime = quickTime;
        return this;
    }

    public MeasureConfig setQuickRtt(int quickRtt) {
        this.quickRtt = quickRtt;
        return this;
    }

    public MeasureConfig setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public MeasureConfig setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getJitter() {
        return jitter;
    }

    public int getLoss() {
        return loss;
    }

    public int getRTT() {
        return rtt;
    }

    public long getTime() {
        return time;
    }

    public long getQuickTime() {
        return quickTime;
    }

    public int getQuickRtt() {
        return quickRtt;
    }

    public long getInterval() {
        return interval;
    }

    public int getMode() {
        return mode;
    }

    /** Probe address "host:port"; required when MpAccRegister.measureType is 1. */
    public String getAddr() {
        return addr;
    }

    /** Milliseconds a network change waits before it is reported while accelerated. */
    public long getDelayRemindTime() {
        return delayRemindTime;
    }

    @Override
    public String toString() {
        return "MeasureConfig{jitter=" + jitter + ", loss=" + loss + ", rtt=" + rtt + ", time=" + time
                + ", quickTime=" + quickTime + ", quickRtt=" + quickRtt + ", interval=" + interval
                + ", mode=" + mode + ", addr=" + addr + "}";
    }

    /**
     * Each read must match writeToParcel in position and in type, int against int and long against
     * long; one mismatch shifts every later field.
     */
    protected MeasureConfig(Parcel in) {
        jitter = in.readInt();
        loss = in.readInt();
        rtt = in.readInt();
        time = in.readLong();
        quickTime = in.readLong();
        quickRtt = in.readInt();
        interval = in.readLong();
        mode = in.readInt();
        // May give null, since writeString accepts a null addr.
        addr = in.readString();
        delayRemindTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(jitter);
        dest.writeInt(loss);
        dest.writeInt(rtt);
        dest.writeLong(time);
        dest.writeLong(quickTime);
        dest.writeInt(quickRtt);
        dest.writeLong(interval);
        dest.writeInt(mode);
        dest.writeString(addr);
        // A new field must be added at the same position here and in the Parcel constructor.
        dest.writeLong(delayRemindTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; getParcelableExtra uses it to rebuild the
     * object.
     */
    public static final Creator<MeasureConfig> CREATOR = new Creator<MeasureConfig>() {
        @Override
        public MeasureConfig createFromParcel(Parcel in) {
            return new MeasureConfig(in);
        }

        @Override
        public MeasureConfig[] newArray(int size) {
            return new MeasureConfig[size];
        }
    };
}
