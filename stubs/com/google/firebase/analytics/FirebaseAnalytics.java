// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, which needs a configured Firebase app): logs
// events and user properties with android.util.Log and keeps the last events and the user properties in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final int KEPT = 50;
    private static FirebaseAnalytics instance;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        String event = params == null ? name : name + " " + params;
        Log.d(TAG, "logEvent " + event);
        events.add(event);
        if (events.size() > KEPT) events.remove(0);
    }

    public synchronized void setUserProperty(String name, String value) {
        Log.d(TAG, "setUserProperty " + name + " = " + value);
        userProperties.put(name, value);
    }

    public void setUserId(String id) { Log.d(TAG, "setUserId " + id); }

    /** The last events, oldest first, each as its name followed by its parameters. */
    public synchronized List<String> getLoggedEvents() { return new ArrayList<>(events); }

    public synchronized Map<String, String> getUserProperties() { return new LinkedHashMap<>(userProperties); }
}
