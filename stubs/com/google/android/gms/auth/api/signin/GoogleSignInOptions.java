// Stand-in for play-services-auth's GoogleSignInOptions (not served): keeps the requested scopes
// and email flag; the sign-in stand-in grants them all.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {
    /**
     * Asks for no scopes and no email, while the library's DEFAULT_SIGN_IN requests the user's id
     * and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<>(), false);

    public final List<Scope> scopes;
    public final boolean email;

    GoogleSignInOptions(List<Scope> scopes, boolean email) {
        this.scopes = scopes;
        this.email = email;
    }

    public static final class Builder {
        private final List<Scope> scopes;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
            email = options.email;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, email);
        }
    }
}
