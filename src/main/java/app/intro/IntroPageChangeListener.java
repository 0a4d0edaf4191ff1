/*
 * Keeps the intro's next button label in step with the pager. When kind is 0, the target is cast
 * to the intro activity on each page selection. The last slide shows the get-started text and
 * every other slide shows next. Scroll callbacks do nothing.
 */
package app.intro;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.rallatix.notepad.intro.IntroActivityOld;
import com.rallatix.notepad.note.R;

public final class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    public final int kind;
    public final Object target;

    public IntroPageChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            case 0:
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0: {
                // The target must be an IntroActivityOld whenever kind is 0, or this cast throws.
                IntroActivityOld activity = (IntroActivityOld) this.target;
                activity.adapter.getClass();
                // Index 2 matches the slide where the next button's click handler finishes the
                // intro, so the label always names what a press will do.
                if (position == 2) {
                    activity.nextButton.setText(R.string.get_started);
                } else {
                    activity.nextButton.setText(R.string.next);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
