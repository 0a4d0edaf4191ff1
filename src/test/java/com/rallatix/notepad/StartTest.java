/*
 * Walks one first launch the way a user would: each screen is built with Robolectric, the main
 * looper is idled, and the intent that screen started is used to build the next one. The choice of
 * Spanish is then checked on MainActivity's drawer, and a second Splash must skip the language
 * screen. Launch state carries from screen to screen, so the steps must run in this order.
 */
package com.rallatix.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.note.R;

import app.util.LanguageRegistry;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start and the language choice: the first launch goes through the language screen, later ones straight on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void endProcess() throws ReflectiveOperationException {
        Host.endProcess();
    }

    /**
     * Two seconds of simulated time let posted and delayed work run before the started intent is
     * read. The result is null if the activity started nothing.
     */
    private Intent next(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchChoosesLanguageThenMainScreenFollowsIt() {
        Host.startProviders();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = next(splash);
        assertEquals(SelectLanguageActivity.class.getName(), intent.getComponent().getClassName());

        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        RecyclerView list = language.findViewById(R.id.rvLanguages);
        // If "es" is missing, indexOf gives -1 and the view-holder lookup below fails the test.
        int spanish = LanguageRegistry.supportedCodes.indexOf("es");
        list.scrollToPosition(spanish);
        // Robolectric gives the list no size, so it lays out no rows. Without this explicit
        // layout, findViewHolderForAdapterPosition returns null for the Spanish row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(spanish).itemView.performClick();
        language.findViewById(R.id.llDone).performClick();
        intent = next(language);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets posted UI work finish before the drawer's texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView header = main.binding.navigationView.getHeaderView(0).findViewById(R.id.nav_textview);
        // The Spanish texts show the chosen language reached the next screen.
        assertEquals("Nota", header.getText().toString());
        assertEquals("Papelera", main.binding.navigationView.getMenu().findItem(R.id.trash).getTitle().toString());
        assertEquals(R.id.mainFragment, main.currentFragmentId);

        Splash again = Robolectric.buildActivity(Splash.class).setup().get();
        // No looper idle here, so Splash must already have started MainActivity by the end of
        // setup.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The preference defaults to true when absent, so false proves the flag was written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("MAIN_PREF", 0).getBoolean("key.KEY_FIRST_LAUNCH", true));
    }
}
