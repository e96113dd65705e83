// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, whose token needs Play services): gives
// a registration token made once per process, as a completed gms Task.
package com.google.firebase.messaging;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "standin-fcm-" + UUID.randomUUID();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public Task<String> getToken() {
        Log.d("FirebaseMessaging", "getToken " + token);
        return Tasks.forResult(token);
    }
}
