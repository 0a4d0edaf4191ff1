/*
 * Tests the app lock and the settings rows from a simulated later launch. Each start runs Splash,
 * then builds MainActivity from the intent Splash started, and returns the destination shown,
 * either the main screen or the lock screen. The lock screen is driven by tapping digit keys, with
 * idling after each action so navigation and toasts settle. The lock test sets a PIN, is asked for
 * it on relaunch, changes it and removes it, checking the stored code in the app's shared
 * preferences at each step. The other test taps each settings row and checks the intent it starts,
 * the toast it shows or the preference it writes.
 */
package com.rallatix.notepad;

import static com.rallatix.notepad.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.rallatix.notepad.Fragments.AppLockFragment;
import com.rallatix.notepad.Fragments.MainFragment;
import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Fragments.SettingsFragment;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.note.R;


import viewmodel.MainViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app lock and the settings screen, from a later launch of the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The lock code and the settings switches are read back from this preferences file.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.rallatix.notepad.sharedPrefs", 0);
    private MainActivity main;

    @Before
    public void laterLaunch() {
        // Marking the first launch as done and starting the providers runs before each test, so
        // every start takes the later-launch path.
        RuntimeEnvironment.getApplication().getSharedPreferences("MAIN_PREF", 0).edit()
                .putBoolean("key.KEY_FIRST_LAUNCH", false).commit();
        Host.startProviders();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        Host.endProcess();
    }

    private Fragment start() {
        // Each call builds a new Splash and MainActivity, so a second start within one test
        // behaves like a relaunch that reads the stored PIN.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(2000);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(2000);
        return current();
    }

    private Fragment current() {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private SettingsFragment openSettings() {
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        idle(2000);
        return (SettingsFragment) current();
    }

    private Fragment click(View view) {
        view.performClick();
        idle(2000);
        return current();
    }

    private Fragment enter(Fragment lock, String pin) {
        AppLockFragment f = (AppLockFragment) lock;
        TextView[] keys = {f.binding.btn0, f.binding.btn1, f.binding.btn2, f.binding.btn3, f.binding.btn4,
                f.binding.btn5, f.binding.btn6, f.binding.btn7, f.binding.btn8, f.binding.btn9};
        // Each digit indexes its key: '7' - '0' is 7, which picks btn7. The screen is expected to
        // act once the four digits are in.
        for (char c : pin.toCharArray()) keys[c - '0'].performClick();
        idle(2000);
        return current();
    }

    @Test
    public void appLockIsSetAskedAtStartChangedAndRemoved() {
        assertTrue(start() instanceof MainFragment);
        // The first row sets up a lock, asking for a new PIN and then for the same PIN again.
        Fragment lock = click(openSettings().binding.linearLayoutOne);
        assertEquals("Enter a new PIN", ((AppLockFragment) lock).binding.messageTextView.getText().toString());
        lock = enter(lock, "1357");
        assertEquals("Enter the PIN again", ((AppLockFragment) lock).binding.messageTextView.getText().toString());
        SettingsFragment settings = (SettingsFragment) enter(lock, "1357");
        assertEquals("1357", prefs.getString("sharedPrefs.appLockCode", null));
        assertTrue(settings.binding.switchButtonOne.isChecked());

        lock = start();
        assertEquals("Enter your PIN", ((AppLockFragment) lock).binding.messageTextView.getText().toString());
        // A wrong PIN keeps the lock screen and shows a toast.
        assertTrue(enter(lock, "1350") instanceof AppLockFragment);
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(enter(lock, "1357") instanceof MainFragment);

        // The fourth row changes the PIN: the old one is checked first, and only then is a new one
        // asked for twice.
        lock = click(openSettings().binding.linearLayoutFour);
        assertTrue(enter(lock, "2468") instanceof AppLockFragment);
        assertEquals("The old PIN is incorrect", ShadowToast.getTextOfLatestToast());
        lock = enter(lock, "1357");
        assertEquals("Enter a new PIN", ((AppLockFragment) lock).binding.messageTextView.getText().toString());
        settings = (SettingsFragment) enter(lock, "2468");
        assertEquals("2468", prefs.getString("sharedPrefs.appLockCode", null));

        // With a lock set, the first row removes the stored code without asking for the PIN, and
        // the next start goes straight to the main screen.
        click(settings.binding.linearLayoutOne);
        assertFalse(prefs.contains("sharedPrefs.appLockCode"));
        assertTrue(start() instanceof MainFragment);
    }

    @Test
    public void settingsRowsDoWhatTheySay() {
        start();
        SettingsFragment settings = openSettings();
        assertEquals("English", settings.binding.textViewFour.getText().toString());

        click(settings.binding.linearLayoutNine);
        Intent language = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLanguageActivity.class.getName(), language.getComponent().getClassName());
        // The language screen is opened with the "setting" extra set to true.
        assertTrue(language.getBooleanExtra("setting", false));

        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        click(settings.binding.linearLayoutSeven);
        // Sharing goes through a chooser, and the ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        click(settings.binding.linearLayoutSix);
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
        click(settings.binding.linearLayoutFive);
        assertEquals("https://www.google.com", shadowOf(main).getNextStartedActivity().getDataString());

        click(settings.binding.linearLayoutThree);
        // Signed out, the third row shows only a toast.
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        // Cloud backup, signed out: Google sign-in starts.
        click(settings.binding.linearLayoutTwo);
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        // Move checked items to bottom: on by default; turned off, the editor keeps a ticked item in place.
        assertTrue(settings.binding.switchButtonTwo.isChecked());
        click(settings.binding.linearLayoutEight);
        // The default of true passed to getBoolean means this assertion passes only if false was
        // actually written.
        assertFalse(prefs.getBoolean("sharedPrefs.moveCheckedToBottom", true));

        // The back image leaves settings for the main screen.
        assertTrue(click(settings.binding.imageViewTwo) instanceof MainFragment);
        new ViewModelProvider(main).get(MainViewModel.class).currentNote =
                new Note(-1L, "List", "[x] a\n[ ] b", 0L, 0L, "-1", 3, false, null, -1L, 0);
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_noteEditFragment);
        idle(2000);
        // With the setting off, the ticked first item stays in place instead of moving below the
        // unticked one.
        assertEquals("✓ a\n□ b", ((NoteEditFragment) current()).checklistView.toString());
    }
}
