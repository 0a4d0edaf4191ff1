// Stand-in for play-services-auth's GoogleAuthException (not served): the failure type of
// GoogleAuthUtil that google-api-client-android's GoogleAccountCredential catches.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
