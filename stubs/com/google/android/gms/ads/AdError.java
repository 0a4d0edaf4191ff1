// Stand-in for Google Mobile Ads' AdError: an error with a message. The stand-in ads never fail,
// so nothing here creates one.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
