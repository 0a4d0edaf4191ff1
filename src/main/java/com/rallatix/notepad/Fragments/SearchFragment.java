/*
 * Shows notes that match a typed query, or the trash or archive list, in a staggered grid.
 * onCreateView binds the layout's views and hooks the query field to DatabaseViewModel through
 * SearchTextWatcher. It then reads the "SEARCH_MODE" argument, observes one of that view model's
 * LiveData sources with a SearchResultObserver given a mode number, and logs an analytics event
 * for the mode. Every observer is tied to the view lifecycle, so results stop arriving once the
 * view is destroyed. The binding and recycler view fields are set early in onCreateView and read
 * by its later steps.
 */
package com.rallatix.notepad.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.f_2;
import androidx.appcompat.widget.j3_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.u0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import util.Checks;

import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ldt.springback.view.SpringBackLayout;

import helpers.ViewUtils;

import databinding.SearchFragmentBinding;

import app.listeners.NavClickListener;
import app.listeners.SearchResultObserver;
import app.listeners.SearchTextWatcher;

import support.SearchStateObserver;

import viewmodel.MainViewModel;

public final class SearchFragment extends Fragment {
   public static final int DEFAULT_VALUE;
   public final String logTag;
   /**
    * Assigned only once every required view has been found; each later read rechecks it and throws
    * an uninitialized-property exception if it is still null.
    */
   public SearchFragmentBinding viewBinding;
   /**
    * Holds the result list. onCreateView assigns it twice, and both times it gets the same view.
    */
   public RecyclerView recyclerView;

   static {
      DEFAULT_VALUE = 0;
   }

