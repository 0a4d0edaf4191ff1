package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.rallatix.notepad.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Arrays;
import java.util.List;

/**
 * State is static, so one interstitial and one close listener are shared by every activity.
 */
public class AdManager {
    public static InterstitialAd interstitialAd;
    public static AdClosedListener closeListener;

    public NativeAdView nativeAdView;

    public static void loadInterstitial(Activity activity){
        // Only Play Store installs request ads. Otherwise this returns without loading.
        if (!MyApplication.installedFromPlayStore) return;
        // A new load starts only when no ad is held. A loaded ad is kept until it is shown.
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
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The callback is attached here so dismissal or a failed show triggers the
                        // next preload.
                        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(activity));
                    }
                });
        }
    }

    public static void initAds(Context context){
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration is set before initialize so it applies to every later request.
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(context);
    }
}
