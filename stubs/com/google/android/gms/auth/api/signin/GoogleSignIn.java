// Stand-in for play-services-auth's GoogleSignIn (not served): the signed-in account is kept in
// this device's preferences by SignInActivity, the activity the client's sign-in intent starts.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

public final class GoogleSignIn {
    static final String PREFS = "google_sign_in";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Null until an account signs in, and again after signOut. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = prefs(context).getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
