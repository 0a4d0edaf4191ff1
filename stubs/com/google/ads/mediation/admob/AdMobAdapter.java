// Stand-in for Google Mobile Ads' AdMobAdapter: only its class names whose network extras an
// AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
