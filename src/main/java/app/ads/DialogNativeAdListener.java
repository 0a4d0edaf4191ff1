/*
 * Shows a newly loaded native ad inside the R.id.my_template frame, taken from the dialog when one
 * is given or else from the activity. The shared AdManager.nativeAd slot holds the current ad. A
 * replaced ad is destroyed before the new one is stored, then the ad is filled into the given
 * NativeAdView, which replaces the frame's children.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.rallatix.notepad.note.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class DialogNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final Dialog dialog;
    public final NativeAdView adView;
    public final Activity activity;
    public final AdManager manager;

    public DialogNativeAdListener(AdManager manager, Activity activity, Dialog dialog, NativeAdView adView) {
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
        this.adView = adView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the activity is destroyed is destroyed at once and never
        // stored.
        if (activity.isDestroyed()) {
            nativeAd.destroy();
        } else {
            if (AdManager.nativeAd != null) {
                AdManager.nativeAd.destroy();
            }
            AdManager.nativeAd = nativeAd;
            FrameLayout frameLayout = null;
            // A null dialog means the template frame is looked up in the activity's own layout.
            if (dialog == null) {
                frameLayout = activity.findViewById(R.id.my_template);
            } else {
                frameLayout = dialog.findViewById(R.id.my_template);
            }
            // The frame's parent is made visible before the ad is added, so the ad is not shown
            // inside a hidden parent.
            View parent = (View) frameLayout.getParent();
            parent.setVisibility(View.VISIBLE);
            AdManager.populateNativeAd(AdManager.nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }
}
