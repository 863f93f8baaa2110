/*
 * Process-wide buffer of registration records: createRecord appends an empty record that the
 * caller fills in, and report logs all pending records as one JSON array and then empties the
 * buffer, so each record is logged once.
 */
package com.android.linkboost.multi;

import com.android.linkboost.multi.log.MpAccLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects registration records and writes them to the SDK log as JSON on report().
 */
public class RegisterReporter {
    private static final RegisterReporter instance = new RegisterReporter();
    private final List<RegisterRecord> pending = new ArrayList<>();

    public static RegisterReporter getInstance() {
        return instance;
    }

    public synchronized RegisterRecord createRecord() {
        RegisterRecord record = new RegisterRecord();
        // The record is queued before it is filled, so its setters must run before report, or it
        // is logged with default values.
        pending.add(record);
        return record;
    }

    public synchronized void report() {
        // With nothing pending, report logs nothing.
        if (!pending.isEmpty()) {
            MpAccLog.i("RegisterReporter", new Gson().toJson(pending));
            pending.clear();
        }
    }
}
