// Compile-only placeholder for the editor's image strip adapter that app/widget/NoteClickListener
// names (issue 6 builds or joins app/widget's ImageListAdapter); delete it when the real class is
// built.
package app.widget

import androidx.recyclerview.widget.RecyclerView
import viewmodel.MainViewModel

abstract class ImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var images: java.util.ArrayList<com.rallatix.notepad.Model.ImageData>? = null
    @JvmField var mainViewModel: MainViewModel? = null
}
