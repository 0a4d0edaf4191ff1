// Stand-in for play-services-auth's GoogleSignInClient (not served): its sign-in intent starts
// SignInActivity; signOut forgets the account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    public final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class);
    }

    /**
     * Clears the account at once and returns an already finished task, where the library's signOut
     * completes later.
     */
    public Task<Void> signOut() {
        GoogleSignIn.prefs(context).edit().remove("email").commit();
        return Tasks.forResult(null);
    }
}
