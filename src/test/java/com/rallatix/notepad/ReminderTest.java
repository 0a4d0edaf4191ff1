/*
 * Exercises reminders end to end under Robolectric. Notes are inserted through the Room DAO on a
 * worker thread, opened in the editor through the activity's MainViewModel and navigation, and
 * given a date and time through the reminder icon's picker dialogs. Each reminder is then checked
 * as unique WorkManager work named by the note id. Cancelling from the icon or moving a note to
 * the trash must cancel that work. The test driver then forces the remaining delays to elapse so
 * the workers post notifications, and tapping one is followed into a new MainActivity. Host.idle
 * and Host.await pace the main looper and poll for asynchronous results.
 */
package com.rallatix.notepad;

import static com.rallatix.notepad.Host.idle;
import static com.rallatix.notepad.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.rallatix.notepad.Fragments.MainFragment;
import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;
import com.rallatix.notepad.note.R;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import viewmodel.MainViewModel;

/** A reminder set in the editor is work named by its note; at its time a notification opens the note. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One DAO from the application's database serves the whole test; every call on it goes through
     * io.
     */
    private final NotesDao dao = NotesRoomDatabase.Companion.getDatabase(app).notesDao();
    private MainActivity main;

    @After
    public void endProcess() throws ReflectiveOperationException {
        Host.endProcess();
    }

    /** Runs a database call off the main thread, as the app does. */
    private static <T> T io(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // get blocks the test thread until the other thread returns, and a thrown exception comes
        // back wrapped in an ExecutionException.
        return task.get();
    }

    private static Note note(String title, String content) {
        // Only the title and content vary. The null id is filled in by the insert, and the tests
        // keep the row id it returns.
        return new Note(null, title, content, 1L, 1L, null, 1, false, null, -1L, 0);
    }

    private WorkInfo.State state(WorkManager work, long noteId) throws Exception {
        // The work name is the note id in decimal. get(0) needs the work to have been enqueued
        // already, which is why callers await it first where the worker may not exist yet.
        return work.getWorkInfosForUniqueWork(Long.toString(noteId)).get().get(0).getState();
    }

    /** Opens the stored note in the editor, as the main screen does. */
    private NoteEditFragment open(long id) throws Exception {
        Note note = io(() -> dao.getNoteById(id));
        // The note goes into the activity-scoped MainViewModel before navigating, which is the
        // hand-off the editor receives.
        new ViewModelProvider(main).get(MainViewModel.class).currentNote = note;
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_noteEditFragment);
        idle(100);
        NoteEditFragment editor = editor(main);
        // The editor loads the stored note off the main thread; its reminder state follows.
        await(() -> note.getNoteTitle().equals(editor.getNoteTitle().getText().toString()));
        return editor;
    }

    private static Fragment shown(MainActivity activity) {
        // The nav host's child fragment manager holds the current destination as its primary
        // navigation fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static NoteEditFragment editor(MainActivity activity) {
        Fragment shown = shown(activity);
        // Null while another screen is shown, so await can poll until the editor appears.
        return shown instanceof NoteEditFragment ? (NoteEditFragment) shown : null;
    }

    /** The editor's reminder icon: tomorrow (the calendar's day) at 9:30. */
    private static void remind(NoteEditFragment editor, Calendar at) {
        editor.binding.reminderIcon.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // A set reminder turns the icon into the notification drawable; after a cancellation the
        // test expects the mute drawable instead.
        assertEquals(R.drawable.ic_notification, shadowOf(editor.binding.reminderIcon.getDrawable()).getCreatedFromResId());
    }

    private static void yes() {
        // Confirms whichever alert dialog is newest, such as the cancel-reminder or delete prompt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void reminderSetInEditorNotifiesAndOpensItsNoteCancelledOnesPostNothing() throws Exception {
        // Workers run off the main thread, as on a device (Room refuses queries on it).
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        // Recording that the first launch has happened makes MainActivity start as it would on a
        // later launch.
        app.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("key.KEY_FIRST_LAUNCH", false).commit();
        // Of the three stored notes, the first keeps its reminder, the second is trashed later and
        // the third has its reminder cancelled from the icon.
        long[] ids = {io(() -> dao.simpleInsert(note("Dentist", "[ ] bring card"))),
                io(() -> dao.simpleInsert(note("Trashed", "never"))), io(() -> dao.simpleInsert(note("Called off", "never")))};
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);

        for (long id : ids) {
            remind(open(id), at);
            main.onBackPressed();
            idle(100);
        }
        // New notes from the add button, given a reminder before they were ever saved; the last is left empty.
        for (String title : new String[] {"Water the ferns", "Repot the palm", ""}) {
            ((MainFragment) shown(main)).binding.fabAdd.performClick();
            idle(100);
            NoteEditFragment editor = editor(main);
            editor.noteTitle.setText(title);
            remind(editor, at);
            main.onBackPressed();
            idle(100);
        }
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 30);
        // Five present notes means the two titled new notes were saved and the untitled one was
        // not (three stored plus two). The third note's reminder time leaving -1 shows that the
        // editor's saves have reached the database.
        await(() -> io(() -> dao.getNoteById(ids[2])).getReminderTime() != -1L && io(dao::getAllPresent).size() == 5);
        // The calendar keeps the seconds of the moment it was read, so both sides are compared in
        // whole minutes. For example, 9:30:41.120 tomorrow and a stored 9:30:00.000 both divide
        // down to the same minute.
        assertEquals(at.getTimeInMillis() / 60_000, io(() -> dao.getNoteById(ids[0])).getReminderTime() / 60_000);
        List<Note> present = io(dao::getAllPresent);
        assertEquals(5, present.size());
        // The new notes were inserted by the editor, so their ids are found by title.
        long[] fresh = present.stream().filter(n -> n.getNoteTitle().startsWith("Water") || n.getNoteTitle().startsWith("Repot"))
                .mapToLong(Note::getNId).toArray();
        WorkManager work = WorkManager.getInstance(app);
        for (long id : fresh)
            await(() -> !work.getWorkInfosForUniqueWork(Long.toString(id)).get().isEmpty());
        for (long id : new long[] {ids[0], fresh[0], fresh[1]}) assertEquals(WorkInfo.State.ENQUEUED, state(work, id));
        // No work exists under the name "-1", so no reminder was enqueued for a note whose id was
        // -1.
        assertTrue(work.getWorkInfosForUniqueWork("-1").get().isEmpty());

        // The icon cancels the third note's reminder; moving the second to the trash cancels its one.
        NoteEditFragment editor = open(ids[2]);
        editor.binding.reminderIcon.performClick();
        yes();
        assertEquals(R.drawable.ic_mute, shadowOf(editor.binding.reminderIcon.getDrawable()).getCreatedFromResId());
        main.onBackPressed();
        idle(100);
        // The more button opens a sheet whose delete row asks for confirmation, and yes confirms
        // it.
        open(ids[1]).binding.moreButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sheet_delete).performClick();
        idle(100);
        yes();
        // Waiting for the third note's stored reminder to return to -1 means both cancellations
        // have completed before the states are read.
        await(() -> io(() -> dao.getNoteById(ids[2])).getReminderTime() == -1L);
        assertEquals(WorkInfo.State.CANCELLED, state(work, ids[1]));
        assertEquals(WorkInfo.State.CANCELLED, state(work, ids[2]));

        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        // Delays are marked as met for the cancelled work too; only the three enqueued ones run,
        // which is why exactly three notifications are expected.
        for (long id : new long[] {ids[1], ids[2], ids[0], fresh[0], fresh[1]})
            driver.setInitialDelayMet(work.getWorkInfosForUniqueWork(Long.toString(id)).get().get(0).getId());
        for (long id : new long[] {ids[0], fresh[0], fresh[1]})
            await(() -> state(work, id) == WorkInfo.State.SUCCEEDED);
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(3, posted.size());
        Notification dentist = posted.stream().filter(n -> "Dentist".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // The notification text shows the unticked checklist prefix of the content as a symbol.
        assertEquals("\u25A1 bring card", dentist.extras.getString(Notification.EXTRA_TEXT));
        Notification ferns = posted.stream().filter(n -> "Water the ferns".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();

        // Tapping the new note's one opens MainActivity, whose main screen opens the editor on the note.
        ferns.contentIntent.send();
        // Robolectric records the activity that the pending intent started, and a new MainActivity
        // is built from that intent as a tapped notification would launch it.
        MainActivity tapped = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> editor(tapped) != null && editor(tapped).noteTitle.length() > 0);
        // An activity opened from a notification is expected to have shouldExit set in its view
        // model.
        assertTrue(new ViewModelProvider(tapped).get(MainViewModel.class).shouldExit);
        assertEquals("Water the ferns", editor(tapped).noteTitle.getText().toString());
    }
}
