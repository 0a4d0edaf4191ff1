/*
 * Completes an interstitial ad request by clearing AdManager.loading in both outcomes. The result
 * goes into the static AdManager.interstitialAd slot, which is set to null on failure.
 */
package app.ads;

import android.app.Activity;

import app.support.AdFullScreenCallback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final Activity activity;

    public InterstitialLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdManager.loading = false;
        AdManager.interstitialAd = interstitialAd;
        // The show callback is attached when the ad loads, with this activity and the constant 1,
        // so the ad can be shown straight from the slot.
        interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(activity, 1));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.loading = false;
        super.onAdFailedToLoad(loadAdError);
        AdManager.interstitialAd = null;
    }
}
