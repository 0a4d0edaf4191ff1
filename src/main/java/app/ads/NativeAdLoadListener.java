package app.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatix.notepad.note.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Fills the inflated template with ad assets and swaps it into the container. Requires
 * adManager.nativeAdView to be inflated before the load completes.
 */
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
        NativeAdView v = adManager.nativeAdView;
        Log.d("XXXXXX", nativeAd.getAdvertiser() + nativeAd.getPrice() + nativeAd.getStore());
        // Asset views are found by id inside the template. A missing id leaves that asset view
        // null.
        v.setMediaView(v.findViewById(R.id.media_view));
        v.setHeadlineView(v.findViewById(R.id.primary));
        v.setBodyView(v.findViewById(R.id.body));
        v.setCallToActionView(v.findViewById(R.id.cta));
        v.setIconView(v.findViewById(com.google.firebase.R.id.icon));
        v.setStarRatingView(v.findViewById(R.id.rating_bar));
        v.setStoreView(v.findViewById(R.id.secondary));

        ((TextView) v.getHeadlineView()).setText(nativeAd.getHeadline());

        // A media view is optional; templates without one are skipped.
        if (v.getMediaView() != null) {
            v.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        // Body text falls back to the store, then to the advertiser
        if (nativeAd.getBody() == null) {
            if (nativeAd.getStore() == null) {
                if (nativeAd.getAdvertiser() == null) {
                    // INVISIBLE keeps the body's space in the layout. The icon below uses GONE and
                    // collapses instead.
                    v.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    v.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) v.getBodyView()).setText(nativeAd.getAdvertiser());
                }
            } else {
                v.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) v.getBodyView()).setText(nativeAd.getStore());
            }

        } else {
            v.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) v.getBodyView()).setText(nativeAd.getBody());
        }

        // The call-to-action is hidden but still takes up space when the ad supplies none.
        if (nativeAd.getCallToAction() == null) {
            v.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            v.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) v.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (v.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                v.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) v.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                v.getIconView().setVisibility(View.VISIBLE);
            }
        }



        // The ad is registered only after all asset views are set and filled.
        v.setNativeAd(nativeAd);

        // Existing children are removed so the container holds only the newest ad.
        container.removeAllViews();
        container.addView(adManager.nativeAdView);


        // The placeholder is optional and is hidden only once an ad has loaded.
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }
}
