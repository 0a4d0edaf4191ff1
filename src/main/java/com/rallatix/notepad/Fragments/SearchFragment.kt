/*
 * Shows a grid of notes in one of three modes, chosen by the "SEARCH_MODE" argument: trash,
 * archive or a live text search. onCreateView applies the stored language, inflates the layout,
 * and hooks the search field to DatabaseViewModel through SearchTextWatcher. It then observes the
 * one DatabaseViewModel list that fits the mode, and each emission rebuilds the adapter or shows
 * the empty view. Both view models are scoped to the activity, so other screens share them. A true
 * value from MainViewModel's loading sends the user to the note editor.
 */
package com.rallatix.notepad.Fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.rallatix.notepad.note.R
import com.google.firebase.analytics.FirebaseAnalytics
import utils.AppUtils
import app.adapters.NoteListAdapter
import app.listeners2.SearchTextWatcher
import app.ui.binding.SearchListBinding
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import com.rallatix.notepad.Model.Note
import app.notes.viewmodel.NoteEditorViewModel
import viewmodel.MainViewModel

class SearchFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchListBinding

    private val tag = "SearchFragment"

    // The names the search screen's handlers (app.listeners) read.
    @JvmField val logTag = tag
    /**
     * Stays null until onCreateView runs and then points at the same RecyclerView as
     * searchRecyclerView.
     */
    @JvmField var recyclerView: RecyclerView? = null

    private lateinit var searchRecyclerView: RecyclerView

    /**
     * The lint suppression covers the activity!! call below.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // activity!! throws if the fragment is not attached, which is not the case while
        // onCreateView runs.
        val pref: SharedPreferences =
            activity!!.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE)
        // "en" is returned only when the key has never been stored.
        val lang = pref.getString("key.KEY_LANGUAGE", "en")
        AppUtils.setLocale(activity, lang)


        val rootView = inflater.inflate(R.layout.fragment_search, container, false)
        binding = SearchListBinding.bind(rootView)
        searchRecyclerView = binding.resultRecyclerView

        Log.d("XXXXXX", "SearchFragment")

        searchRecyclerView = binding.resultRecyclerView
        recyclerView = searchRecyclerView

        // The span count comes from a resource, so it can differ by configuration; a value of 2
        // gives two staggered columns.
        val spanCount = resources.getInteger(R.integer.columns_count)
        searchRecyclerView.layoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)


        binding.backButton.setOnClickListener {
            navigateBack(it)
        }

        // Scoping to requireActivity() returns the same instances that other fragments of this
        // activity get, and they outlive this view.
        val databaseViewModel = ViewModelProvider(requireActivity()).get(DatabaseViewModel::class.java)
        val mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // A new screen starts with an empty search field, so the query typed on an earlier one
        // (the view model outlives it) no longer filters its list.
        databaseViewModel.searchQuery.value = "%%"
        // Every text change goes through the watcher into databaseViewModel, which drives
        // searchResults.
        binding.searchEditText.addTextChangedListener(
            SearchTextWatcher(
                databaseViewModel
            )
        )

        // requireArguments() throws if no bundle was passed. A missing key turns into the string
        // "null", which matches no branch, so no list is observed and the grid keeps no adapter.
        val searchMode = requireArguments().getString("SEARCH_MODE").toString()

        when (searchMode) {
            ("TYPE_TRASH") -> {
                Log.d(tag, "TYPE_TRASH")

                // Observing with viewLifecycleOwner drops the observer when the view is destroyed,
                // so a recreated view does not add a second one.
                databaseViewModel.trashNotes.observe(viewLifecycleOwner) { trashList ->
                    showTrashResults(mainViewModel, databaseViewModel, trashList)
                }
                // When context is null, no event is logged.
                val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
                firebaseAnalytics?.logEvent("SearchFragment_trash", null)
            }

            ("TYPE_ARCHIVE") -> {
                Log.d(tag, "TYPE_ARCHIVE")

                databaseViewModel.archivedNotes.observe(viewLifecycleOwner) { archiveList ->
                    showArchiveResults(mainViewModel, databaseViewModel, archiveList)
                }
                val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
                firebaseAnalytics?.logEvent("SearchFragment_archive", null)
            }

            ("TYPE_SEARCH") -> {
                Log.d(tag, "TYPE_SEARCH")

                // Runs on the main thread about 50 ms later, after onCreateView has returned the
                // view.
                binding.searchEditText.postDelayed({
                    showSearchKeyboard()
                }, 50)


                databaseViewModel.searchResults.observe(viewLifecycleOwner) { resultList ->
                    showSearchResults(mainViewModel, databaseViewModel, resultList)
                }

                val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
                firebaseAnalytics?.logEvent("SearchFragment_search", null)
            }
        }

        // LiveData hands its current value to a new observer, so a true value still held when this
        // view is created navigates at once.
        mainViewModel.loading.observe(viewLifecycleOwner) { shouldNavigate ->
            navigateToNoteEdit(shouldNavigate)
        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * If context is null, imm is null and the keyboard is not requested, although focus is still
     * moved to the field.
     */
    private fun showSearchKeyboard() {
        binding.searchEditText.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(binding.searchEditText, 0)
    }

    /**
     * Each emission builds a new NoteListAdapter instead of updating the old one. For example, a
     * list of 3 notes shows the grid with 3 items, while a null or empty list hides the grid and
     * shows emptyItems.
     */
    private fun showTrashResults(
        mainViewModel: NoteEditorViewModel,
        databaseViewModel: DatabaseViewModel,
        resultTrashList: List<Note>?,
    ) {
        if (!resultTrashList.isNullOrEmpty()) {
            searchRecyclerView.visibility = View.VISIBLE
            binding.emptyItems.visibility = View.GONE
            searchRecyclerView.adapter = NoteListAdapter(
                mainViewModel,
                databaseViewModel,
                resultTrashList, requireContext()
            )
            Log.d(tag, "resultTrashList: ${resultTrashList.size}")
        } else {
            searchRecyclerView.visibility = View.GONE
            binding.emptyItems.visibility = View.VISIBLE
        }
    }

    /**
     * Works the same way as showTrashResults, using the archived list.
     */
    private fun showArchiveResults(
        mainViewModel: NoteEditorViewModel,
        databaseViewModel: DatabaseViewModel,
        resultArchivedList: List<Note>?,
    ) {
        if (!resultArchivedList.isNullOrEmpty()) {
            searchRecyclerView.visibility = View.VISIBLE
            binding.emptyItems.visibility = View.GONE
            searchRecyclerView.adapter = NoteListAdapter(
                mainViewModel,
                databaseViewModel,
                resultArchivedList, requireContext()
            )
            Log.d(tag, "resultArchivedList: ${resultArchivedList.size}")

        } else {
            searchRecyclerView.visibility = View.GONE
            binding.emptyItems.visibility = View.VISIBLE
        }
    }

    /**
     * Works the same way as the trash and archive handlers, without the size log.
     */
    private fun showSearchResults(
        mainViewModel: NoteEditorViewModel,
        databaseViewModel: DatabaseViewModel,
        searchList: List<Note>?,
    ) {
        if (!searchList.isNullOrEmpty()) {
            searchRecyclerView.visibility = View.VISIBLE
            binding.emptyItems.visibility = View.GONE
            searchRecyclerView.adapter = NoteListAdapter(
                mainViewModel,
                databaseViewModel,
                searchList, requireContext()
            )
        } else {
            searchRecyclerView.visibility = View.GONE
            binding.emptyItems.visibility = View.VISIBLE
        }
    }

    /**
     * Any exception from finding the controller or navigating is dropped. A call that cannot run,
     * for example when the current destination has no such action, leaves the screen unchanged.
     */
    private fun navigateToNoteEdit(shouldNavigate: Boolean) {
        if (shouldNavigate) {
            try {
                findNavController().navigate(R.id.action_searchFragment_to_noteEditFragment, null)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The view parameter is not read; navigateUp pops this screen off the navigation stack.
     */
    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }

}
