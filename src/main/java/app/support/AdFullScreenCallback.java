/*
 * Full-screen ad callback shared by two ad flows, chosen by kind. With kind 0, target is the
 * AppOpenManager, and the callback tracks that manager's showing state. With any other value,
 * target is an Activity, and the callback drives the static interstitial in AdManager. After a
 * dismissal, and for interstitials also after a failure to show, the held ad is dropped and a new
 * load starts.
 */
package app.support;

import android.app.Activity;

import app.ads.AdManager;

import com.rallatix.notepad.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdFullScreenCallback extends FullScreenContentCallback {

    public final int kind;
    public final Object target;

    public AdFullScreenCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                AppOpenManager manager = (AppOpenManager) target;
                manager.appOpenAd = null;
                // Cleared together with appOpenAd, so the manager holds neither a used ad nor a
                // showing state when loadAd() starts.
                AppOpenManager.isShowingAd = false;
                manager.loadAd();
                break;
            default:
                super.onAdDismissedFullScreenContent();
                if (AdManager.closeListener != null) {
                    AdManager.closeListener.onAdClosed();
                }
                AdManager.interstitialAd = null;
                AdManager.loadInterstitial((Activity) target);
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        switch (kind) {
            case 0:
                // An app-open ad that fails to show keeps appOpenAd and isShowingAd as they were.
                break;
            default:
                super.onAdFailedToShowFullScreenContent(error);
                if (AdManager.closeListener != null) {
                    AdManager.closeListener.onAdClosed();
                }
                AdManager.interstitialAd = null;
                AdManager.loadInterstitial((Activity) target);
                break;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            case 0:
                AppOpenManager.isShowingAd = true;
                break;
            default:
                super.onAdShowedFullScreenContent();
                AdManager.interstitialAd = null;
                break;
        }
    }
}
