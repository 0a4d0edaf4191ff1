/*
 * Full-screen callback attached to each loaded interstitial; it clears AdManager's cached ad, runs
 * the stored close listener and loads the next ad with the activity it was created with.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback {
    public final Activity activity;

    public InterstitialCallback(Activity activity){
        this.activity = activity;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        if (AdManager.closeListener != null) AdManager.closeListener.onAdClosed();
        AdManager.interstitialAd = null;
        AdManager.loadInterstitial(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // A failed show ends like a dismissal, so callers continue either way.
        if (AdManager.closeListener != null) AdManager.closeListener.onAdClosed();
        AdManager.interstitialAd = null;
        AdManager.loadInterstitial(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Cleared on show so the same ad is not offered again while it is on screen.
        AdManager.interstitialAd = null;
    }
}
