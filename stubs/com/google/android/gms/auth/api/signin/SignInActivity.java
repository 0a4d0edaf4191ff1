// Stand-in for Google's sign-in screen (play-services-auth, not served): signs in at once with an
// account of this device (the first Google account the AccountManager holds, else a local one),
// stores it for GoogleSignIn and answers RESULT_OK with its email.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        String email = accounts.length > 0 ? accounts[0].name : "local@localhost";
        GoogleSignIn.prefs(this).edit().putString("email", email).commit();
        setResult(RESULT_OK, new Intent().putExtra("email", email));
        finish();
    }
}
