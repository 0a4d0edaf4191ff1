/*
 * Supplies the rows of a home-screen collection widget that lists notes. onDataSetChanged loads
 * every present note from the Room database into notesList and, for notes of type 7 or 11, reads
 * the JSON content and stores the path of the first image in imagePaths under the row index.
 * getViewAt then builds one row from those two collections: the title, the image, a content
 * preview, a background colour from ColorPalette and a fill-in intent carrying the note id.
 * getCount, getViewAt and getItemId index into notesList, so they depend on onDataSetChanged
 * having run first.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rallatix.notepad.Model.ImageNoteContent;
import com.rallatix.notepad.Model.ImagesDao;
import com.rallatix.notepad.Model.Note;
import com.rallatix.notepad.Model.NotesDao;
import com.rallatix.notepad.Model.NotesRoomDatabase;
import com.rallatix.notepad.note.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.util.ColorPalette;
import e.c.a.q.e_2;
import e.c.a.h_2;
import e.c.a.b;

import java.io.File;
import java.util.List;

public final class NotesWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    public final Context context;
    public final ColorPalette palette;

    public NotesWidgetFactory(Context context) {
        this.context = context;

        this.palette = new ColorPalette();
        this.imagePaths = new SparseArray<>();
    }

    /**
     * Null until the first onDataSetChanged; a row position is an index into this list.
     */
    public List<Note> notesList;
    /**
     * Maps a row position to the file path of that note's first image; rows with no image have no
     * entry.
     */
    public final SparseArray<String> imagePaths;

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        Log.d(NotesWidgetFactory.class.getSimpleName(), "onDataSetChanged...");
        NotesDao notesDao =
                NotesRoomDatabase.Companion.getDatabase(context).notesDao();
        ImagesDao imagesDao =
                NotesRoomDatabase.Companion.getDatabase(context).imagesDao();
        // The framework calls this through the binder on behalf of the widget host, so clearing
        // the calling identity makes the database reads run as this app until
        // restoreCallingIdentity below.
        final long token = Binder.clearCallingIdentity();
        notesList = notesDao.getAllPresent();
        // The paths are keyed by row index, so those of the earlier list go.
        imagePaths.clear();

        for (int i = 0; i < notesList.size(); i++) {
            // Types 7 and 11 keep their content as ImageNoteContent JSON, holding image ids and
            // the note text.
            if (notesList.get(i).getNoteType() == 7 ||
                    notesList.get(i).getNoteType() == 11) {
                try {
                    Gson gson = new Gson();
                    ImageNoteContent imageContent = gson.fromJson(
                            notesList.get(i).getNoteContent(),
                            ImageNoteContent.class);
                    // Only the first image id is used; an empty id list leaves the row without a
                    // path.
                    if (imageContent.getIdList().size() > 0) {
                        String imagePath = imagesDao.getImagePathById(imageContent.getIdList().get(0));
                        imagePaths.put(i, imagePath);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d(NotesWidgetFactory.class.getSimpleName(), "onDataSetChanged: " +
                            e.getMessage());
                } catch (Exception e) {
                    Log.d(NotesWidgetFactory.class.getSimpleName(), "onDataSetChanged: " +
                            e.getMessage());
                }
            }
        }

        Binder.restoreCallingIdentity(token);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return notesList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_notes_item);

        // An empty or null title hides the view so it takes no space in the row.
        if (notesList.get(position).getNoteTitle() != null &&
                notesList.get(position).getNoteTitle().length() > 0) {
            remoteViews.setViewVisibility(R.id.title_text, View.VISIBLE);
            remoteViews.setTextViewText(R.id.title_text,
                    notesList.get(position).getNoteTitle());
        } else {
            remoteViews.setViewVisibility(R.id.title_text, View.GONE);
        }

        if (notesList.get(position).getNoteType() == 7 ||
                notesList.get(position).getNoteType() == 11) {
            remoteViews.setViewVisibility(R.id.image_view, View.VISIBLE);
            try {
                if (imagePaths != null) {
                    // SparseArray.get returns null for a row with no stored path, and new
                    // File(null) then throws, so the outer catch leaves the image view empty.
                    File file = new File(imagePaths.get(position));
                    h_2 requestBuilder = b.d(context).d();
                    requestBuilder.K = new File(imagePaths.get(position));
                    requestBuilder.N = true;
                    e_2 futureTarget = (e_2) requestBuilder.u(400, 400);

                    try {
                        // If loading the bitmap fails, the image view stays visible but no bitmap
                        // is set on it.
                        remoteViews.setImageViewBitmap(R.id.image_view, (Bitmap) futureTarget.get());
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        } else {
            remoteViews.setViewVisibility(R.id.image_view, View.GONE);
        }

        // With null content the preview view keeps its visibility from the layout.
        if (notesList.get(position).getNoteContent() != null) {
            String content = notesList.get(position).getNoteContent();

            // Checklist notes (type 3) show their markers as symbols, e.g. "[x] milk\n[ ] eggs"
            // becomes "✓ milk\n□ eggs".
            if (notesList.get(position).getNoteType() == 3 &&
                    (content.contains("[ ]") || content.contains("[x]"))) {
                content = content.replace("[ ]", "□");
                content = content.replace("[x]", "✓");
            }

            // The same JSON is parsed again here so that the preview shows only the note text and
            // not the raw JSON.
            if (notesList.get(position).getNoteType() == 7 ||
                    notesList.get(position).getNoteType() == 11) {

                ImageNoteContent imageContent = null;
                try {
                    imageContent = new Gson().fromJson(
                        content, ImageNoteContent.class);
                } catch (JsonSyntaxException e) {
                }
                // Content that is no such JSON shows as it is.
                if (imageContent != null) content = imageContent.getNoteContent();
            }

            if (content != null && content.length() > 0) {
                remoteViews.setViewVisibility(R.id.content_preview_text, View.VISIBLE);
                remoteViews.setTextViewText(R.id.content_preview_text, content);
            } else {
                remoteViews.setViewVisibility(R.id.content_preview_text, View.GONE);
            }
        }

        // The palette returns a hex string such as "#f4dfb4", which parseColor turns into the int
        // the background setter needs.
        remoteViews.setInt(R.id.list_item_container,
                "setBackgroundColor",
                Color.parseColor(palette.getColor(context, notesList.get(position).getNoteColor())));

        // The framework merges this fill-in intent into the collection's pending intent template,
        // so a tap on the row carries noteIdExtra.
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("noteIdExtra", notesList.get(position).getNId());
        remoteViews.setOnClickFillInIntent(R.id.list_item_container, fillInIntent);

        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single widget_notes_item layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the note's, so it stays with the note when rows move (hasStableIds).
        return notesList.get(position).getNId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
