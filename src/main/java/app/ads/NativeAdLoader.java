/*
 * Loads native ads into a caller's container, choosing an ad unit string and a layout from an
 * integer type. Each call inflates a fresh NativeAdView into this loader's own AdManager. Any ad
 * already held in the shared AdManager.nativeAd slot is shown in that view at once. A new ad is
 * then requested, and its GroupNativeAdListener later swaps it into that same view.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.note.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Arrays;
import java.util.List;

public final class NativeAdLoader {

    public final AdManager adManager;

    public NativeAdLoader() {
        adManager = new AdManager();
    }

    /**
     * Registers the listed test device IDs with the SDK, then starts it; the configuration is
     * applied before initialize is called.
     */
    public static void initializeAds(Context context) {
        List<String> testDeviceIds = Arrays.asList("1120196498213A00EF444AAE40F61DBC");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(context);
    }

    public final void loadNativeAd(Activity activity, ViewGroup container, TextView view, int type) {
        String nativeAdviewUnitId = null;

        // Types 1 and 2 select the small unit string; 3, 4 and any other value select the medium
        // one.
        switch (type) {
            case 1:
                nativeAdviewUnitId = "YOUR_NATIVE_AD_UNIT_ID_SMALL";
                break;
            case 2:
                nativeAdviewUnitId = "YOUR_NATIVE_AD_UNIT_ID_SMALL";
                break;
            case 3:
                nativeAdviewUnitId = "YOUR_NATIVE_AD_UNIT_ID_MEDIUM";
                break;
            case 4:
                nativeAdviewUnitId = "YOUR_NATIVE_AD_UNIT_ID_MEDIUM";
                break;
            default:
                nativeAdviewUnitId = "YOUR_NATIVE_AD_UNIT_ID_MEDIUM";
                break;
        }

        ((View) container.getParent()).setVisibility(View.VISIBLE);

        LayoutInflater layoutInflater = null;
        // Type 2 gives the small template, 1 the read template and 4 the call variant of the
        // medium template. Any other type, 3 included, gives the plain medium template. Each call
        // replaces the view the AdManager held.
        if (type == 2) {
            layoutInflater = activity.getLayoutInflater();
            adManager.nativeAdView = (NativeAdView) layoutInflater.inflate(R.layout.am_small_template_view, null);
        } else if (type == 1) {
            layoutInflater = activity.getLayoutInflater();
            adManager.nativeAdView = (NativeAdView) layoutInflater.inflate(R.layout.am_read_template_view_old, null);
        } else if (type == 4) {
            layoutInflater = activity.getLayoutInflater();
            adManager.nativeAdView = (NativeAdView) layoutInflater.inflate(R.layout.am_medium_template_view_call, null);
        } else {
            layoutInflater = activity.getLayoutInflater();
            adManager.nativeAdView = (NativeAdView) layoutInflater.inflate(R.layout.am_medium_template_view, null);
        }

        // A previously loaded ad is shown in the new view right away, so the container is not left
        // empty while the next request runs. The TextView is hidden in that case too.
        if (AdManager.nativeAd != null) {
            AdManager.populateNativeAd(AdManager.nativeAd, adManager.nativeAdView);

            container.removeAllViews();
            container.addView(adManager.nativeAdView);
            if (view != null) view.setVisibility(View.GONE);
        }

        // The listener shares this loader's AdManager, so a later load fills the same view that
        // was just inflated.
        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdviewUnitId).forNativeAd(new GroupNativeAdListener(adManager, activity, container, view));


        // The request is sent only when installedFromPlayStore is true; otherwise only the cached
        // ad, if any, is shown.
        if (MyApplication.installedFromPlayStore) {
            builder.build().loadAd(AdManager.createAdRequest());
        }
    }
}
