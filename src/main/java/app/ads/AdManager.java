/*
 * Loads, caches and shows AdMob ads through static state shared by the whole ads package.
 * loadInterstitial keeps one loaded interstitial in interstitialAd and attaches an
 * InterstitialCallback, which clears it and loads the next one after each showing.
 * showInterstitial stores closeListener for that callback to run. populateNativeAd binds a loaded
 * native ad into a template view. initAds applies the request configuration and then initializes
 * the SDK, so it should run before any load.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.note.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Arrays;
import java.util.List;

public class AdManager {
    /**
     * Shared with InterstitialCallback and AdsHelper; null means no ad is ready, and the callback
     * nulls it once an ad is shown so a shown ad is not reused.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Read by InterstitialCallback when the ad is dismissed or fails to show; it is not cleared
     * afterwards, so it stays set until replaced.
     */
    public static AdClosedListener closeListener;
    // The native ad last loaded, kept so a new screen can show it while a fresh one loads.
    public static NativeAd nativeAd;
    // True while an interstitial load started by the newer loader (InterstitialLoadListener) runs.
    public static boolean loading;

    /**
     * Template view inflated by AdsHelper.loadNativeAd and filled by NativeAdLoadListener once the
     * ad arrives.
     */
    public NativeAdView nativeAdView;

    public static void loadInterstitial(Activity activity){
        // When installedFromPlayStore is false no request is made, so interstitialAd stays null
        // and showInterstitial keeps returning false.
        if (!MyApplication.installedFromPlayStore) return;
        if (interstitialAd == null) {
            String idAdsFS = AdsHelper.interstitialAdUnitId;
            Bundle extras = new Bundle();
            AdRequest.Builder builder = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras);
            InterstitialAd.load(activity, idAdsFS, builder.build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Nothing retries here; the next loadInterstitial call, for example from
                        // showInterstitial, starts a new load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback keeps this activity and uses it for the reload that follows
                        // each dismissal or failed show.
                        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity));
                    }
                });
        }
    }

    public static void initAds(Context context){
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration is set before initialize so it applies to the first requests.
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(context);
    }

    /**
     * Fills the template's asset views with the ad and registers it with the view.
     */
    public static void populateNativeAd(NativeAd nativeAd, NativeAdView v) {
        // Asset views are registered first and setNativeAd runs last, so the ad is attached to
        // views that already hold its content; the headline view is cast without a null check, so
        // each template needs a TextView with id primary.
        v.setMediaView(v.findViewById(R.id.media_view));
        v.setHeadlineView(v.findViewById(R.id.primary));
        v.setBodyView(v.findViewById(R.id.body));
        v.setCallToActionView(v.findViewById(R.id.cta));
        v.setIconView(v.findViewById(R.id.icon));
        v.setStarRatingView(v.findViewById(R.id.rating_bar));
        v.setStoreView(v.findViewById(R.id.secondary));

        ((TextView) v.getHeadlineView()).setText(nativeAd.getHeadline());

        if (v.getMediaView() != null) {
            v.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        // Body text falls back to the store, then to the advertiser
        if (nativeAd.getBody() == null) {
            if (nativeAd.getStore() == null) {
                if (nativeAd.getAdvertiser() == null) {
                    // INVISIBLE rather than GONE keeps the template's layout in place when no
                    // body, store or advertiser text exists.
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

        if (nativeAd.getCallToAction() == null) {
            v.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            v.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) v.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (v.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                // The icon collapses with GONE, unlike the body and button, and the null check
                // above lets templates without an icon view pass.
                v.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) v.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                v.getIconView().setVisibility(View.VISIBLE);
            }
        }



        v.setNativeAd(nativeAd);
    }

    /**
     * Same request shape as loadInterstitial: an empty AdMob extras bundle.
     */
    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).build();
    }

    /**
     * Shows the preloaded interstitial and hands the callback on, to run when the ad closes.
     * Returns false when none is loaded: a load starts and the caller goes on without an ad.
     */
    public static boolean showInterstitial(Activity activity, AdClosedListener callback) {
        if (interstitialAd == null) {
            loadInterstitial(activity);
            return false;
        }
        // Stored before show so InterstitialCallback finds it when the ad ends.
        closeListener = callback;
        interstitialAd.show(activity);
        return true;
    }
}
