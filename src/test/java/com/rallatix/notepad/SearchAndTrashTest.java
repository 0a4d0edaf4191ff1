/*
 * Covers the search, archive and trash lists reached from the drawer, tapping results, emptying
 * the trash from the main screen, and the "autoDelete" work MainActivity enqueues. Notes are
 * inserted with chosen types and timestamps through the DAO on a separate thread. open switches
 * drawer items and returns the SearchFragment shown, and assertList and click inspect and tap its
 * RecyclerView. awaitAutoDelete waits for the first autoDelete run so that each test knows whether
 * that run came before or after its inserts. endProcess runs both before and after each test to
 * clear process-wide state that would otherwise carry between tests in one JVM.
 */
package com.rallatix.notepad;

import static com.rallatix.notepad.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.Gson;
import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Fragments.MainFragment;
import com.rallatix.notepad.Fragments.SearchFragment;
import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.ImageNoteContent;
import com.rallatix.notepad.Model.ImagesDao;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;

import app.adapters.NoteListAdapter;
import viewmodel.MainViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search, the archive and trash lists, emptying the trash and the autoDelete work. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndTrashTest {
    /**
     * One day in milliseconds, used both for back-dating notes and for judging the autoDelete
     * schedule.
     */
    private static final long DAY = 86_400_000L;

    /**
     * What a new process starts without: the database, and WorkManager, androidx-startup and the
     * ViewModel factory, whose statics keep an earlier test's application in this JVM.
     */
    @Before
    @After
    public void endProcess() throws ReflectiveOperationException {
        Host.endProcess();
        // All work is cancelled only where WorkManager was initialized, so that a previous test's
        // autoDelete cannot run into this one. The check avoids touching WorkManager in a process
        // where it was never set up.
        if (WorkManagerImpl.isInitialized()) WorkManagerImpl.getInstance().cancelAllWork();
        Host.forgetApplication();
    }

    private static Note note(String title, String content, int type, long modified) {
        // Only the title, content, type and timestamp vary; the timestamp fills both time fields,
        // so back-dating one note back-dates both.
        return new Note(null, title, content, modified, modified, null, type, false, 0, -1L, 0);
    }

    /** Room refuses the main thread: the DAO calls run on another one, as the app's do. */
    private static <T> T off(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }


    private static Set<String> titles(List<Note> notes) {
        // Comparing sets ignores the order the lists use, though two notes with the same title
        // would count once.
        return notes.stream().map(Note::getNoteTitle).collect(Collectors.toSet());
    }

    private static NavController nav(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    /** Opens a drawer item and returns the list the search screen shows, once it is expected. */
    private static SearchFragment open(MainActivity main, int item) {
        // Runs the drawer menu's handler for the item as a tap would, then idles so the navigation
        // completes.
        main.binding.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (SearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void assertList(Set<String> expected, SearchFragment screen) {
        RecyclerView list = screen.recyclerView;
        // The adapter is attached and refilled asynchronously as the query runs, so the titles are
        // polled until they match. The assertions then repeat the check so a mismatch is reported.
        await(() -> list.getAdapter() != null && titles(((NoteListAdapter) list.getAdapter()).notes).equals(expected));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(expected, titles(((NoteListAdapter) list.getAdapter()).notes));
    }

    private static void click(SearchFragment screen, String title) {
        RecyclerView list = screen.recyclerView;
        // Measuring and laying out at a fixed 480 by 4000 pixels gives the list room to bind its
        // rows. findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<Note> notes = ((NoteListAdapter) list.getAdapter()).notes;
        for (int i = 0; i < notes.size(); i++) {
            // Every row with the given title is clicked, not only the first.
            if (notes.get(i).getNoteTitle().equals(title)) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the first run of the "autoDelete" work that MainActivity enqueues at once. */
    private static void awaitAutoDelete(long since) {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        await(() -> {
            try {
                WorkInfo info = work.getWorkInfosForUniqueWork("autoDelete").get().get(0);
                // The run counts as done once the work is enqueued again with a next time more
                // than half a day after since. DAY / 2 is 43,200,000 ms, so the next run must be
                // over 12 hours away. Before the work exists, get(0) throws, and the catch turns
                // that into another poll.
                return info.getState() == WorkInfo.State.ENQUEUED && info.getNextScheduleTimeMillis() > since + DAY / 2;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void drawerOpensSearchArchiveAndTrashEachListingItsNotes() throws Exception {
        Host.startProviders();
        long now = System.currentTimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the first autoDelete run before inserting keeps that run from seeing these
        // notes.
        awaitAutoDelete(now);
        NotesDao dao = NotesRoomDatabase.Companion.getDatabase(main).notesDao();
        // With these types, the expected lists are: search finds "Shopping", "Milk run" and "Old
        // milk"; the archive lists "Old milk"; the trash lists "Spilt milk" and "Burnt toast".
        // "Gone milk" is expected in none of them.
        for (Note n : List.of(note("Shopping", "milk and eggs", 1, now), note("Milk run", "", 3, now),
                note("Bread", "rye", 1, now), note("Old milk", "", 2, now), note("Spilt milk", "", 5, now),
                note("Burnt toast", "", 6, now), note("Gone milk", "", 10, now)))
            off(() -> dao.simpleInsert(n));

        // The query filters titles and bodies as it is typed; the given search SQL also finds
        // archived notes, never trashed or deleted ones.
        SearchFragment search = open(main, R.id.search);
        search.binding.searchEditText.setText("milk");
        assertList(Set.of("Shopping", "Milk run", "Old milk"), search);
        search.binding.searchEditText.setText("rye");
        assertList(Set.of("Bread"), search);
        search.binding.searchEditText.setText("nothing like it");
        // With no match, the empty view is shown and the list is hidden.
        await(() -> search.binding.emptyItems.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        search.binding.backButton.performClick();

        // The archive and the trash list all of theirs, whatever was typed before.
        SearchFragment archive = open(main, R.id.archive);
        assertList(Set.of("Old milk"), archive);
        archive.binding.backButton.performClick();
        SearchFragment trash = open(main, R.id.trash);
        assertList(Set.of("Spilt milk", "Burnt toast"), trash);
        // A trashed note does not open: it shows the hint only.
        click(trash, "Spilt milk");
        assertEquals(main.getString(R.string.long_click), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.searchFragment, nav(main).getCurrentDestination().getId());
        trash.binding.backButton.performClick();
        assertEquals(R.id.mainFragment, nav(main).getCurrentDestination().getId());

        SearchFragment again = open(main, R.id.search);
        again.binding.searchEditText.setText("eggs");
        assertList(Set.of("Shopping"), again);
        click(again, "Shopping");
        // Tapping a result that is not trashed opens the editor with that note in MainViewModel,
        // and back returns to the search screen.
        assertEquals(R.id.noteEditFragment, nav(main).getCurrentDestination().getId());
        assertEquals("Shopping", new ViewModelProvider(main).get(MainViewModel.class).getNote().getNoteTitle());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.searchFragment, nav(main).getCurrentDestination().getId());
    }

    @Test
    public void autoDeleteWorkAndEmptyingTheTrashRemoveOnlyTrashedNotes() throws Exception {
        Host.startProviders();
        android.app.Application app = RuntimeEnvironment.getApplication();
        NotesDao dao = NotesRoomDatabase.Companion.getDatabase(app).notesDao();
        ImagesDao images = NotesRoomDatabase.Companion.getDatabase(app).imagesDao();
        // Everything dated "before" is two days old, so it is older than any one-day cut the test
        // looks for, while "trashed today" is not.
        long now = System.currentTimeMillis(), before = now - 2 * DAY;
        File file = new File(app.getFilesDir(), before + ".jpg");
        file.createNewFile();
        // The image row points at a real file, so the test can check that the file itself is
        // removed along with the row.
        long imageId = off(() -> images.insert(new ImageData(null, file.getPath(), before, before, null, 0)));
        // The photo note's content is JSON naming the image id, which is how the trashed note is
        // tied to its image.
        String photo = new Gson().toJson(new ImageNoteContent("x", new ArrayList<>(List.of(imageId))));
        for (Note n : List.of(note("active", "", 1, before), note("archived", "", 4, before),
                note("trashed today", "", 5, now), note("trashed before", "", 6, before),
                note("photo trashed before", photo, 9, before)))
            off(() -> dao.simpleInsert(n));

        // The notes already exist when MainActivity enqueues autoDelete, so that first run is
        // expected to remove the two old trashed notes along with the photo note's file and image
        // row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitAutoDelete(now);
        // Reading every id and then those notes lists each stored row whatever its type.
        assertEquals(Set.of("active", "archived", "trashed today"), titles(off(() -> dao.getNotesByIds(dao.getAllIds()))));
        assertFalse(file.exists());
        assertNull(off(() -> images.getImagePathById(imageId)));

        // Emptying the trash from the main screen's menu, in its trash view, deletes each note of it.
        new ViewModelProvider(main).get(DatabaseViewModel.class).setFilter(3);
        MainFragment screen = (MainFragment) ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getPrimaryNavigationFragment();
        await(() -> screen.binding.recyclerView.getAdapter() instanceof NotesAdapter
                && titles(((NotesAdapter) screen.binding.recyclerView.getAdapter()).items).equals(Set.of("trashed today")));
        screen.binding.toolbar.getMenu().performIdentifierAction(R.id.empty_trash_menu_item, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty view appearing means the list has refreshed after the deletion; the database
        // check follows it.
        await(() -> screen.binding.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(Set.of("active", "archived"), titles(off(() -> dao.getNotesByIds(dao.getAllIds()))));
    }
}
