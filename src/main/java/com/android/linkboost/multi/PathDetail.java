/*
 * Holds the traffic of one path. Gson builds instances from the core's traffic JSON by field name,
 * and Parcelable carries them across the binder to clients. Instances are immutable once built.
 */
package com.android.linkboost.multi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic of one path: type 0 cellular, 1 Wi-Fi (NetworkCapabilities transports). The byte values
 * are averages per second over the last report interval.
 */
public class PathDetail implements Parcelable {
    private final int type;
    private final long rxBytes;
    private final long txBytes;

    public PathDetail(int type, long rxBytes, long txBytes) {
        this.type = type;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    public int getType() {
        return type;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    @Override
    public String toString() {
        return "PathDetail{type=" + type + ", rx=" + rxBytes + ", tx=" + txBytes + "}";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (type, rx, tx) must match the read order in createFromParcel.
        dest.writeInt(type);
        dest.writeLong(rxBytes);
        dest.writeLong(txBytes);
    }

    public static final Creator<PathDetail> CREATOR = new Creator<PathDetail>() {
        @Override
        public PathDetail createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the write order and
            // fill the constructor's (type, rxBytes, txBytes).
            return new PathDetail(in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public PathDetail[] newArray(int size) {
            return new PathDetail[size];
        }
    };
}
