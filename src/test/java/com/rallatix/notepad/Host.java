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
}
