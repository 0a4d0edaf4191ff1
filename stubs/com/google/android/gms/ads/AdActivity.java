// Stand-in for Google Mobile Ads' AdActivity, the activity a real full-screen ad shows in. The
// stand-in ads show none, so it is never started; code only tests activities against its type.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
