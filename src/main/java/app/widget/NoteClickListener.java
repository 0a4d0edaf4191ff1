/*
 * Routes a single tap from one of three lists, chosen by kind. A swatch tap stores its position as
 * the selected color, passes it to the view model and redraws. A thumbnail tap publishes the image
 * list and the tapped position. A note tap either opens the editor or shows a hint.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ColorPickerAdapter;
import app.drive.StateHolder;
import viewmodel.MainViewModel;
import com.rallatix.notepad.Adapters.NotesAdapter;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.note.R;

public final class NoteClickListener implements View.OnClickListener {

    // 0: color picker item, 1: image list item, otherwise: note list item
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public NoteClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ColorPickerAdapter colorPickerAdapter = (ColorPickerAdapter) this.adapter;
                colorPickerAdapter.selectedColor = position;
                colorPickerAdapter.viewModel.setCount(Integer.valueOf(position));
                colorPickerAdapter.notifyDataSetChanged();
                break;
            case 1:
                ImageListAdapter imageListAdapter = (ImageListAdapter) this.adapter;
                imageListAdapter.mainViewModel.setImages(imageListAdapter.images);
                // The list is published before the event that carries an index into it.
                imageListAdapter.mainViewModel.imageClickEvent.setValue(new StateHolder(position));
                break;
            default:
                NotesAdapter notesAdapter = (NotesAdapter) this.adapter;
                // Types 5, 6, 9 and 13 show the long_click hint, and any other type opens in the
                // editor. For example, type 7 opens and type 9 shows the hint.
                if (((Note) notesAdapter.items.get(position)).getNoteType() == 5) {
                    Context context = notesAdapter.context;
                    Toast.makeText(context, context.getResources().getString(R.string.long_click), Toast.LENGTH_SHORT).show();
                } else {
                    if (((Note) notesAdapter.items.get(position)).getNoteType() != 6) {
                        if (((Note) notesAdapter.items.get(position)).getNoteType() != 9) {
                            if (((Note) notesAdapter.items.get(position)).getNoteType() != 13) {
                                Note note = (Note) notesAdapter.items.get(position);
                                MainViewModel mainViewModel = notesAdapter.mainViewModel;
                                // The note is set before the open flag, so anything reacting to
                                // the flag sees this note.
                                mainViewModel.currentNote = note;
                                mainViewModel.setEditorOpen(true);
                                break;
                            }
                        }
                    }
                    // Trashed notes cannot be opened
                    Context context = notesAdapter.context;
                    Toast.makeText(context, context.getResources().getString(R.string.long_click), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
