/*
 * Single click listener whose kind chooses both the action and the type that target is cast to.
 * Kind 0 closes the exit dialog and its activity, 1 routes a tap on the floating button, 2
 * finishes a full-screen activity, 3 acts as back on the purchase screen, and 4 applies a chosen
 * language. Any kind outside 0 to 4 does nothing. A target of the wrong type for its kind fails
 * the cast at click time.
 */
package app.support;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;

import app.ads.AdManager;
import app.callbacks.AdCallbackHandler;
import j.b.a.e_2;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.MyApplication;
import com.rallatix.notepad.NoShowFullscreenActivity;
import com.rallatix.notepad.PurchaseActivity;
import com.rallatix.notepad.SelectLanguageActivity;
import com.rallatix.notepad.Splash;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public final class ClickDispatcher implements android.view.View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ExitDialog exitDialog = (ExitDialog) target;
                exitDialog.dismiss();
                exitDialog.activity.finish();
                return;
            case 1:
                MyApplication app = (MyApplication) target;
                // The floating button is split vertically into thirds: app, new note, new list
                int appThreshold = 0;
                int noteThreshold = 0;
                try {
                    int dimension = (int) app.getResources().getDimension(R.dimen.value_4dp);
                    int[] iArr = new int[2];
                    view.getLocationOnScreen(iArr);
                    Point size = new Point(iArr[0], iArr[1]);
                    // Worked example: a top y of 100, a height of 300 and a margin of 4 give (300
                    // - 8) / 3 = 97 with integer division, so appThreshold = 100 + 97 + 4 = 201.
                    appThreshold = size.y + ((view.getHeight() - (dimension * 2)) / 3) + dimension;
                    int[] iArr2 = new int[2];
                    view.getLocationOnScreen(iArr2);
                    Point size2 = new Point(iArr2[0], iArr2[1]);
                    // Same example: (600 - 8) / 3 = 197, so noteThreshold = 100 + 197 + 4 = 301.
                    // Values up to 201 open the app, values up to 301 open a new note, and
                    // anything higher opens a new list.
                    noteThreshold = size2.y + (((view.getHeight() * 2) - (dimension * 2)) / 3) + dimension;
                } catch (Exception e) {
                }
                // If measuring throws, both thresholds stay 0. A Y of 0 or below then opens the
                // app, and anything above it goes to the new-list branch.
                float touchY = app.leftLocation[1];
                if (touchY <= appThreshold) {
                    Intent intent = new Intent(app, MainActivity.class);
                    // NEW_TASK is required because the start comes from the application context
                    // rather than an activity. CLEAR_TOP brings back an existing MainActivity in
                    // the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    app.startActivity(intent);
                    FirebaseAnalytics.getInstance(app).logEvent("click_float_app", null);
                } else if (touchY <= noteThreshold) {
                    Intent intent2 = new Intent(app, MainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.putExtra("widgetButtonPressed", "POPUP_NEW_NOTE");
                    app.startActivity(intent2);
                    FirebaseAnalytics.getInstance(app).logEvent("click_float_note", null);
                } else {
                    Intent intent3 = new Intent(app, MainActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent3.putExtra("widgetButtonPressed", "POPUP_NEW_LIST");
                    app.startActivity(intent3);
                    FirebaseAnalytics.getInstance(app).logEvent("click_float_list", null);
                }
                e_2.a();
                return;
            case 2:
                ((NoShowFullscreenActivity) target).finish();
                return;
            case 3:
                ((PurchaseActivity) target).onBackPressed();
                return;
            case 4:
                SelectLanguageActivity selectLanguageActivity = (SelectLanguageActivity) target;
                // The selected code is persisted and also applied at once, both as the default
                // locale and to the base context's configuration, so strings loaded afterwards use
                // it.
                selectLanguageActivity.prefs.prefs.edit().putString("key.KEY_LANGUAGE", selectLanguageActivity.adapter.selectedLanguage).apply();
                Locale locale = new Locale(selectLanguageActivity.adapter.selectedLanguage);
                Locale.setDefault(locale);
                Configuration configuration = selectLanguageActivity.getBaseContext().getResources().getConfiguration();
                configuration.locale = locale;
                selectLanguageActivity.getBaseContext().getResources().updateConfiguration(configuration, selectLanguageActivity.getBaseContext().getResources().getDisplayMetrics());
                boolean subscribed = Splash.isSubscribed;
                if (subscribed) {
                    Intent mainActivityIntent = new Intent(selectLanguageActivity, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK starts MainActivity as the only activity
                    // in a fresh task.
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    selectLanguageActivity.startActivity(mainActivityIntent);
                } else {
                    AdCallbackHandler callback = new AdCallbackHandler(this, 7);
                    // If no interstitial is shown, the callback is run directly, so the flow
                    // continues as if an ad had been closed. A shown ad is logged instead.
                    if (subscribed || !AdManager.showInterstitial(selectLanguageActivity, callback)) {
                        callback.onAdClosed();
                    } else {
                        FirebaseAnalytics.getInstance(selectLanguageActivity).logEvent("showFullAd_OK", null);
                    }
                }
                // Finishes in every branch, right after MainActivity or the ad has been started.
                selectLanguageActivity.finish();
                return;
        }
    }
}
