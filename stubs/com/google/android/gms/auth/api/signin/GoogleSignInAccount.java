// Stand-in for Google sign-in's GoogleSignInAccount (play-services-auth): the one local stand-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import com.google.android.gms.common.api.Scope;
import java.util.Set;

/**
 * Holds fixed values; getAccount skips the library's null-email check and always builds a new
 * Account.
 */
public class GoogleSignInAccount {
    private final String id, email, displayName;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(String id, String email, String displayName, Set<Scope> grantedScopes) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.grantedScopes = grantedScopes;
    }

    public String getId() { return id; }
    public String getEmail() { return email; }
    public String getDisplayName() { return displayName; }
    public Account getAccount() { return new Account(email, "com.google"); }
    public Set<Scope> getGrantedScopes() { return grantedScopes; }
}
