// Stand-in for Google sign-in's GoogleSignInOptions (play-services-auth, which needs Play services): the scopes to ask for.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Options hold only a set of scopes, so asking for one twice adds nothing, and getScopes returns a
 * copy.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new LinkedHashSet<>(Arrays.asList(new Scope("openid"), new Scope("profile"))));

    private final Set<Scope> scopes;

    private GoogleSignInOptions(Set<Scope> scopes) { this.scopes = scopes; }

    public ArrayList<Scope> getScopes() { return new ArrayList<>(scopes); }

    public static final class Builder {
        private final Set<Scope> scopes;

        public Builder(GoogleSignInOptions options) { scopes = new LinkedHashSet<>(options.scopes); }

        public Builder requestEmail() { scopes.add(new Scope("email")); return this; }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(scopes); }
    }
}
