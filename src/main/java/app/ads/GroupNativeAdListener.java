/*
 * Places a loaded native ad into a given container using the NativeAdView held by the AdManager
 * instance. The ad first takes over the shared AdManager.nativeAd slot, and the ad it replaces is
 * destroyed. The optional TextView is hidden once the ad is shown.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class GroupNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final ViewGroup container;
    public final View view;
    public final Activity activity;
    public final AdManager manager;

    public GroupNativeAdListener(AdManager manager, Activity activity, ViewGroup container, TextView view) {
        this.manager = manager;
        this.activity = activity;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // A result that arrives for a destroyed activity is destroyed and never stored.
        if (activity.isDestroyed()) {
            nativeAd.destroy();
        } else {
            if (AdManager.nativeAd != null) {
                AdManager.nativeAd.destroy();
            }
            AdManager.nativeAd = nativeAd;
            AdManager.populateNativeAd(nativeAd, manager.nativeAdView);
            container.removeAllViews();
            container.addView(manager.nativeAdView);
            if (view != null) view.setVisibility(View.GONE);
        }
    }
}
