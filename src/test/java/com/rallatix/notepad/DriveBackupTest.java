/*
 * An end-to-end Robolectric test of Drive backup and restore against a local DriveServer, whose
 * root URL reaches the app through the drive.rootUrl system property. It starts Splash and then
 * MainActivity, and adds a note and an image file through DatabaseViewModel. It signs in from the
 * Settings sync row and backs up, then changes the notes and deletes the image. It restores and
 * checks the notes, the image bytes and the stored image path. Finally it stops the server and
 * checks the no-backup and failed-backup messages. Helpers idle the looper and join worker threads
 * before reading the shown fragment.
 */
package com.rallatix.notepad;

import static com.rallatix.notepad.Host.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.rallatix.notepad.Fragments.SettingsFragment;
import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;

import app.listeners.WorkerThread;
import drive.DriveServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drive backup: sign in, back up to the Drive stand-in, change the notes, restore; no network. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * Started in the test with a fresh temporary directory, so no backup from another run is
     * found.
     */
    private DriveServer server;

    /**
     * A new process: the singletons that keep an earlier test's application (the view-model
     * factory's, androidx-startup's, WorkManager's, whose workers would open that test's database)
     * go, as in MainScreenTest.
     */
    @Before
    public void start() throws ReflectiveOperationException {
        Host.forgetApplication();
    }

    @After
    public void end() throws ReflectiveOperationException {
        server.stop();
        // Clearing the property keeps later tests from reaching the stopped server.
        System.clearProperty("drive.rootUrl");
        Host.endProcess();
    }


    /**
     * getValue is null before the LiveData's first emission, which gives an empty list here rather
     * than an exception inside await's predicate.
     */
    private static List<String> titles(List<Note> notes) {
        List<String> titles = new ArrayList<>();
        if (notes != null) for (Note n : notes) titles.add(n.getNoteTitle());
        return titles;
    }

    private static androidx.fragment.app.Fragment current(MainActivity main) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Joins every WorkerThread alive at this moment, so background work started by the last
        // click has finished before the fragment is read.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof WorkerThread) t.join();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the destination on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The drawer's Settings, from the main screen; its sync row leads to the cloud picker. */
    private static SettingsFragment settings(MainActivity main) throws InterruptedException {
        // Popping to mainFragment with inclusive false keeps the main screen, so the drawer action
        // starts from the same place whatever screen was open.
        NavHostFragment.findNavController(current(main)).popBackStack(R.id.mainFragment, false);
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        return (SettingsFragment) current(main);
    }

    /** Opens the cloud picker as a signed-in user does, once its Drive lookup ends. */
    private static CloudPickerFragment openPicker(MainActivity main) throws InterruptedException {
        settings(main).binding.linearLayoutTwo.performClick();
        return (CloudPickerFragment) current(main);
    }

    @Test
    public void backUpChangeRestoreAndNoNetwork() throws Exception {
        server = DriveServer.start(Files.createTempDirectory("drive").toFile(), 0);
        System.setProperty("drive.rootUrl", server.rootUrl());
        Host.startProviders();
        // The first launch is marked as done before Splash runs, and the intent Splash starts then
        // builds MainActivity as the app would.
        new app.prefs.LanguagePrefs(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("key.KEY_FIRST_LAUNCH", false).commit();
        Intent start = shadowOf(Robolectric.buildActivity(Splash.class).setup().get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        DatabaseViewModel db = new ViewModelProvider(main).get(DatabaseViewModel.class);
        // observeForever keeps the LiveData active without a lifecycle owner, so getValue follows
        // database changes.
        db.getSortedNotes().observeForever(notes -> { });

        db.insertNote(new Note(null, "first", "text", 1L, 1L, null, 1, false, null, -1L, 0));
        ImageData[] image = new ImageData[1];
        // insertImage runs on another thread and join waits for it; the array carries the result
        // out of the lambda.
        Thread insert = new Thread(() -> image[0] = db.insertImage());
        insert.start();
        insert.join();
        File photo = new File(image[0].getImagePath());
        byte[] pixels = {1, 2, 3, 4};
        // Four known bytes let the restore be checked byte for byte.
        Files.write(photo.toPath(), pixels);
        await(() -> titles(db.getSortedNotes().getValue()).equals(Collections.singletonList("first")));

        // Signed out, the sync row signs in first; Settings then opens the cloud picker.
        settings(main).binding.linearLayoutTwo.performClick();
        // The click while signed out starts sign-in for a result. That result is fed back through
        // receiveResult, and Settings then opens the picker.
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        SignInActivity account = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, shadowOf(account).getResultIntent());
        CloudPickerFragment picker = (CloudPickerFragment) current(main);
        picker.binding.btnBackUp.performClick();
        // picker is reassigned later and so cannot be used in a lambda; backup holds this instance
        // for the wait below.
        CloudPickerFragment backup = picker;
        await(() -> main.getString(R.string.backup_success).equals(ShadowToast.getTextOfLatestToast()));
        SharedPreferences prefs = main.getSharedPreferences("com.rallatix.notepad.sharedPrefs", 0);
        assertTrue(prefs.contains("sharedPrefs.timeBackup"));
        // Waits until the photo's file name exists inside the notes_image folder on the server, so
        // the image upload is done too.
        await(() -> backup.getGoogleDriveHelper().findFileInFolder(photo.getName(),
                backup.getGoogleDriveHelper().findFile("notes_image", DriveServer.FOLDER)) != null);
        // Returns once this empty task has run on the helper's executor.
        backup.driveHelper.executor.submit(() -> null).get();

        Note first = db.getSortedNotes().getValue().get(0);
        // Keeps the note's id and changes its title and its second time, so the restore must
        // replace the row rather than add one.
        db.updateNote(new Note(first.getNId(), "changed", "text", 1L, 2L, null, 1, false, null, -1L, 0));
        db.insertNote(new Note(null, "second", "text", 3L, 3L, null, 1, false, null, -1L, 0));
        db.deleteImagesByIds(new ArrayList<>(Collections.singletonList(image[0].getImageId())));
        // Before restoring, the list must show both changes and the photo file must be gone, so
        // each thing checked afterwards comes only from the restore.
        await(() -> titles(db.getSortedNotes().getValue()).equals(List.of("second", "changed")) && !photo.exists());

        picker = openPicker(main);
        picker.binding.restoreBtn.performClick();
        await(() -> main.getString(R.string.restore_success).equals(ShadowToast.getTextOfLatestToast()) && photo.exists());
        picker.driveHelper.executor.submit(() -> null).get();
        // Only "first" remains: the restore replaces the notes with the backed-up set and drops
        // "second".
        await(() -> titles(db.getSortedNotes().getValue()).equals(Collections.singletonList("first")));
        assertArrayEquals(pixels, Files.readAllBytes(photo.toPath()));
        String[] path = new String[1];
        // The repository query runs off the main thread, like the insert above; the restored row
        // must point to the same file path.
        Thread read = new Thread(() -> path[0] = db.repository.getImagePathById(image[0].getImageId()));
        read.start();
        read.join();
        assertEquals(photo.getPath(), path[0]);

        // No network: the Drive lookup fails, so the restore finds no backup.
        server.stop();
        picker = openPicker(main);
        picker.binding.restoreBtn.performClick();
        // Checked right after the click with no wait: the failed lookup already shows the message
        // and hides the progress bar.
        assertEquals(main.getString(R.string.no_backup), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, picker.binding.progressBar.getVisibility());
        // A backup then fails: it says so, and no backup time is kept.
        prefs.edit().remove("sharedPrefs.timeBackup").commit();
        picker.binding.btnBackUp.performClick();
        await(() -> main.getString(R.string.toast_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.contains("sharedPrefs.timeBackup"));
    }
}
