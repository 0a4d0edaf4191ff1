// Stand-in for Google Mobile Ads' banner AdView: an empty FrameLayout that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
