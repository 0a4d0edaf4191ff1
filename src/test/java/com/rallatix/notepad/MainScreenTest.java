/*
 * Robolectric test of MainActivity's main screen. start() clears the first-launch flag and builds
 * the activity, and screen() finds MainFragment through the nav host. shown() reads the titles the
 * list's adapter holds, and assertShown polls until they match in order. Notes go in through
 * DatabaseViewModel, setFilter switches between views, and longPress with pick works the context
 * menu. endProcess runs before and after the test and once in the middle to act as a restart.
 * After the restart the test checks the floating menu, the drawer, the exit dialog and a start
 * from the widget.
 */
package com.rallatix.notepad;

import static com.rallatix.notepad.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Fragments.MainFragment;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.support.ExitDialog;
import viewmodel.MainViewModel;

/** The notes list and the main screen's drawer menu and exit dialog, from MainActivity as a later start opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept so the first activity can be paused, stopped and destroyed before the restart.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * What a new process starts without: the database, and the application that the ViewModel
     * factory, androidx-startup and WorkManager keep in statics, which outlive a test in this JVM.
     */
    @Before
    @After
    public void endProcess() throws ReflectiveOperationException {
        // Closes and clears the database singleton, then clears the statics holding the
        // application, so no state crosses between tests.
        Host.endProcess();
        Host.forgetApplication();
    }

    /**
     * A null intent gives a plain launch; the widget case passes an extra.
     */
    private MainActivity start(Intent intent) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MAIN_PREF", 0).edit()
                .putBoolean("key.KEY_FIRST_LAUNCH", false).commit();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainFragment screen() {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }


    /**
     * Returns no titles while the list is hidden or has no adapter, so assertShown() with no
     * titles matches an empty view.
     */
    private List<String> shown() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = screen().binding.recyclerView;
        if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
            for (Note note : ((NotesAdapter) list.getAdapter()).items) titles.add(note.getNoteTitle());
        }
        return titles;
    }

    private void assertShown(String... titles) {
        await(() -> shown().equals(List.of(titles)));
    }

    /** Long-presses the note at the position and picks the item of its context menu. */
    private void longPress(int position, String item) {
        RecyclerView list = screen().binding.recyclerView;
        // Exact specs give the list a 480 by 2000 area, so the rows to press have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The long press opens the note's context menu as an AlertDialog with a list.
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        pick(item);
    }

    private void pick(String item) {
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Items are matched by their text. performItemClick fires the list's click listener
            // for position i, and a missing item fails the test.
            if (menu.getAdapter().getItem(i).toString().equals(item)) {
                menu.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not in the menu");
    }

    private Intent drawer(int item) {
        // Runs the drawer item's action as a tap would, and returns the next started activity or
        // null.
        activity.binding.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Each back in this test must land on the main screen.
        assertEquals(R.id.mainFragment, activity.currentFragmentId);
    }

    private static Note note(String title, int type, long modified) {
        // Creation and modification times both take the modified argument, and the content is one
        // unticked checklist line.
        return new Note(null, title, "[ ] " + title, modified, modified, "-1", type, false, null, -1L, 0);
    }

    @Test
    public void notesAreListedSortedMovedBetweenViewsAndOpenedFromEveryEntry() throws Exception {
        // Sets up the androidx-startup provider before the first activity, as the system would.
        Host.startProviders();
        start(null);
        MainFragment main = screen();
        // The empty view shows before any note exists.
        await(() -> main.binding.emptyView.getVisibility() == View.VISIBLE);
        DatabaseViewModel notes = new ViewModelProvider(activity).get(DatabaseViewModel.class);
        notes.insertNote(note("b", 1, 3));
        notes.insertNote(note("a", 3, 2));
        notes.insertNote(note("c", 1, 1));
        // The first order is newest first: b at 3, a at 2, c at 1.
        assertShown("b", "a", "c");

        // Each sort button flips the direction; the date button first, then the title button.
        main.binding.sortByDateCard.performClick();
        // The date button flips to oldest first: c, a, b.
        assertShown("c", "a", "b");
        main.binding.sortByTitleCard.performClick();
        // The title button first sorts descending (c, b, a), and a second press sorts ascending
        // (a, b, c).
        assertShown("c", "b", "a");
        main.binding.sortByTitleCard.performClick();
        assertShown("a", "b", "c");
        // The third card switches the list to a two-column staggered grid, and a second press
        // switches back to a linear list.
        main.binding.cardViewThird.performClick();
        assertEquals(2, ((StaggeredGridLayoutManager) main.binding.recyclerView.getLayoutManager()).getSpanCount());
        main.binding.cardViewThird.performClick();
        assertTrue(main.binding.recyclerView.getLayoutManager() instanceof LinearLayoutManager);

        // Position 2 is c in a, b, c, and pinning moves it to the top.
        longPress(2, "Pin");
        assertShown("c", "a", "b");
        // Position 1 is a, which goes to the archive; position 1 is then b, which goes to trash.
        longPress(1, "Archive");
        assertShown("c", "b");
        longPress(1, "Move to trash");
        assertShown("c");
        // setFilter switches the shown view: the archive holds a and the trash holds b, and
        // restoring and unarchiving empty both.
        notes.setFilter(2);
        assertShown("a");
        longPress(0, "Unarchive");
        notes.setFilter(3);
        assertShown("b");
        longPress(0, "Restore");
        assertShown();
        // In this view all three show again, with pinned c first.
        notes.setFilter(5);
        assertShown("c", "a", "b");
        longPress(0, "Move to trash");
        assertShown("a", "b");
        notes.setFilter(3);
        assertShown("c");
        // Forever deletion asks first; the positive button removes c from trash.
        longPress(0, "Delete forever");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertShown();

        // A new process reads the same views back.
        controller.pause().stop().destroy();
        Host.endProcess();
        start(null);
        assertShown("a", "b");
        notes = new ViewModelProvider(activity).get(DatabaseViewModel.class);
        notes.setFilter(2);
        // The archive stays empty because a was unarchived before the restart.
        assertShown();

        // New note, new list and the photo sources from the floating menu.
        MainViewModel state = new ViewModelProvider(activity).get(MainViewModel.class);
        screen().binding.fabAdd.performClick();
        // The add button opens the editor with a text note (type 1); the secondary button opens
        // one with a checklist (type 3).
        assertEquals(1, state.currentNote.getNoteType());
        assertEquals(R.id.noteEditFragment, activity.currentFragmentId);
        back();
        screen().binding.fabSecondary.performClick();
        assertEquals(3, state.currentNote.getNoteType());
        back();
        screen().binding.fabPhoto.performClick();
        // The photo button's menu offers Gallery, which starts a pick request for a result.
        pick("Gallery");
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // The drawer's items.
        drawer(R.id.settings);
        assertEquals(R.id.settingsFragment, activity.currentFragmentId);
        back();
        drawer(R.id.trash);
        // The trash item opens a screen whose SEARCH_MODE argument is TYPE_TRASH.
        assertEquals("TYPE_TRASH", activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment().requireArguments().getString("SEARCH_MODE"));
        back();
        assertEquals(Intent.ACTION_CHOOSER, drawer(R.id.share).getAction());
        // Rate opens a store link for the app's package id.
        assertTrue(drawer(R.id.rate).getDataString().endsWith("id=com.rallatix.notepad"));
        activity.onBackPressed();
        // Back on the main screen asks to exit instead of closing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);

        // The widget's new list button: a new checklist, and back from it leaves the app.
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("widgetButtonPressed", "newListButtonPressed"));
        // A fresh activity has its own view model, so it is fetched again.
        state = new ViewModelProvider(activity).get(MainViewModel.class);
        assertEquals(3, state.currentNote.getNoteType());
        assertEquals(R.id.noteEditFragment, activity.currentFragmentId);
        // Started from the widget's new list button, the activity opens a checklist and is set to
        // exit when the editor is left.
        assertTrue(state.shouldExit);
    }
}
