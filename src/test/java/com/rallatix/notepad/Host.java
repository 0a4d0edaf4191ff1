package com.rallatix.notepad;

import androidx.startup.InitializationProvider;

import com.rallatix.notepad.Model.NotesRoomDatabase;

import org.robolectric.Robolectric;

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
}
