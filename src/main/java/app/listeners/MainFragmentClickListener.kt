/*
 * Turns a click into one of several main-screen actions, chosen by an integer action code fixed at
 * construction. onClick switches on that code to navigate to search or settings, open the host
 * activity's drawer, or launch the purchase screen. Other codes ask the fragment to create a note
 * or checklist, open the editor on a new blank Note held in mainViewModel, or show a context menu
 * from an anchor view. The listener keeps only the fragment and the code, so each view that needs
 * different behaviour gets its own instance.
 */
package app.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.rallatix.notepad.Fragments.MainFragment
import com.rallatix.notepad.MainActivity
import com.rallatix.notepad.Model.Note
import com.rallatix.notepad.PurchaseActivity
import com.rallatix.notepad.note.R

class MainFragmentClickListener : View.OnClickListener {

    @JvmField
    val fragment: MainFragment

    /**
     * Codes 0 through 11 each pick a branch in onClick; any other value, negatives included, falls
     * to the else branch.
     */
    @JvmField
    val action: Int

    constructor(fragment: MainFragment, action: Int) {
        this.fragment = fragment
        this.action = action
    }

    override fun onClick(view: View?) {

        when (action) {
            0 -> {
                val bundle = Bundle()
                // The bundle becomes the search destination's arguments, carrying "TYPE_SEARCH"
                // under the key SEARCH_MODE.
                bundle.putString("SEARCH_MODE", "TYPE_SEARCH")
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.action_mainFragment_to_searchFragment, bundle)
            }
            1 -> {
                // The cast throws if the fragment is detached (activity is null) or hosted by
                // another activity type, and drawerLayout!! throws if the drawer has not been
                // assigned.
                with(fragment.activity as MainActivity) {
                    drawerLayout!!.open()
                }
            }
            2 -> {
                // The result of PurchaseActivity comes back through whatever callback the fragment
                // registered for purchaseLauncher.
                fragment.purchaseLauncher.launch(Intent(fragment.activity, PurchaseActivity::class.java))
            }
            3 -> {
                // navigate throws IllegalArgumentException when the current destination has no
                // such action, for example after a quick second tap has already left the main
                // screen; here the exception is printed instead of propagating, while code 9 runs
                // the same navigation without this guard.
                try {
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                        .navigate(
                            R.id.action_mainFragment_to_settingsFragment,
                            null
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                fragment.createChecklist()
            }
            5 -> {
                fragment.createNote()
            }
            6 -> {
                fragment.createNote()
            }
            7 -> {
                fragment.createChecklist()
            }
            8 -> {
                with(fragment) {
                    // The editor flag is set on the shared view model, then currentNote is
                    // replaced with a new Note whose first argument is -1L; code 10 does exactly
                    // the same.
                    mainViewModel.setEditorOpen(true)
                    mainViewModel.currentNote =
                        Note(
                            -1L,
                            "",
                            "",
                            0L,
                            0L,
                            "-1",
                            1,
                            false,
                            null,
                            -1L,
                            0
                        )
                }
            }
            9 -> {
                Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment)
                    .navigate(
                        R.id.action_mainFragment_to_settingsFragment,
                        null
                    )
            }
            10 -> {
                with(fragment) {
                    mainViewModel.setEditorOpen(true)
                    mainViewModel.currentNote =
                        Note(
                            -1L,
                            "",
                            "",
                            0L,
                            0L,
                            "-1",
                            1,
                            false,
                            null,
                            -1L,
                            0
                        )
                }
            }
            11 -> {
                // The anchor's context menu listener is replaced on every click, in mode 1, before
                // showContextMenu, so the menu is always built by this listener.
                fragment.binding.contextMenuAnchor.setOnCreateContextMenuListener(
                    MainContextMenuListener(
                        fragment,
                        1
                    )
                )
                fragment.binding.contextMenuAnchor.showContextMenu()
            }
            else -> {
                // The same as codes 8 and 10, except that the seventh Note argument is 3 instead
                // of 1.
                with(fragment) {
                    mainViewModel.setEditorOpen(true)
                    mainViewModel.currentNote =
                        Note(
                            -1L,
                            "",
                            "",
                            0L,
                            0L,
                            "-1",
                            3,
                            false,
                            null,
                            -1L,
                            0
                        )
                }
            }
        }
    }
}
