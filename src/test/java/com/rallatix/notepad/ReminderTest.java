package com.rallatix.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;

import app.util2.SyncScheduler;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import viewmodel.MainViewModel;

/** Job 8: a reminder is work named by its note; at its time a notification opens the note. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endProcess() throws ReflectiveOperationException {
        Host.endProcess();
    }

    private static Note note(String title, String content) {
        return new Note(null, title, content, 1L, 1L, null, 1, false, null, -1L, 0);
    }

    private UUID pending(WorkManager work, long noteId) throws Exception {
        List<WorkInfo> infos = work.getWorkInfosForUniqueWork(Long.toString(noteId)).get();
        return infos.isEmpty() || infos.get(0).getState() != WorkInfo.State.ENQUEUED ? null : infos.get(0).getId();
    }

    @Test
    public void reminderPostsNotificationThatOpensItsNoteAndCancelledOnePostsNothing() throws Exception {
        // Workers run off the main thread, as on a device (Room refuses queries on it).
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        NotesDao dao = NotesRoomDatabase.Companion.getDatabase(app).notesDao();
        long[] ids = new long[2];
        Thread save = new Thread(() -> {
            ids[0] = dao.simpleInsert(note("Dentist", "[ ] bring card"));
            ids[1] = dao.simpleInsert(note("Cancelled", "never"));
        });
        save.start();
        save.join();

        long inAnHour = System.currentTimeMillis() + 3_600_000L;
        SyncScheduler.scheduleReminder(ids[0], inAnHour, app);
        SyncScheduler.scheduleReminder(ids[1], inAnHour, app);
        WorkManager work = WorkManager.getInstance(app);
        UUID reminder = pending(work, ids[0]);
        UUID cancelled = pending(work, ids[1]);
        assertNotNull(reminder);
        assertNotNull(cancelled);
        work.cancelUniqueWork(Long.toString(ids[1]));

        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(cancelled);
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(reminder);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 300 && work.getWorkInfoById(reminder).get().getState() != WorkInfo.State.SUCCEEDED; i++) Thread.sleep(10);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Dentist", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("\u25A1 bring card", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Tapping it opens MainActivity on the note, for the editor (MainFragment opens it on uiState).
        posted.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        MainViewModel state = new ViewModelProvider(main).get(MainViewModel.class);
        for (int i = 0; i < 300 && state.currentNote == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals(ids[0], (long) state.currentNote.getNId());
    }
}
