/*
 * Robolectric test of the older intro activity. It pages through the three slides with the next
 * button, and the last press starts PurchaseActivity with from_intro set. The activity then
 * finishes and marks the first launch as done.
 */
package com.rallatix.notepad;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.rallatix.notepad.intro.IntroActivityOld;
import com.rallatix.notepad.note.R;

import org.junit.Test;

import app.ads.AdManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityOldTest {

    @Test
    public void walksTheThreeSlidesToThePurchaseScreen() {
        AdManager.nativeAd = null; // an earlier test's ad, held in this JVM's static state
        IntroActivityOld activity = Robolectric.buildActivity(IntroActivityOld.class).setup().get();
        // Runs posted work before the ad container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Not a Play install: no native ad is requested.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.my_template)).getChildCount());

        activity.nextButton.performClick();
        activity.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two presses reach index 2, the last of three slides, where the button text changes to
        // get started.
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.get_started), activity.nextButton.getText().toString());

        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_intro", false));
        assertTrue(activity.isFinishing());
        // The default given is true, so false can only come from a stored value.
        assertFalse(activity.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getBoolean("key.KEY_FIRST_LAUNCH", true));
    }
}
