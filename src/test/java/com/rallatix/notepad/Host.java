package com.rallatix.notepad;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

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

    /**
     * What the end of the process does to the database: the open instance goes, the file stays.
     * WorkManager and the startup that made it go with the process too; else the next test's start
     * would keep them, bound to this test's application, and its workers would reopen this test's
     * database.
     */
    public static void endProcess() throws ReflectiveOperationException {
        if (WorkManagerImpl.isInitialized()) WorkManagerImpl.getInstance().cancelAllWork();
        WorkManagerImpl.setDelegate(null);
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(AppInitializer.class, "sInstance");
        java.lang.reflect.Field instance = NotesRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        NotesRoomDatabase db = (NotesRoomDatabase) instance.get(null);
        if (db != null) db.close();
        instance.set(null, null);
    }

    private static void clear(Class<?> owner, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
