/*
 * Handles the intro's buttons. In mode 0 the button steps through the three slides. On the last
 * slide it marks the intro as finished and opens the purchase screen. Any other mode skips
 * straight to the main screen. Each exit starts its screen as a new task that clears the back
 * stack, then finishes the intro activity, so Back cannot return to the intro.
 */
package app.intro;

import android.content.Intent;
import android.view.View;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.PurchaseActivity;
import com.rallatix.notepad.intro.IntroActivityOld;

public final class IntroNextClickListener implements View.OnClickListener {
    public final int mode;
    public final IntroActivityOld activity;

    public IntroNextClickListener(IntroActivityOld activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int current = activity.viewPager.getCurrentItem();
                IntroPagerAdapter adapter = activity.adapter;
                adapter.getClass();

                // Index 2 is the last of the three slides, so only presses made there leave the
                // intro.
                if (current < 2) {
                    activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                } else {
                    // The intro is marked finished before the next screen starts, so the finished
                    // state is recorded even if the launch fails.
                    activity.prefs.onIntroFinished();

                    Intent intent = new Intent(activity, PurchaseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The extra lets the purchase screen tell that it was reached from the intro.
                    intent.putExtra("from_intro", true);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            }
            default: {
                // Skipping still records the intro as finished, the same as completing it.
                activity.prefs.onIntroFinished();

                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