   public SearchFragment() {
      this.logTag = "SearchFragment";
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      Checks.checkNotNullParameter(inflater, "inflater");
      // getActivity() must be non-null at this point. The saved language code, or "en" when none
      // is stored, is handed to ViewUtils.setAppLanguage before the layout is inflated.
      ViewUtils.setAppLanguage(this.getActivity(), this.getActivity().getSharedPreferences("MAIN_PREF", 0).getString("key.KEY_LANGUAGE", "en"));
      View view = inflater.inflate(R.layout.fragment_search, group, false);
      // Binds every required child view; the last id tried is reported if one is missing.
      int id = R.id.back_button;
      ImageView backButton = (ImageView) ViewUtils.findChildViewById(view, R.id.back_button);
      if (backButton != null) {
         id = R.id.bannerAd;
         LinearLayout bannerAd = (LinearLayout) ViewUtils.findChildViewById(view, R.id.bannerAd);
         if (bannerAd != null) {
            id = R.id.empty_image;
            ImageView emptyImage = (ImageView) ViewUtils.findChildViewById(view, R.id.empty_image);
            if (emptyImage != null) {
               id = R.id.empty_items;
               LinearLayout emptyItems = (LinearLayout) ViewUtils.findChildViewById(view, R.id.empty_items);
               if (emptyItems != null) {
                  id = R.id.empty_text;
                  TextView emptyText = (TextView) ViewUtils.findChildViewById(view, R.id.empty_text);
                  if (emptyText != null) {
                     id = R.id.result_recycler_view;
                     RecyclerView resultRecyclerView = (RecyclerView) ViewUtils.findChildViewById(view, R.id.result_recycler_view);
                     if (resultRecyclerView != null) {
                        id = R.id.se1;
                        ImageView se1 = (ImageView) ViewUtils.findChildViewById(view, R.id.se1);
                        if (se1 != null) {
                           id = R.id.search_edit_text;
                           EditText searchEditText = (EditText) ViewUtils.findChildViewById(view, R.id.search_edit_text);
                           if (searchEditText != null) {
                              id = R.id.springBackLayout;
                              SpringBackLayout springBackLayout = (SpringBackLayout) ViewUtils.findChildViewById(view, R.id.springBackLayout);
                              if (springBackLayout != null) {
                                 // The root view is cast to LinearLayout, so the layout's root
                                 // must be a LinearLayout or this line throws ClassCastException.
                                 this.viewBinding = new SearchFragmentBinding((LinearLayout) view, backButton, bannerAd, emptyImage,
                                       emptyItems, emptyText, resultRecyclerView, se1, searchEditText, springBackLayout);
                                 this.recyclerView = resultRecyclerView;
                                 Log.d("XXXXXX", "SearchFragment");
                                 SearchFragmentBinding binding = this.viewBinding;
                                 if (binding == null) {
                                    Checks.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                 }

                                 this.recyclerView = (RecyclerView) binding.resultRecyclerView;
                                 // The column count is read from an integer resource, so it can
                                 // vary with the configuration the resources are chosen for.
                                 int columns = this.getResources().getInteger(R.integer.columns_count);
                                 RecyclerView searchRecyclerView = this.recyclerView;
                                 if (searchRecyclerView == null) {
                                    Checks.throwUninitializedPropertyAccessException("searchRecyclerView");
                                    throw null;
                                 }

                                 searchRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(columns));
                                 binding = this.viewBinding;
                                 if (binding == null) {
                                    Checks.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                 }

                                 ((ImageView) binding.backButton).setOnClickListener(new NavClickListener(this, 1));
                                 Checks.checkNotNull(view);
                                 // Both view models are looked up with requireActivity(), which
                                 // throws IllegalStateException if the fragment is not attached.
                                 DatabaseViewModel databaseViewModel = (DatabaseViewModel) new f_2((u0_2) this.requireActivity()).l(DatabaseViewModel.class);
                                 MainViewModel mainViewModel = (MainViewModel) new f_2((u0_2) this.requireActivity()).l(MainViewModel.class);
                                 binding = this.viewBinding;
                                 if (binding == null) {
                                    Checks.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                 }

                                 TextView searchField = (EditText) binding.searchEditText;
                                 Checks.checkNotNullExpressionValue(searchField, "searchEditText");
                                 // Every text change goes to DatabaseViewModel through
                                 // SearchTextWatcher; results come back through the observers
                                 // registered below.
                                 searchField.addTextChangedListener(new SearchTextWatcher(databaseViewModel));
                                 // requireArguments() throws if no bundle was supplied.
                                 // String.valueOf turns a missing key into the string "null",
                                 // which matches no case, so only the editorOpen observer gets
                                 // registered.
                                 String searchMode = String.valueOf(this.requireArguments().getString("SEARCH_MODE"));
                                 // The switch tests the hash code first, and each case still
                                 // compares with equals, so a different string that shares a hash
                                 // falls through without effect.
                                 switch (searchMode.hashCode()) {
                                 case 322048467:
                                    if (searchMode.equals("TYPE_TRASH")) {
                                       Log.d(this.logTag, "TYPE_TRASH");
                                       // Trash mode observes trashedNotes and passes mode 1 to
                                       // SearchResultObserver; archive mode passes 0 and search
                                       // mode passes 2.
                                       databaseViewModel.trashedNotes.observe(this.getViewLifecycleOwner(), new SearchResultObserver(this, mainViewModel, databaseViewModel, 1));
                                       Context context = this.getContext();
                                       if (context != null) {
                                          // The analytics event is skipped whenever getContext()
                                          // returns null; the observer has already been registered
                                          // by then.
                                          FirebaseAnalytics.getInstance(context).logEvent("SearchFragment_trash", null);
                                       }
                                    }
                                    break;
                                 case 569753757:
                                    if (searchMode.equals("TYPE_ARCHIVE")) {
                                       Log.d(this.logTag, "TYPE_ARCHIVE");
                                       databaseViewModel.archivedNotes.observe(this.getViewLifecycleOwner(), new SearchResultObserver(this, mainViewModel, databaseViewModel, 0));
                                       Context context = this.getContext();
                                       if (context != null) {
                                          FirebaseAnalytics.getInstance(context).logEvent("SearchFragment_archive", null);
                                       }
                                    }
                                    break;
                                 case 1352931917:
                                    if (searchMode.equals("TYPE_SEARCH")) {
                                       Log.d(this.logTag, "TYPE_SEARCH");
                                       binding = this.viewBinding;
                                       if (binding == null) {
                                          Checks.throwUninitializedPropertyAccessException("binding");
                                          throw null;
                                       }

                                       ((EditText) binding.searchEditText).postDelayed(new j3_2(this, 5), 50L);
                                       // In search mode, a 50 ms delayed post is queued on the
                                       // edit text before searchResults is observed with mode 2.
                                       databaseViewModel.searchResults.observe(this.getViewLifecycleOwner(), new SearchResultObserver(this, mainViewModel, databaseViewModel, 2));
                                       Context context = this.getContext();
                                       if (context != null) {
                                          FirebaseAnalytics.getInstance(context).logEvent("SearchFragment_search", null);
                                       }
                                    }
                                 }

                                 // editorOpen is observed in every mode, including an unknown or
                                 // missing one.
                                 mainViewModel.editorOpen.observe(this.getViewLifecycleOwner(), new SearchStateObserver(this, 2));
                                 return view;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id still holds the first view that was not found. For example, if empty_text is absent,
      // the message ends with that view's full resource name, in the form package:id/empty_text.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // Only defers to the base class; all setup happens in onCreateView.
      super.onCreate(bundle);
   }
}
