/*
 * Receives a loaded native ad, fills the template view prepared in the shared AdManager, places it
 * in the container and hides the placeholder.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatix.notepad.note.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdManager adManager;
    public final ViewGroup container;
    public final View placeholder;

    public NativeAdLoadListener(AdManager adManager, ViewGroup container, View placeholder) {
        this.adManager = adManager;
        this.container = container;
        this.placeholder = placeholder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Read at load time, so it is whichever view the last loadNativeAd call on this AdManager
        // inflated.
        NativeAdView v = adManager.nativeAdView;
        Log.d("XXXXXX", nativeAd.getAdvertiser() + nativeAd.getPrice() + nativeAd.getStore());
        AdManager.populateNativeAd(nativeAd, v);

        // Clearing first leaves only this ad in the container, replacing any earlier ad or
        // placeholder content.
        container.removeAllViews();
        container.addView(adManager.nativeAdView);


        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }
}
