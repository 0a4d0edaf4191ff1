// Compile-only placeholders for the editor's colour picker and image strip adapters that
// app/widget/NoteClickListener names (issues 5 and 6 build or join app/widget's ColorPickerAdapter
// and ImageListAdapter); delete each one when its real class is built.
package app.widget

import androidx.recyclerview.widget.RecyclerView
import viewmodel.MainViewModel

abstract class ColorPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var selected = 0
    @JvmField var mainViewModel: MainViewModel? = null
}

abstract class ImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var images: java.util.ArrayList<com.rallatix.notepad.Model.ImageData>? = null
    @JvmField var mainViewModel: MainViewModel? = null
}
