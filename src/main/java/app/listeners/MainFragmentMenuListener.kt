/*
 * Handles the main fragment's toolbar menu and observes its list of notes. The empty-trash item
 * asks for confirmation and hands the deletion to NoteDialogClickListener with action 2. The sync
 * item reads shared preferences and the Google sign-in state to decide whether a cloud account is
 * ready; it then either sets syncState on mainViewModel or opens the cloud picker. As an Observer,
 * onChanged toggles the list and empty views and attaches a new NotesAdapter for each non-empty
 * list, and the empty-trash item later reads that adapter. The DatabaseViewModel is shared through
 * a Ref.ObjectRef and dereferenced only at use time, so it must be filled before a non-empty list
 * arrives.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.rallatix.notepad.Adapters.NotesAdapter
import com.rallatix.notepad.Fragments.MainFragment
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import com.rallatix.notepad.note.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.drive.StateHolder
import kotlin.jvm.internal.Ref

class MainFragmentMenuListener : Toolbar.OnMenuItemClickListener, Observer<List<Note>?> {

    @JvmField
    val recyclerView: RecyclerView

    @JvmField
    val fragment: MainFragment

    /**
     * Holding a reference cell rather than the view model lets the caller set element after this
     * listener has been constructed.
     */
    @JvmField
    val viewModel: Ref.ObjectRef<DatabaseViewModel?>

    constructor(
        recyclerView: RecyclerView,
        fragment: MainFragment,
        viewModel: Ref.ObjectRef<DatabaseViewModel?>
    ) {
        this.recyclerView = recyclerView
        this.fragment = fragment
        this.viewModel = viewModel
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.empty_trash_menu_item -> {
                // This needs onChanged to have attached a NotesAdapter first; a null adapter makes
                // the cast throw.
                val adapter = recyclerView.adapter as NotesAdapter
                // With zero items no dialog appears, yet the click still counts as handled.
                if (adapter.itemCount > 0) {
                    // Because the dialog is not cancelable, only Yes (which deletes) or No (a null
                    // listener, which just dismisses) closes it.
                    AlertDialog.Builder(fragment.context)
                        .setTitle(fragment.getString(R.string.empty_trash))
                        .setMessage(fragment.getString(R.string.empty_trash_question))
                        .setPositiveButton(
                            fragment.getString(R.string.yes),
                            NoteDialogClickListener(
                                2,
                                adapter,
                                viewModel
                            )
                        )
                        .setNegativeButton(fragment.getString(R.string.no), null)
                        .setCancelable(false)
                        .show()
                }
            }
            R.id.sync_menu_item -> {

                // Example outcomes: cloudType 1 with a non-null accessToken gives 1; any other
                // stored cloudType with a signed-in Google account gives 0; a missing cloudType, a
                // missing or null token, no account, or a missing activity gives -1.
                var type: Int?
                with(fragment) {
                    val sharedPrefs = activity?.getSharedPreferences(
                        "com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE
                    )
                    type = when {
                        sharedPrefs == null -> -1
                        sharedPrefs.contains("sharedPrefs.cloudType") -> {
                            when {
                                sharedPrefs.getInt("sharedPrefs.cloudType", 0) == 1 -> {
                                    when {
                                        sharedPrefs.contains("sharedPrefs.accessToken") -> {
                                            val token =
                                                sharedPrefs.getString(
                                                    "sharedPrefs.accessToken",
                                                    null
                                                )
                                            when {
                                                token == null -> -1
                                                else -> 1
                                            }
                                        }
                                        else -> -1
                                    }
                                }
                                else -> {
                                    // A null context leaves account null, which yields -1.
                                    val account = context?.let { it1 ->
                                        GoogleSignIn.getLastSignedInAccount(
                                            it1
                                        )
                                    }
                                    when (account) {
                                        null -> -1
                                        else -> 0
                                    }
                                }
                            }
                        }
                        else -> -1
                    }
                }
                // The values 1 and 0 are posted to syncState as a StateHolder carrying that value;
                // -1 sends the user to pick a cloud first.
                when (type) {
                    1 -> fragment.mainViewModel.syncState.setValue(StateHolder(1))
                    0 -> fragment.mainViewModel.syncState.setValue(StateHolder(0))
                    else -> NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_mainFragment_to_cloudPickerFragment, null)
                }
            }
        }

        // True is returned for every item id, including ones not matched above, so the click is
        // always reported as consumed.
        return true
    }

    /**
     * A null list and an empty list are treated alike.
     */
    override fun onChanged(it: List<Note>?) {

        if (!it.isNullOrEmpty()) {

            recyclerView.visibility = View.VISIBLE
            fragment.binding.emptyView.visibility = View.GONE
            fragment.binding.notesHeader.visibility = View.VISIBLE
            fragment.binding.notesToolbar.visibility = View.VISIBLE
            fragment.binding.notesFooter.visibility = View.VISIBLE

            // A new adapter is built for every non-empty emission; viewModel.element must be
            // non-null here or the !! throws.
            recyclerView.adapter =
                NotesAdapter(
                    fragment.mainViewModel, viewModel.element!!,
                    it, fragment.requireContext()
                )
        } else {

            // The list and its header, toolbar and footer are hidden, and the empty view is shown.
            recyclerView.visibility = View.GONE
            fragment.binding.emptyView.visibility = View.VISIBLE
            fragment.binding.notesHeader.visibility = View.GONE
            fragment.binding.notesToolbar.visibility = View.GONE
            fragment.binding.notesFooter.visibility = View.GONE
        }
    }

    /**
     * This constructor sets the same fields as the first one, with the fragment and recycler view
     * arguments in the other order.
     */
    constructor(
        fragment: MainFragment,
        recyclerView: RecyclerView,
        viewModel: Ref.ObjectRef<DatabaseViewModel?>
    ) {
        this.fragment = fragment
        this.recyclerView = recyclerView
        this.viewModel = viewModel
    }
}
