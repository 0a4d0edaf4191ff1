package com.rallatix.notepad;

import static com.rallatix.notepad.Host.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rallatix.notepad.Fragments.NoteEditFragment;
import com.rallatix.notepad.Fragments.NotesWidget;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;
import com.rallatix.notepad.Services.WidgetRemoteViewsService;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget lists the notes, follows saves, and its taps open the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.LauncherListAdapter.class)
public class WidgetTest {
    /**
     * The widget list's adapter as Android has it (Robolectric's own one asks the factory for rows
     * before onDataSetChanged, which Android never does); the rows are read below as the launcher
     * reads them.
     */
    @Implements(className = "android.widget.RemoteViewsAdapter", isInAndroidSdk = false)
    public static class LauncherListAdapter {
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void endProcess() throws ReflectiveOperationException {
        Host.endProcess();
    }

    private static Note note(String title, String content, int type) {
        return new Note(null, title, content, 1L, 1L, null, type, false, null, -1L, 0);
    }

    /**
     * What the launcher does on notifyAppWidgetViewDataChanged: reloads the factory (off the main
     * thread) and shows its rows in the widget's list; returns each row's title and content.
     */
    private List<String> rows(RemoteViewsService.RemoteViewsFactory factory, ListView list) throws InterruptedException {
        Thread load = new Thread(factory::onDataSetChanged);
        load.start();
        load.join();
        List<String> rows = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Android's list adapter marks each row as a collection item and hands it to the list
            // inside a frame.
            RemoteViews item = factory.getViewAt(i);
            item.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
            FrameLayout row = new FrameLayout(app);
            row.addView(item.apply(app, row));
            views.add(row);
            rows.add(((TextView) row.findViewById(R.id.title_text)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.content_preview_text)).getText());
        }
        list.setAdapter(new ArrayAdapter<View>(app, 0, views) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return views.get(position);
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return rows;
    }

    private static View redrawn(ShadowAppWidgetManager widgets, int widgetId, View before) throws InterruptedException {
        await(() -> widgets.getViewFor(widgetId) != before);
        return widgets.getViewFor(widgetId);
    }

    @Test
    public void widgetListsPresentNotesFollowsSavesAndItsTapsOpenTheApp() throws Exception {
        Host.startProviders();
        NotesDao dao = NotesRoomDatabase.Companion.getDatabase(app).notesDao();
        Thread save = new Thread(() -> {
            // A photo note whose last image was deleted keeps an empty body.
            for (Note saved : List.of(note("Shopping", "[x] milk\n[ ] eggs", 3), note("Photo", "", 7), note("Archived", "old", 2), note("Trashed", "old", 5)))
                dao.simpleInsert(saved);
        });
        save.start();
        save.join();

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = widgets.createWidget(NotesWidget.class, R.layout.notes_widget);
        View widget = widgets.getViewFor(widgetId);
        Intent adapterIntent = new Intent(app, WidgetRemoteViewsService.class);
        assertEquals(Manifest.permission.BIND_REMOTEVIEWS,
                app.getPackageManager().resolveService(adapterIntent, 0).serviceInfo.permission);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(WidgetRemoteViewsService.class).onGetViewFactory(adapterIntent);
        ListView list = widget.findViewById(R.id.notes_list_view);
        assertEquals(List.of("Shopping: \u2713 milk\n\u25A1 eggs", "Photo: "), rows(factory, list));

        // An update of the app redraws the widget (AppUpdateReceiver).
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        widget = redrawn(widgets, widgetId, widget);
        // A note saved afterwards: the app's refresh broadcast redraws the widget, whose list reloads.
        new DatabaseViewModel(app).insertNote(note("Later", "new text", 1));
        widget = redrawn(widgets, widgetId, widget);
        list = widget.findViewById(R.id.notes_list_view);
        assertEquals(List.of("Shopping: \u2713 milk\n\u25A1 eggs", "Photo: ", "Later: new text"), rows(factory, list));

        String[] buttons = {"newNoteButtonPressed", "newListButtonPressed", "newImageButtonPressed"};
        int[] ids = {R.id.new_note_button, R.id.new_list_button, R.id.new_image_button};
        for (int i = 0; i < 3; i++) {
            widget.findViewById(ids[i]).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(buttons[i], opened.getStringExtra("widgetButtonPressed"));
        }

        // A row opens MainActivity, whose main screen opens the editor on the row's note.
        list.performItemClick(list.getChildAt(2), 2, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Supplier<Fragment> shown = () -> main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        await(() -> shown.get() instanceof NoteEditFragment && ((NoteEditFragment) shown.get()).noteTitle.length() > 0);
        assertEquals("Later", ((NoteEditFragment) shown.get()).noteTitle.getText().toString());
    }
}
