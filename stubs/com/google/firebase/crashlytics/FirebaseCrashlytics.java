// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, which needs a configured Firebase app):
// logs what it is given with android.util.Log and keeps the custom keys and the last recorded exceptions in memory.
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final int KEPT = 20;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, Object> customKeys = new LinkedHashMap<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private String userId;

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    /**
     * Only logcat gets this message, while Crashlytics keeps it in the log sent with the next
     * crash report.
     */
    public void log(String message) { Log.d(TAG, message); }

    /**
     * Nothing is reported from here: the throwable goes to logcat and joins the last 20 kept,
     * while Crashlytics queues a non-fatal report.
     */
    public synchronized void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception (user " + userId + ", keys " + customKeys + ")", throwable);
        recordedExceptions.add(throwable);
        if (recordedExceptions.size() > KEPT) recordedExceptions.remove(0);
    }

    public synchronized List<Throwable> getRecordedExceptions() { return new ArrayList<>(recordedExceptions); }

    public synchronized Map<String, Object> getCustomKeys() { return new LinkedHashMap<>(customKeys); }

    private synchronized void putKey(String key, Object value) {
        Log.d(TAG, "setCustomKey " + key + " = " + value);
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, String value) { putKey(key, value); }
    public void setCustomKey(String key, boolean value) { putKey(key, value); }
    public void setCustomKey(String key, int value) { putKey(key, value); }
    public void setCustomKey(String key, long value) { putKey(key, value); }
    public void setCustomKey(String key, float value) { putKey(key, value); }
    public void setCustomKey(String key, double value) { putKey(key, value); }

    public synchronized void setUserId(String identifier) {
        Log.d(TAG, "setUserId " + identifier);
        userId = identifier;
    }
}
