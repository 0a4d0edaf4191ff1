// Compile-only placeholder for the editor's binding (issue 5); delete it with the real one.
package databinding

import android.widget.ImageView

class NoteEditBinding(@JvmField val alarmIcon: ImageView)
