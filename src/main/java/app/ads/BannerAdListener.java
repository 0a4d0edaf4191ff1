/*
 * Adds a banner AdView to its container only after the ad has loaded, so the container stays empty
 * when loading fails.
 */
package app.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    public final AdView adView;
    public final FrameLayout container;

    public BannerAdListener(FrameLayout container, AdView adView) {
        this.container = container;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        container.addView(adView);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure only defers to the base listener; no view is added or removed.
        super.onAdFailedToLoad(loadAdError);
    }
}
