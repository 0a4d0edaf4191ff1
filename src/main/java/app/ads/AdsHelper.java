/*
 * Entry point the app's screens use for ads: it picks ad unit ids, shows or requests interstitials
 * through AdManager's shared static state, and loads native ads into a caller's container.
 * loadNativeAd inflates a template into its AdManager instance first, then hands that instance to
 * a NativeAdLoadListener that fills and attaches the view when the ad arrives. Successful
 * interstitial shows are also logged to Firebase Analytics.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.note.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdsHelper {
    public static boolean testMode = false;

    public final static String templateAdUnitId = false ? "ca-app-pub-3940256099942544/2247696110" : "YOUR_NATIVE_TEMPLATE_AD_UNIT_ID";
    /**
     * These finals are computed once when the class initializes, so changing testMode later does
     * not switch them.
     */
    public final static String defaultAdUnitId = testMode ? "ca-app-pub-3940256099942544/1044960115" : "YOUR_NATIVE_AD_UNIT_ID";
    public final static String interstitialAdUnitId = testMode ? "ca-app-pub-3940256099942544/1033173712" : "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public final static String appOpenAdUnitId = testMode ? "ca-app-pub-3940256099942544/3419835294" : "YOUR_APP_OPEN_AD_UNIT_ID";

    public AdManager adManager = new AdManager();

    /**
     * Returns true only when a preloaded ad was shown. Otherwise a load starts and the caller
     * proceeds without an ad. The given close listener replaces any earlier one.
     */
    public static boolean showInterstitial(Activity activity, AdClosedListener listener) {
        boolean isAdsReady = false;
        // Set even when no ad is ready, so the listener stays stored and runs when a later
        // interstitial ends.
        AdManager.closeListener = listener;
        if (AdManager.interstitialAd != null) {
            AdManager.interstitialAd.show(activity);
            isAdsReady = true;
        } else {
            AdManager.loadInterstitial(activity);
        }

        if(isAdsReady){
            // Only successful shows are logged; the event carries no parameters.
            FirebaseAnalytics.getInstance(activity).logEvent("showFullAd_OK",null);
            return true;
        }
        return false;

    }

    public void loadNativeAd(Activity activity, ViewGroup container, View placeholder, int layoutType) {
        if (adManager == null) throw new NullPointerException();
        // Example: layoutType 2 uses templateAdUnitId with the small template; 0 or any value
        // other than 1 and 2 uses defaultAdUnitId with the medium one.
        String adsID = defaultAdUnitId;
        // 2: small template, 1: read template
        if(layoutType==2||layoutType==1){
            adsID = templateAdUnitId;
        }
        ((View)container.getParent()).setVisibility(View.VISIBLE);

            LayoutInflater inflater;
            // Inflated with no parent; the container supplies layout params when the listener adds
            // it. The view lands in adManager.nativeAdView, which the listener reads on load, so
            // another call before then replaces the view that ad will fill.
            if(layoutType==2){
                inflater = activity.getLayoutInflater();
                adManager.nativeAdView = (NativeAdView)inflater.inflate(R.layout.am_small_template_view,null);
            }else if(layoutType==1) {
                inflater = activity.getLayoutInflater();
                adManager.nativeAdView = (NativeAdView) inflater.inflate(R.layout.am_read_template_view_old, null);

            }else{
                inflater = activity.getLayoutInflater();
                adManager.nativeAdView = (NativeAdView) inflater.inflate(R.layout.am_medium_template_view,null);
            }

        AdLoader.Builder adLoader = new AdLoader.Builder(activity, adsID);
        adLoader.forNativeAd(new NativeAdLoadListener(adManager, container, placeholder));

        // When installedFromPlayStore is false no request is sent, yet the container's parent was
        // already made visible and the placeholder stays shown.
        if (MyApplication.installedFromPlayStore) {
            Bundle extras = new Bundle();
            adLoader.build().loadAd(new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
    }

    public static void initAds(Context context) {
        AdManager.initAds(context);
    }

    public static void loadInterstitial(Activity activity){
        AdManager.loadInterstitial(activity);
    }

}
