/*
 * Bottom-sheet exit dialog for an activity; its exit button and the back key both dismiss it and
 * finish that activity. When an ad holder is given, the dialog shows any native ad already cached
 * in AdManager in the template slot. It also builds a loader for a fresh ad, which only runs when
 * MyApplication.installedFromPlayStore is set.
 */
package app.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.ads.AdManager;
import app.ads.DialogNativeAdListener;
import app.ads.NativeAdLoader;

import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.note.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExitDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public final Activity activity;
    public final NativeAdLoader adHolder;

    public ExitDialog(Activity activity, NativeAdLoader nativeAdLoader) {
        super(activity);
        this.activity = activity;
        this.adHolder = nativeAdLoader;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate() so the window has a transparent background from the start.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        try {
            // Any exception from this request is swallowed, so the content view is still set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.tvExit).setOnClickListener(new ClickDispatcher(this, 0));
        setOnKeyListener(new BackKeyListener(this));
        if (this.adHolder != null) {
            AdManager adManager = this.adHolder.adManager;
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.am_medium_template_view_2, null);
            if (AdManager.nativeAd != null) {
                FrameLayout adParent = findViewById(R.id.my_template);
                ((View) adParent.getParent()).setVisibility(View.VISIBLE);
                AdManager.populateNativeAd(AdManager.nativeAd, adView);
                adParent.removeAllViews();
                adParent.addView(adView);
            }
            // The listener receives the same inflated adView that the cached ad was placed into
            // above.
            AdLoader.Builder adLoader = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID").forNativeAd(new DialogNativeAdListener(adManager, activity, this, adView));
            if (MyApplication.installedFromPlayStore) {
                adLoader.build().loadAd(AdManager.createAdRequest());
            }
        }
    }

    @Override
    public final void show() {
        super.show();
        // Applied after super.show(), which creates the dialog on its first show, so this
        // full-width, wrap-height size is the one left on the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
