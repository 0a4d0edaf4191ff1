package com.rallatix.notepad;

import androidx.lifecycle.ViewModelProvider;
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
     * What the end of the process does to the database: the open instance goes, the file stays. So
     * do the singletons that hold the application (the view-model factory's, androidx-startup's,
     * WorkManager's), which Robolectric's next application would otherwise be given.
     */
    public static void endProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = NotesRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        NotesRoomDatabase db = (NotesRoomDatabase) instance.get(null);
        if (db != null) db.close();
        instance.set(null, null);
        forget(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        forget(AppInitializer.class, "sInstance");
        forget(WorkManagerImpl.class, "sDelegatedInstance");
        forget(WorkManagerImpl.class, "sDefaultInstance");
    }

    private static void forget(Class<?> type, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
