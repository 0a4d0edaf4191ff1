package com.rallatix.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.rallatix.notepad.Model.NotesRoomDatabase;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The host's part that Robolectric leaves to the caller: Android creates the manifest's content
 * providers when the app starts; here the androidx-startup one (WorkManager, process lifecycle).
 */
public final class Host {
    public static void startProviders() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.rallatix.notepad.androidx-startup");
    }

    /** What the end of the process does to the database: the open instance goes, the file stays. */
    public static void endProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = NotesRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        NotesRoomDatabase db = (NotesRoomDatabase) instance.get(null);
        if (db != null) db.close();
        instance.set(null, null);
    }

    /**
     * What a new process starts without besides the database: the application that the ViewModel
     * factory, androidx-startup and WorkManager keep in statics, which outlive a test in this JVM.
     */
    public static void forgetApplication() throws ReflectiveOperationException {
        String[][] statics = {{"androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "sInstance"},
                {"androidx.startup.AppInitializer", "sInstance"}, {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"}};
        for (String[] name : statics) {
            java.lang.reflect.Field field = Class.forName(name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs what the main looper has due, its clock moved on by millis (posted delays, animations). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for work off the main thread (Room, WorkManager, the Drive stand-in), the main looper
     * running meanwhile, until done holds: 20 s at most, then the test fails.
     */
    public static void await(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 1000; i++) {
                idle(20);
                if (done.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
