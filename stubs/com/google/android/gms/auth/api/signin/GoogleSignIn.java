// Stand-in for Google sign-in's GoogleSignIn (play-services-auth, which needs Play services): one local stand-in
// account whose signed-in state and granted scopes are kept in the app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps one fixed account in SharedPreferences instead of signing in through Play services.
 * requestPermissions grants the scopes at once, before the user sees anything, where the library
 * grants them only after consent. getSignedInAccountFromIntent signs in with the intent's scopes,
 * and fails as cancelled for a null intent or when no earlier call has stored the application
 * context.
 */
public final class GoogleSignIn {
    private static final String PREFS = "standin_google_sign_in";
    private static final int SIGN_IN_CANCELLED = 12501;
    private static Context appContext;

    private GoogleSignIn() {}

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        prefs(context);
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.getBoolean("signed_in", false)) return null;
        Set<Scope> scopes = new LinkedHashSet<>();
        for (String uri : p.getStringSet("scopes", new HashSet<>())) scopes.add(new Scope(uri));
        return new GoogleSignInAccount("100000000000000000001", "standin.user@example.com", "Stand-in User", scopes);
    }

    /** The result of the sign-in intent: signs the stand-in account in with the intent's scopes; null means cancelled. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || appContext == null) return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        List<String> scopes = data.getStringArrayListExtra(GoogleSignInClient.EXTRA_SCOPES);
        grant(appContext, scopes == null ? new ArrayList<>() : scopes);
        return Tasks.forResult(getLastSignedInAccount(appContext));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }

    /** Grants the scopes at once, then starts the (unresolvable) sign-in intent for the requestCode result. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        List<String> uris = new ArrayList<>();
        for (Scope s : scopes) uris.add(s.getScopeUri());
        grant(activity, uris);
        activity.startActivityForResult(new Intent(GoogleSignInClient.ACTION_SIGN_IN).setPackage(activity.getPackageName())
                .putStringArrayListExtra(GoogleSignInClient.EXTRA_SCOPES, new ArrayList<>(uris)), requestCode);
    }

    private static void grant(Context context, List<String> scopes) {
        SharedPreferences p = prefs(context);
        Set<String> granted = new HashSet<>(p.getStringSet("scopes", new HashSet<>()));
        granted.addAll(scopes);
        p.edit().putBoolean("signed_in", true).putStringSet("scopes", granted).apply();
    }

    static void signOut(Context context) {
        prefs(context).edit().clear().apply();
    }
}
