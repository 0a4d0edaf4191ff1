/*
 * Shows the images held by the shared note-editor view model in a swipeable pager and lets the
 * user delete the image on screen. onCreateView sets the locale, logs an analytics event, binds
 * the layout, builds an ImageSliderAdapter over the view model's images list, opens at the
 * "currentPosition" argument, and wires the toolbar and delete views. A delete tap goes through
 * onDeleteClick, which asks for confirmation, to onDeleteConfirmed. That method removes the image
 * from the database, the list and the adapter, then either leaves the screen or moves the pager to
 * a remaining image. The viewPager field links onCreateView to the later delete handling.
 */
package com.rallatix.notepad.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.adapters.ImageSliderAdapter;
import androidx.lifecycle.ViewModelProvider;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import app.notes.viewmodel.NoteEditorViewModel;
import app.ui.binding.TabPagerBinding;
import utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageGalleryFragment extends Fragment {
    public TabPagerBinding binding;
    /**
     * Assigned in onCreateView; onDeleteConfirmed reads the current page from it, so a delete
     * needs the view to have been created first.
     */
    public ViewPager2 viewPager;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        
        // The language saved under "key.KEY_LANGUAGE" in "MAIN_PREF", or "en" when none is saved,
        // is passed to AppUtils.setLocale before the layout is inflated.
        AppUtils.setLocale(getActivity(), getActivity().getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("key.KEY_LANGUAGE", "en"));

        Context context = getContext();
        if(context != null){
            // The analytics event is logged only when a context is available, and it carries no
            // parameters.
            FirebaseAnalytics.getInstance(context).logEvent("ImageGalleryFragment", null);
        }
        
        View inflate = inflater.inflate(R.layout.fragment_image_gallery, container, false);
        // id tracks the view being looked up, so the exception at the end names the first missing
        // one.
        int id = R.id.llDelete;
        LinearLayout linearLayout = inflate.findViewById(id);

        if (linearLayout != null) {
            id = R.id.toolbar;
            Toolbar toolbar = inflate.findViewById(id);
            if (toolbar != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager2 = inflate.findViewById(id);
                if (viewPager2 != null) {
                    
                    // The root view is cast to LinearLayout, so the layout's root element must be
                    // of that type.
                    binding = new TabPagerBinding((LinearLayout)inflate, linearLayout, toolbar, viewPager2);
                    Intrinsics.checkNotNullExpressionValue(binding, "bind(rootView)");
                    
                    // Both view models come from the activity's ViewModelProvider, so these
                    // instances are shared with every fragment of the same activity that asks for
                    // the same classes.
                    final NoteEditorViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(viewmodel.MainViewModel.class);
                    
                    final DatabaseViewModel databaseViewModel = new ViewModelProvider(requireActivity()).get(DatabaseViewModel.class);
                    
                    viewPager = binding.viewPager;
                    Intrinsics.checkNotNullExpressionValue(viewPager, "binding.viewPager");
                    
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    
                    // The adapter receives this same list object, and onDeleteConfirmed later
                    // removes items from it by pager position.
                    ArrayList<ImageData> images = mainViewModel.images;
                    
                    final ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(requireContext, images, databaseViewModel);
                    
                    viewPager.setAdapter(imageSliderAdapter);
                    
                    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ImageGalleryFragment.onNavigateUpClick(ImageGalleryFragment.this, view);
                        }
                    });
                    
                    Bundle arguments = getArguments();
                    // getInt gives 0 when "currentPosition" is absent, so the first image is used
                    // unless a position is passed. position is null only without arguments.
                    Integer position = null;
                    if(arguments != null){
                        position = arguments.getInt("currentPosition");
                    }

                    if (position != null) {
                        // The jump to the passed position is made without a scroll animation.
                        viewPager.setCurrentItem(position, false);
                    }
                    
                    
                    // A tap on this view starts deletion of the image currently shown, after a
                    // confirmation dialog.
                    binding.linearLayoutContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ImageGalleryFragment.onDeleteClick(ImageGalleryFragment.this, mainViewModel, databaseViewModel, imageSliderAdapter, view);
                        }
                    });
                    
                    return inflate;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }
    public static final void onNavigateUpClick(ImageGalleryFragment imageGalleryFragment, View view) {
        Intrinsics.checkNotNullParameter(imageGalleryFragment, "this$0");
        NavHostFragment.findNavController(imageGalleryFragment).navigateUp();
    }
    
    /**
     * Shows a yes/no dialog. Only the positive button has a listener, so choosing no just
     * dismisses it and nothing changes.
     */
    public static final void onDeleteClick(final ImageGalleryFragment imageGalleryFragment, final NoteEditorViewModel mainViewModel, final DatabaseViewModel databaseViewModel, final ImageSliderAdapter imageSliderAdapter, View view) {
        Intrinsics.checkNotNullParameter(imageGalleryFragment, "this$0");
        Intrinsics.checkNotNullParameter(mainViewModel, "$mainViewModel");
        Intrinsics.checkNotNullParameter(databaseViewModel, "$databaseViewModel");
        Intrinsics.checkNotNullParameter(imageSliderAdapter, "$galleryAdapter");
        new AlertDialog.Builder(imageGalleryFragment.getContext()).setTitle(imageGalleryFragment.getResources().getString(R.string.delete)).setMessage(imageGalleryFragment.getResources().getString(R.string.delete_question_image)).setPositiveButton(imageGalleryFragment.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                ImageGalleryFragment.onDeleteConfirmed(mainViewModel, imageGalleryFragment, databaseViewModel, imageSliderAdapter, dialogInterface, i);
            }
        }).setNegativeButton(android.R.string.no, (DialogInterface.OnClickListener) null).show();
    }
    
    /**
     * Deletes the image on the current page from the database, then from the view model's list,
     * then from the adapter. notifyItemRemoved comes after the list removal so that the position
     * matches the item just removed.
     */
    public static final void onDeleteConfirmed(NoteEditorViewModel mainViewModel, ImageGalleryFragment imageGalleryFragment, DatabaseViewModel databaseViewModel, ImageSliderAdapter imageSliderAdapter, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(mainViewModel, "$mainViewModel");
        Intrinsics.checkNotNullParameter(imageGalleryFragment, "this$0");
        Intrinsics.checkNotNullParameter(databaseViewModel, "$databaseViewModel");
        Intrinsics.checkNotNullParameter(imageSliderAdapter, "$galleryAdapter");
        Note note = mainViewModel.currentNote;
        // nothing is deleted for a note whose id is -1
        boolean skipDelete = false;
        // A null note or a null id does not prevent deletion; only an id of exactly -1 does.
        if(note != null){
            Long nId = note.getNId();
            if(nId != null){
                if (nId.longValue() == -1) {
                    skipDelete = true;
                }
            }
        }
        if (!skipDelete) {
            ArrayList<Long> listIds = new ArrayList<>();
            ViewPager2 viewPager = imageGalleryFragment.viewPager;
            Integer currentItem = null;
            // An unassigned viewPager raises UninitializedPropertyAccessException instead of the
            // delete going ahead.
            if (viewPager != null){
                currentItem = Integer.valueOf(viewPager.getCurrentItem());
            }else {
                Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                throw null;
            }
            int position = currentItem.intValue();
            // The image id must be non-null; it is sent to deleteImagesByIds as a one-element
            // list.
            Long imageId = mainViewModel.images.get(position).getImageId();
            Intrinsics.checkNotNull(imageId);
            listIds.add(imageId);
            databaseViewModel.deleteImagesByIds(listIds);
            mainViewModel.images.remove(position);
            imageSliderAdapter.notifyItemRemoved(position);
            // With nothing left to show, the screen closes.
            if (imageSliderAdapter.getItemCount() == 0) {
                NavHostFragment.findNavController(imageGalleryFragment).navigateUp();
                return;
            }
            ArrayList<ImageData> images = mainViewModel.images;
            if(images != null){
                if (images.size() == 0) {
                    NavHostFragment.findNavController(imageGalleryFragment).navigateUp();
                    return;
                }else {
                    // The pager keeps the same index when an image still sits there; otherwise it
                    // steps back one. For example, with three images, deleting index 0 shows the
                    // former index 1 at index 0. Deleting index 2, if the adapter then reports two
                    // items, shows index 1, because 2 is not below 2.
                    if (imageSliderAdapter.getItemCount() > position) {
                        if(viewPager != null){
                            viewPager.setCurrentItem(position, false);
                        }else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        
                    } else {
                        if(viewPager != null){
                            viewPager.setCurrentItem(position - 1, false);
                        }else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                    }
                }
                
            }else {
                // A null images list also leaves the screen.
                NavHostFragment.findNavController(imageGalleryFragment).navigateUp();
            }
        }
    }
}
