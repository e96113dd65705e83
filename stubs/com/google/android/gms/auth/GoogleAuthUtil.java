// Stand-in for Google sign-in's GoogleAuthUtil (play-services-auth, which needs Play services): an OAuth2 token for the
// signed-in stand-in account (com.google.android.gms.auth.api.signin.GoogleSignIn), only for scopes it was granted.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {}

    /** scope is "oauth2:" followed by the scope URIs, separated by spaces. */
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getEmail().equals(accountName)) throw new GoogleAuthException("BadUsername");
        for (String uri : scope.replaceFirst("^oauth2:", "").trim().split(" +"))
            if (!GoogleSignIn.hasPermissions(account, new Scope(uri)))
                throw new UserRecoverableAuthException("NeedPermission", new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"));
        return "standin." + accountName;
    }

    /** Tokens are not cached here, so there is nothing to clear. */
    public static void clearToken(Context context, String token) {}
}
