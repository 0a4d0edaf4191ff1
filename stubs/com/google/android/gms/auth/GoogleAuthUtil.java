// Stand-in for play-services-auth's GoogleAuthUtil (not served): grants an access token to the
// account that signed in through the sign-in stand-in (GoogleSignIn); any other account must sign
// in first, which is told the way Google's is, with an intent to the sign-in activity.
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInActivity;

import java.io.IOException;

public final class GoogleAuthUtil {

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getEmail().equals(accountName)) {
            throw new UserRecoverableAuthException("NeedPermission", new Intent(context, SignInActivity.class));
        }
        return "local." + account.getId();
    }

    public static void clearToken(Context context, String token) {
    }
}
