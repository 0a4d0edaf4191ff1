// Stand-in for play-services-auth's GoogleSignInAccount (not served): the account the sign-in
// stand-in signed in, known by its email; its id is derived from the email, so it stays the same.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
