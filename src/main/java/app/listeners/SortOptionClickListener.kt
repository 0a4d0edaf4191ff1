/*
 * Handles a tap on one of the two sort options of the notes list screen. Both branches read the
 * stored direction and write the chosen sort field plus the opposite direction to the same shared
 * preferences. They then restyle the two option cards so the chosen one is highlighted, and call
 * MainFragment.refreshList with the view model held in viewModelRef. The direction is one value
 * shared by both fields, so switching fields also flips it. viewModelRef.element must hold a
 * DatabaseViewModel when clicked, or the cast throws.
 */
package app.listeners

import android.content.Context
import android.view.View
import com.rallatix.notepad.Fragments.MainFragment
import com.rallatix.notepad.ViewModel.DatabaseViewModel
import com.rallatix.notepad.note.R
import kotlin.jvm.internal.Ref

// Mode 0 sorts by title, any other mode by date modified; each click flips the sort direction.
class SortOptionClickListener(
    @JvmField val fragment: MainFragment,
    @JvmField val viewModelRef: Ref.ObjectRef<*>,
    @JvmField val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val sharedPrefs = fragment.requireActivity()
                    .getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)
                // A missing value counts as "DESC", so the first click with no stored direction
                // stores "ASC".
                val previous = sharedPrefs.getString("SORT_TYPE", "DESC")
                val editor = sharedPrefs.edit()
                // Edits stay pending until commit() below.
                editor?.putString("SORT_BY", "title")
                val white = fragment.resources.getColor(R.color.white)
                fragment.binding.sortByTitleText.setTextColor(white)
                fragment.binding.sortByDateText.setTextColor(fragment.resources.getColor(R.color.mainTextColor))
                // The option not chosen gets its neutral icon back, so only the chosen option
                // shows a direction arrow.
                fragment.binding.sortByDateIcon.setImageResource(R.drawable.ic_expand)
                fragment.binding.sortByTitleCard.setCardBackgroundColor(fragment.resources.getColor(R.color.purple_500))
                fragment.binding.sortByDateCard.setCardBackgroundColor(fragment.resources.getColor(R.color.sec_color))
                // The match is case-sensitive, so any stored value other than exactly "DESC" flips
                // to "DESC". Example: "ASC" left by an earlier date sort, then a title click,
                // stores "DESC" with a downward arrow.
                if (previous.equals("DESC", false)) {
                    editor?.putString("SORT_TYPE", "ASC")
                    fragment.binding.sortByTitleIcon.setImageResource(R.drawable.round_arrow_upward_24)
                } else {
                    editor?.putString("SORT_TYPE", "DESC")
                    fragment.binding.sortByTitleIcon.setImageResource(R.drawable.round_arrow_downward_24)
                }
                fragment.binding.sortByTitleIcon.setColorFilter(fragment.resources.getColor(android.R.color.white))
                fragment.binding.sortByDateIcon.setColorFilter(fragment.resources.getColor(R.color.mainTextColor))
                // commit() writes synchronously, so the new field and direction are stored before
                // refreshList runs.
                editor?.commit()
                fragment.refreshList(viewModelRef.element as DatabaseViewModel)
            }
            else -> {
                val sharedPrefs = fragment.requireActivity()
                    .getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE)
                val previous = sharedPrefs.getString("SORT_TYPE", "DESC")
                val editor = sharedPrefs.edit()
                // This mirrors the title branch with the roles of the two cards, texts and icons
                // swapped.
                editor?.putString("SORT_BY", "date_modified")
                fragment.binding.sortByTitleCard.setCardBackgroundColor(fragment.resources.getColor(R.color.sec_color))
                fragment.binding.sortByDateCard.setCardBackgroundColor(fragment.resources.getColor(R.color.purple_500))
                fragment.binding.sortByDateText.setTextColor(fragment.resources.getColor(R.color.white))
                fragment.binding.sortByTitleText.setTextColor(fragment.resources.getColor(R.color.mainTextColor))
                fragment.binding.sortByTitleIcon.setImageResource(R.drawable.ic_name)
                fragment.binding.sortByTitleIcon.setColorFilter(fragment.resources.getColor(R.color.mainTextColor))
                fragment.binding.sortByDateIcon.setColorFilter(fragment.resources.getColor(android.R.color.white))
                // This is the same flip as the title branch: "DESC" becomes "ASC" with an upward
                // arrow, and anything else becomes "DESC".
                if (previous.equals("DESC", false)) {
                    editor?.putString("SORT_TYPE", "ASC")
                    fragment.binding.sortByDateIcon.setImageResource(R.drawable.round_arrow_upward_24)
                } else {
                    editor?.putString("SORT_TYPE", "DESC")
                    fragment.binding.sortByDateIcon.setImageResource(R.drawable.round_arrow_downward_24)
                }
                editor?.commit()
                fragment.refreshList(viewModelRef.element as DatabaseViewModel)
            }
        }
    }
}
