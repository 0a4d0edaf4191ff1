/*
 * Handles full-screen events of an app-open ad by updating AppOpenManager's static appOpenAd and
 * isShowingAd and requesting the next ad after a dismissal or a failed show.
 */
package app.ads;

import android.app.Activity;

import com.rallatix.notepad.adsutils.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager.AdLifecycleListener listener;
    public final Activity activity;

    public AppOpenCallback(AppOpenManager.AdLifecycleListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        if (listener == null) throw new NullPointerException();
        // Reloads with the manager's current activity, not the one stored here.
        AppOpenManager.loadAd(AppOpenManager.currentActivity);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (listener == null) throw new NullPointerException();
        // The failed ad is not cleared here, unlike on dismissal.
        AppOpenManager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
