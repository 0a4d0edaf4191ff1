package com.rallatix.notepad.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Splash;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;

import java.io.File;
import java.io.IOException;

import app.listeners.DelegatingCallback;
import app.listeners.FragmentActionClickListener;
import app.listeners.MainClickListener;
import app.listeners.MainContextMenuListener;
import app.listeners.MainFragmentClickListener;
import app.listeners.MainFragmentMenuListener;
import app.listeners.MainMenuItemClickListener;
import app.listeners.MainObserver;
import app.listeners.MainTouchListener;
import app.listeners.SortOptionClickListener;
import app.listeners2.MenuItemClickListener;
import app.ui.binding.MainScreenBinding;
import common.AppUtils;
import kotlin.jvm.internal.Ref;
import viewmodel.MainViewModel;

/**
 * The main screen: the notes list. The navigation graph's mainFragment. The notes come from the
 * activity's DatabaseViewModel in the order of SORT_BY and SORT_TYPE, as a list or a grid
 * (DISPLAY_TYPE); a note opens in the editor through the shared MainViewModel.
 */
public final class MainFragment extends Fragment {
    private static final String PREFS = "com.rallatix.notepad.sharedPrefs";
    private static final int GRID_SPAN_COUNT = 2;

    public MainScreenBinding binding;
    public MainViewModel mainViewModel;
    public ActivityResultLauncher<Intent> purchaseLauncher;
    /** Filled in onViewCreated; the listeners read it when they run. */
    public final Ref.ObjectRef<DatabaseViewModel> databaseViewModel = new Ref.ObjectRef<>();
    private boolean returning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new MainObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        binding = MainScreenBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        databaseViewModel.element = new ViewModelProvider(requireActivity()).get(DatabaseViewModel.class);
        RecyclerView recyclerView = binding.recyclerView;
        SharedPreferences prefs = requireActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // DISPLAY_TYPE holds the capitalised label that FragmentActionClickListener stores.
        String grid = AppUtils.capitalize(getString(R.string.gird));
        boolean isGrid = grid.equals(prefs.getString("DISPLAY_TYPE", null));
        binding.displayTypeText.setText(isGrid ? grid : AppUtils.capitalize(getString(R.string.list)));
        binding.displayTypeIcon.setImageResource(isGrid ? R.drawable.ic_grid : R.drawable.ic_list_format);
        recyclerView.setLayoutManager(isGrid
                ? new StaggeredGridLayoutManager(GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
                : new LinearLayoutManager(requireContext()));
        showSortOrder(prefs);

        databaseViewModel.element.getSortedNotes().observe(getViewLifecycleOwner(),
                new MainFragmentMenuListener(recyclerView, this, databaseViewModel));
        binding.toolbar.inflateMenu(R.menu.main_menu);
        binding.toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this, recyclerView, databaseViewModel));
        // This screen shows the notes; the archive and trash lists are the search screen's.
        new DelegatingCallback(binding.toolbar, 0, this, databaseViewModel).onChanged(1);

        binding.relativeLayoutSearch.setOnClickListener(new MainFragmentClickListener(this, 0));
        binding.imageViewOne.setOnClickListener(new MainFragmentClickListener(this, 1));
        binding.imageViewTwo.setOnClickListener(new MainFragmentClickListener(this, 2));
        binding.imageViewThree.setOnClickListener(new MainFragmentClickListener(this, 3));
        binding.fabSecondary.setOnClickListener(new MainFragmentClickListener(this, 4));
        binding.fabAdd.setOnClickListener(new MainFragmentClickListener(this, 5));
        binding.fabPhoto.setOnClickListener(new MainClickListener(this, binding.contextMenuAnchor, 0));
        binding.sortByTitleCard.setOnClickListener(new SortOptionClickListener(this, databaseViewModel, 0));
        binding.sortByDateCard.setOnClickListener(new SortOptionClickListener(this, databaseViewModel, 1));
        binding.cardViewThird.setOnClickListener(new FragmentActionClickListener(this, recyclerView, GRID_SPAN_COUNT, 0));
        recyclerView.setOnTouchListener(new MainTouchListener(this, 0));
        binding.emptyView.setOnTouchListener(new MainTouchListener(this, 1));
        updateSubscription(Splash.isSubscribed);

        // A request to open the editor is spent once the editor has opened: coming back here
        // must not open it again. One made before this screen first showed still opens it.
        if (returning) {
            mainViewModel.setEditorOpen(false);
        }
        returning = true;
        mainViewModel.editorOpen.observe(getViewLifecycleOwner(), new MainObserver(this));
        openFromWidget(requireActivity().getIntent());
    }

    /**
     * The widget's buttons, the call bubble and the after-call screen start MainActivity with
     * "widgetButtonPressed": a new note, list or photo note opens, and back from it leaves the app.
     */
    private void openFromWidget(Intent intent) {
        String pressed = intent.getStringExtra("widgetButtonPressed");
        if (pressed == null) {
            return;
        }
        intent.removeExtra("widgetButtonPressed");
        switch (pressed) {
            case "newNoteButtonPressed":
            case "POPUP_NEW_NOTE":
                createNote();
                break;
            case "newListButtonPressed":
            case "POPUP_NEW_LIST":
                createChecklist();
                break;
            case "newImageButtonPressed":
                // The camera or gallery choice needs the screen attached to its window.
                binding.fabPhoto.post(binding.fabPhoto::performClick);
                break;
            default:
                return;
        }
        mainViewModel.shouldExit = true;
    }

    /** Marks the stored sort field and direction on the two sort buttons. */
    private void showSortOrder(SharedPreferences prefs) {
        boolean byTitle = "title".equals(prefs.getString("SORT_BY", "date_modified"));
        int arrow = "ASC".equals(prefs.getString("SORT_TYPE", "DESC"))
                ? R.drawable.round_arrow_upward_24 : R.drawable.round_arrow_downward_24;
        int white = getResources().getColor(R.color.white);
        int text = getResources().getColor(R.color.mainTextColor);
        binding.sortByTitleCard.setCardBackgroundColor(getResources().getColor(byTitle ? R.color.purple_500 : R.color.sec_color));
        binding.sortByDateCard.setCardBackgroundColor(getResources().getColor(byTitle ? R.color.sec_color : R.color.purple_500));
        binding.sortByTitleText.setTextColor(byTitle ? white : text);
        binding.sortByDateText.setTextColor(byTitle ? text : white);
        binding.sortByTitleIcon.setImageResource(byTitle ? arrow : R.drawable.ic_name);
        binding.sortByDateIcon.setImageResource(byTitle ? R.drawable.ic_expand : arrow);
        binding.sortByTitleIcon.setColorFilter(byTitle ? white : text);
        binding.sortByDateIcon.setColorFilter(byTitle ? text : white);
    }

    /** Lists the notes in the order that SORT_BY and SORT_TYPE now hold. */
    public void refreshList(DatabaseViewModel viewModel) {
        SharedPreferences prefs = requireActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean descending = "DESC".equals(prefs.getString("SORT_TYPE", "DESC"));
        if ("title".equals(prefs.getString("SORT_BY", "date_modified"))) {
            viewModel.setViewMode(descending ? 6 : 5);
        } else {
            viewModel.setViewMode(descending ? 1 : 4);
        }
    }

    /**
     * The camera's photo (1010) or the gallery's pick (1020), both started from the photo menu: a
     * new note opens and the editor adds the photo to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK || (requestCode != 1010 && requestCode != 1020)) {
            return;
        }
        mainViewModel.pendingPhotoRequest = requestCode;
        mainViewModel.pendingPhotoData = data;
        createNote();
    }

    public void createNote() {
        openNewNote(1);
    }

    public void createChecklist() {
        openNewNote(3);
    }

    /** Hands a blank note of the type (1 text, 3 checklist) to the editor; id -1 is unsaved. */
    private void openNewNote(int type) {
        binding.fabMenu.close(false);
        mainViewModel.currentNote = new Note(-1L, "", "", 0L, 0L, "-1", type, false, null, -1L, 0);
        mainViewModel.setEditorOpen(true);
    }

    /** Offers the photo sources (camera, gallery) in a context menu on the view. */
    public void handleViewClick(View view) {
        binding.fabMenu.close(true);
        view.setOnCreateContextMenuListener(new MainContextMenuListener(this, 0));
        view.showContextMenu();
    }

    public void buildContextMenu(ContextMenu menu) {
        menu.add(getString(R.string.camera)).setOnMenuItemClickListener(new MainMenuItemClickListener(this, 0));
        menu.add(getString(R.string.gallery)).setOnMenuItemClickListener(new MainMenuItemClickListener(this, 1));
    }

    /** A new, empty file for the camera's photo, named like the app's other images. */
    public File createImageFile() throws IOException {
        File file = new File(requireContext().getFilesDir(), System.currentTimeMillis() + ".jpg");
        file.createNewFile();
        return file;
    }

    /** A subscriber has no use for the premium button. */
    public void updateSubscription(boolean subscribed) {
        binding.imageViewTwo.setVisibility(subscribed ? View.GONE : View.VISIBLE);
    }

    public static boolean isPointInsideView(View view, Point point) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return point.x >= location[0] && point.x <= location[0] + view.getWidth()
                && point.y >= location[1] && point.y <= location[1] + view.getHeight();
    }

    public static void handleToolbarMenuClick(MainFragment fragment, RecyclerView recyclerView,
                                              Ref.ObjectRef<DatabaseViewModel> viewModel, MenuItem item) {
        new MainFragmentMenuListener(recyclerView, fragment, viewModel).onMenuItemClick(item);
    }
}
