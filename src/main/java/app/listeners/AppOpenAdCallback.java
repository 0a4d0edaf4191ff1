/*
 * Tracks an app-open ad's full-screen lifecycle for AppOpenManager. Showing sets the shared static
 * flag. Dismissal clears the held ad and the flag and starts loading the next ad, and a failure to
 * show changes nothing.
 */
package app.listeners;

import com.rallatix.notepad.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // No-op for failed ad display
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
