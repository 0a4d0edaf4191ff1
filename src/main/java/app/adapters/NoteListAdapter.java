/*
 * Binds a list of Note records into RecyclerView cards showing the title, modified date, colour
 * tint, pin icon and a text preview, plus a Glide thumbnail for the image note types. Each note's
 * integer type decides how its preview is built and which actions its long-press context menu
 * offers. Those actions pin, archive, trash, restore or permanently delete the note. All but the
 * permanent delete do it by passing a rebuilt copy of the note to DatabaseViewModel.insertNote. A
 * tap on a note that is not in the trash makes it the editor view model's current note and sets
 * loading; the adapter never edits its own notes list.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.notepad.Model.ImageNoteContent;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.util.ColorPalette;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import app.notes.viewmodel.NoteEditorViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class NoteListAdapter extends RecyclerView.Adapter {
    public final NoteEditorViewModel mainViewModel;
    public final DatabaseViewModel databaseViewModel;
    public final List<Note> notes;
    public final Context context;
    /**
     * Language code from MAIN_PREF, "en" by default, used only as the locale for the date text.
     */
    public final String language;
    public final ColorPalette colorHelper;
    /**
     * Line cap for the content preview, read once at construction with a default of 5, so changes
     * to the preference need a new adapter.
     */
    public final int maxPreviewLines;
    /**
     * Image file paths cached by adapter position, not by note id, and read during bind before any
     * background lookup is started.
     */
    public final SparseArray<String> imagePaths;

    /**
     * The items list is stored by reference, so the adapter shows whatever that list holds when it
     * is bound.
     */
    public NoteListAdapter(NoteEditorViewModel mainViewModel, DatabaseViewModel databaseViewModel, List<Note> items, Context context) {
        this.mainViewModel = mainViewModel;
        this.databaseViewModel = databaseViewModel;
        this.notes = items;
        this.context = context;
        this.colorHelper = new ColorPalette();
        this.imagePaths = new SparseArray<>();
        SharedPreferences sharedPref = this.context.getSharedPreferences(
                "com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
        this.maxPreviewLines = sharedPref.getInt("sharedPrefs.maxPreviewLines", 5);
        SharedPreferences spref = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        this.language = spref.getString("key.KEY_LANGUAGE", "en");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // There is one view type, so every row inflates notes_list_item without attaching it to
        // the parent; RecyclerView attaches it.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View listItem = layoutInflater.inflate(R.layout.notes_list_item, parent, false);
        return new NoteViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final NoteViewHolder holder = (NoteViewHolder) viewHolder;
        holder.contentPreview.setMaxLines(maxPreviewLines);
        // An empty title hides the title view completely instead of leaving a blank line.
        boolean emptyTitle = notes.get(position).getNoteTitle().length() == 0;

        holder.titleText.setVisibility(emptyTitle ? View.GONE : View.VISIBLE);
        // Titles over 50 characters are cut to the first 50 with no ellipsis, e.g. a 70-character
        // title shows characters 0 to 49.
        holder.titleText.setText(notes.get(position).getNoteTitle() != null && notes.get(position).getNoteTitle().length() > 50 ? notes.get(position).getNoteTitle().subSequence(0, 50) : notes.get(position).getNoteTitle());

        // The "d MMM, yyyy" pattern gives a day without a leading zero and the month abbreviated
        // in the stored language. The formatter is rebuilt on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM, yyyy", new Locale(language));
        // The modified time is taken as epoch milliseconds.
        String dateString = sdf.format(new Date(notes.get(position).getDateModified()));
        holder.dateText.setText(dateString);

        // ColorPalette turns the stored note colour into a colour string, which Color.parseColor
        // converts into the card's background tint.
        holder.cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(colorHelper.getColor(context, notes.get(position).getNoteColor()))));
        String noteContent = notes.get(position).getNoteContent();

        // The pin icon shows only when pin is exactly 1; null or any other value hides it.
        if (notes.get(position).getPin() != null && notes.get(position).getPin() == 1) {
            holder.pinIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pinIcon.setVisibility(View.GONE);
        }

        switch (notes.get(position).getNoteType()) {
            // checklist notes: show the boxes as symbols in the preview
            case 3:
            case 4:
            case 6:
                holder.imageView.setVisibility(View.GONE);
                // Replacement only happens when the content holds at least one box marker; e.g. "[
                // ] milk" and "[x] eggs" lines preview as "□ milk" and "✓ eggs".
                noteContent = noteContent != null && (StringsKt.contains(noteContent, "[ ]", false) || StringsKt.contains(noteContent, "[x]", false)) ? StringsKt.replace(StringsKt.replace(noteContent, "[ ]", "□", false), "[x]", "✓", false) : noteContent;
                break;

            // notes whose content is stored as ImageNoteContent JSON
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
                holder.imageView.setVisibility(View.VISIBLE);
                // Ref holders let the background loader read the parsed content and the path slot
                // after this bind call has returned.
                Ref.ObjectRef<String> path = new Ref.ObjectRef<>();
                Ref.ObjectRef<ImageNoteContent> imageContent = new Ref.ObjectRef<>();
                Gson gson = new Gson();
                try {
                    // Malformed JSON is ignored and leaves imageContent empty, so the raw stored
                    // content is previewed further down.
                    imageContent.element = gson.fromJson(noteContent, ImageNoteContent.class);
                } catch (JsonSyntaxException e) {
                }

                // use the cached image path, else resolve it in the background
                path.element = imagePaths.get(position);
                // A cached path loads straight away. Otherwise an ImageLoadCoroutine gets the path
                // slot, this adapter, the parsed content, the position and the holder.
                if (path.element != null) {
                    loadImage(path.element, holder.imageView);
                } else {
                    ImageLoadCoroutine previewImageLoader = new ImageLoadCoroutine(path, this, imageContent, position, holder);
                    // The loader runs in GlobalScope on the IO dispatcher, so its work is off the
                    // main thread and not tied to this bind call.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> previewImageLoader.execute(continuation));
                }

                if (imageContent.element != null) {
                    // With valid JSON the preview shows the note's text field rather than the JSON
                    // itself.
                    noteContent = imageContent.element.getNoteContent();
                }
                break;

            default:
                holder.imageView.setVisibility(View.GONE);
        }

        CharSequence text = noteContent;
        // Null or empty content hides the preview view.
        if (text != null && !(text.length() == 0)) {
            // The preview is cut at 100 characters, e.g. 250 characters show the first 100.
            // maxPreviewLines may cut it further on screen.
            if (noteContent.length() > 100) {
                holder.contentPreview.setText(noteContent.subSequence(0, 100));
            } else {
                holder.contentPreview.setText(noteContent);
            }
            holder.contentPreview.setVisibility(View.VISIBLE);
        } else {
            holder.contentPreview.setVisibility(View.GONE);
        }

        // Both listeners capture the position this row was bound at, not the holder's current
        // adapter position.
        holder.itemView.setOnClickListener(v -> onItemClick(this, position, v));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(holder, this, position));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so binding does not search
     * the layout again.
     */
    public static final class NoteViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleText;
        public final TextView contentPreview;
        public final TextView dateText;
        public final CardView cardView;
        public final ImageView imageView;
        public final ImageView pinIcon;

        public NoteViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.title_text);
            this.contentPreview = itemView.findViewById(R.id.content_preview_text);
            this.dateText = itemView.findViewById(R.id.tvDateUpdate);
            this.cardView = itemView.findViewById(R.id.parent_view);
            this.imageView = itemView.findViewById(R.id.image_view);
            this.pinIcon = itemView.findViewById(R.id.img_pin);
            this.itemView = itemView;
        }
    }

    /**
     * Loads the file at path into image through Glide and attaches an ImageRequestListener so the
     * image is clipped to the view outline once ready. A null path returns before any request is
     * made.
     */
    public final void loadImage(String path, ImageView image) {
        if (path == null)
            return;

        File imgFile = new File(path);
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        requestBuilder = requestBuilder.load(imgFile);
        ImageRequestListener imageRequestListener = new ImageRequestListener(image);

        requestBuilder = requestBuilder.listener(imageRequestListener);

        requestBuilder.into(image);
    }

    /**
     * Rebuilds the note at position with the same id and fields but the given type and a modified
     * time of now, then hands it to insertNote. Every archive, trash and restore action goes
     * through this method.
     */
    public final void updateNoteType(int position, int type) {
        Note newNote = new Note(notes.get(position).getNId(), notes.get(position).getNoteTitle(),
                notes.get(position).getNoteContent(), notes.get(position).getDateCreated(),
                Calendar.getInstance().getTimeInMillis(), notes.get(position).getGDriveId(),
                type, notes.get(position).getSynced(), notes.get(position).getNoteColor(),
                notes.get(position).getReminderTime(), notes.get(position).getPin());

        databaseViewModel.insertNote(newNote);
    }

    /**
     * Same rebuild as updateNoteType, but changing only the pin value and the modified time, so
     * pinning also updates the date shown on the card.
     */
    public final void setPinned(int position, int pin) {
        Note newNote = new Note(notes.get(position).getNId(), notes.get(position).getNoteTitle(),
                notes.get(position).getNoteContent(), notes.get(position).getDateCreated(),
                Calendar.getInstance().getTimeInMillis(), notes.get(position).getGDriveId(),
                notes.get(position).getNoteType(), notes.get(position).getSynced(), notes.get(position).getNoteColor(),
                notes.get(position).getReminderTime(), pin);

        databaseViewModel.insertNote(newNote);
    }

    // types 5, 6, 9 and 13 are notes in the trash
    public static final void onItemClick(NoteListAdapter this$0, int i, View view1) {
        // A note outside the trash becomes the editor's current note and loading is set to true. A
        // trash note cannot be opened and only shows the long_click hint as a toast.
        if (this$0.notes.get(i).getNoteType() != 5 && this$0.notes.get(i).getNoteType() != 6 && this$0.notes.get(i).getNoteType() != 9 && this$0.notes.get(i).getNoteType() != 13) {
            this$0.mainViewModel.currentNote = this$0.notes.get(i);
            this$0.mainViewModel.setLoading(true);
        } else {
            Toast.makeText(this$0.context, this$0.context.getResources().getString(R.string.long_click), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The context menu listener is installed at long-press time, with this position captured, and
     * then shown right away. Returning true consumes the long press.
     */
    public static final boolean onItemLongClick(NoteViewHolder holder, final NoteListAdapter this$0, final int i, View view1) {
        holder.itemView.setOnCreateContextMenuListener((menu, v, menuInfo) -> onCreateContextMenu(this$0, i, menu, v, menuInfo));
        holder.itemView.showContextMenu();
        return true;
    }

    public static final void onCreateContextMenu(final NoteListAdapter this$0, final int i, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Trash notes (5, 6, 9, 13) get only Restore and Delete forever. Every other note gets
        // Delete, and may also get pin and archive items depending on its type.
        if (this$0.notes.get(i).getNoteType() != 5 && this$0.notes.get(i).getNoteType() != 6 && this$0.notes.get(i).getNoteType() != 9 && this$0.notes.get(i).getNoteType() != 13) {
            // Pin and unpin are offered only for the unarchived types 1, 3, 7 and 11.
            if (this$0.notes.get(i).getNoteType() == 1 ||
                    this$0.notes.get(i).getNoteType() == 3 ||
                    this$0.notes.get(i).getNoteType() == 7 ||
                    this$0.notes.get(i).getNoteType() == 11) {
                // A null pin counts as unpinned, so the Pin item is offered.
                if (this$0.notes.get(i).getPin() == null || this$0.notes.get(i).getPin() != 1) {
                    menu.add(this$0.context.getString(R.string.pin)).setOnMenuItemClickListener(menuItem -> pinNote(this$0, i, menuItem));
                } else {
                    menu.add(this$0.context.getString(R.string.un_pin)).setOnMenuItemClickListener(menuItem -> unpinNote(this$0, i, menuItem));
                }
            }
            // Types 1, 3, 7 and 11 can be archived. Any other non-trash type, such as 2, 4, 8 or
            // 12, is offered Unarchive instead.
            if (this$0.notes.get(i).getNoteType() == 1 ||
                    this$0.notes.get(i).getNoteType() == 3 ||
                    this$0.notes.get(i).getNoteType() == 7 ||
                    this$0.notes.get(i).getNoteType() == 11) {
                menu.add(this$0.context.getString(R.string.action_archive)).setOnMenuItemClickListener(menuItem -> archiveNote(this$0, i, menuItem));
            } else {
                menu.add(this$0.context.getString(R.string.action_unarchive)).setOnMenuItemClickListener(menuItem -> unarchiveNote(this$0, i, menuItem));
            }
            menu.add(this$0.context.getString(R.string.action_delete)).setOnMenuItemClickListener(menuItem -> moveToTrash(this$0, i, menuItem));
        } else {
            menu.add(this$0.context.getString(R.string.action_restore)).setOnMenuItemClickListener(menuItem -> restoreNote(this$0, i, menuItem));
            menu.add(this$0.context.getString(R.string.action_delete_forever)).setOnMenuItemClickListener(menuItem -> deleteForever(this$0, i, menuItem));
        }
    }

    public static final boolean moveToTrash(NoteListAdapter this$0, int i, MenuItem it) {
        // The value 5 is the fallback for types 1, 2 and any other type not listed. Each family
        // keeps its own trash code, e.g. an archived checklist (4) becomes 6.
        int updatedType = 5;

        switch (this$0.notes.get(i).getNoteType()) {
            case 3:
            case 4:
                updatedType = 6;
                break;
            case 7:
            case 8:
                updatedType = 9;
                break;
            case 11:
            case 12:
                updatedType = 13;
                break;
        }

        this$0.updateNoteType(i, updatedType);
        Toast.makeText(this$0.context, this$0.context.getString(R.string.toast_moved_to_trash), Toast.LENGTH_SHORT).show();
        if (this$0.context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this$0.context);
            mFirebaseAnalytics.logEvent("main_popup_action_delete", null);
        }
        return true;
    }

    public static final boolean restoreNote(NoteListAdapter this$0, int i, MenuItem it) {
        // Each trash type returns to the active type of its family: 6 to 3, 9 to 7, 13 to 11 and
        // anything else to 1. A note trashed while archived therefore comes back unarchived.
        switch (this$0.notes.get(i).getNoteType()) {
            case 6:
                this$0.updateNoteType(i, 3);
                break;
            case 9:
                this$0.updateNoteType(i, 7);
                break;
            case 13:
                this$0.updateNoteType(i, 11);
                break;
            default:
                this$0.updateNoteType(i, 1);
                break;
        }

        if (this$0.context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this$0.context);
            mFirebaseAnalytics.logEvent("main_popup_action_restore", null);
        }
        return true;
    }

    public static final boolean deleteForever(NoteListAdapter this$0, final int i, MenuItem it) {
        // Only a confirmation dialog is shown here; the note is deleted when Yes runs
        // confirmDeleteForever.
        AlertDialog.Builder builder = new AlertDialog.Builder(this$0.context);
        builder.setTitle(this$0.context.getString(R.string.action_delete_forever));
        builder.setMessage(this$0.context.getString(R.string.question_delete_forever));
        builder.setPositiveButton(this$0.context.getString(R.string.yes), (dialogInterface, i1) -> confirmDeleteForever(this$0, i, dialogInterface, i1));
        // A null listener makes No just close the dialog.
        builder.setNegativeButton(this$0.context.getString(R.string.no), null);
        // Back presses and touches outside the dialog do not close it, so the user must choose Yes
        // or No.
        builder.setCancelable(false);
        builder.show();
        // The analytics event is logged when the dialog opens, whether or not the deletion is
        // later confirmed.
        if (this$0.context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this$0.context);
            mFirebaseAnalytics.logEvent("main_popup_action_delete_forever", null);
        }
        return true;
    }

    public static final void confirmDeleteForever(NoteListAdapter this$0, int i, DialogInterface dialogInterface, int i1) {
        // The note is read from the list when Yes is tapped, using the position captured when the
        // menu was built.
        this$0.databaseViewModel.deleteNote(this$0.notes.get(i));
    }

    public static final boolean unpinNote(NoteListAdapter this$0, int i, MenuItem it) {
        // Writing 0 clears the pin, and the card then hides its pin icon because the value is no
        // longer 1.
        this$0.setPinned(i, 0);
        if (this$0.context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this$0.context);
            mFirebaseAnalytics.logEvent("main_popup_un_pin", null);
        }
        return true;
    }

    public static final boolean pinNote(NoteListAdapter this$0, int i, MenuItem it) {
        // Writing 1 marks the note pinned, the only value that shows the pin icon when the card is
        // bound.
        this$0.setPinned(i, 1);
        if (this$0.context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this$0.context);
            mFirebaseAnalytics.logEvent("main_popup_action_pin", null);
        }
        return true;
    }

    public static final boolean archiveNote(NoteListAdapter this$0, int i, MenuItem it) {
        // 3 becomes 4, 7 becomes 8 and 11 becomes 12. From the menu, the default case is reached
        // only by type 1, which becomes 2.
        switch (this$0.notes.get(i).getNoteType()) {
            case 3:
                this$0.updateNoteType(i, 4);
                break;
            case 7:
                this$0.updateNoteType(i, 8);
                break;
            case 11:
                this$0.updateNoteType(i, 12);
                break;
            default:
                this$0.updateNoteType(i, 2);
                break;
        }

        if (this$0.context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this$0.context);
            mFirebaseAnalytics.logEvent("main_popup_action_archive", null);
        }
        // This toast comes after the analytics check, unlike moveToTrash, which shows its toast
        // first. unarchiveNote shows no toast at all.
        Toast.makeText(this$0.context, this$0.context.getString(R.string.toast_moved_to_archive), Toast.LENGTH_SHORT).show();
        return true;
    }

    public static final boolean unarchiveNote(NoteListAdapter this$0, int i, MenuItem it) {
        // This reverses archiveNote: 4 becomes 3, 8 becomes 7, 12 becomes 11, and any other type,
        // such as 2, becomes 1.
        switch (this$0.notes.get(i).getNoteType()) {
            case 4:
                this$0.updateNoteType(i, 3);
                break;
            case 8:
                this$0.updateNoteType(i, 7);
                break;
            case 12:
                this$0.updateNoteType(i, 11);
                break;
            default:
                this$0.updateNoteType(i, 1);
                break;
        }

        if (this$0.context != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this$0.context);
            mFirebaseAnalytics.logEvent("main_popup_action_unarchive", null);
        }
        return true;
    }
}
