package app.callbacks;

import android.content.Intent;

import app.ads.AdClosedListener;
import app.support.ClickDispatcher;

import com.rallatix.notepad.SelectLanguageActivity;
import com.rallatix.notepad.intro.IntroActivityOld;

/**
 * Runs once an interstitial is closed, or at once when none was shown. Kind 7 ends the language
 * screen's Done (ClickDispatcher kind 4, whose target is the SelectLanguageActivity) by opening the
 * intro slides.
 */
public final class AdCallbackHandler implements AdClosedListener {
    public final Object target;
    public final int kind;

    public AdCallbackHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdClosed() {
        if (kind == 7) {
            SelectLanguageActivity activity = (SelectLanguageActivity) ((ClickDispatcher) target).target;
            Intent intent = new Intent(activity, IntroActivityOld.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
