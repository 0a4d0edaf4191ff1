// Stand-in for Google Mobile Ads (play-services-ads, which no registry serves here): keeps the
// request configuration; initialize starts nothing, as no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context) {
    }
}
