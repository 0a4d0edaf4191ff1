/*
 * Coroutine body that copies a note into a new row. For the image note types it reads the id list
 * from the content JSON, re-encodes each referenced image into a new file, inserts one new
 * ImageData row per file, and writes content JSON pointing at the new ids, so the copy shares no
 * image files or rows with the source. Other types copy the content string as is. create builds a
 * fresh instance with the same captured values and invoke runs it through invokeSuspend.
 */
package app.notes.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.ImageNoteContent;
import com.rallatix.notepad.Model.Note;
import com.google.gson.Gson;

import d.z.t;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

@DebugMetadata(c = "com.rallatix.notepad.ViewModel.DatabaseViewModel$makeCopy$1", f = "DatabaseViewModel.kt", l = {}, m = "invokeSuspend")
public final class MakeCopyCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Type, content and title come from the caller; colour and pin are taken from the source note.
    public final Integer $noteType;
    public final String $content;
    public final DatabaseViewModel this$0;
    public final String $title;
    public final Note $note;

    public MakeCopyCoroutine(Integer $noteType, String $content, DatabaseViewModel this$0, String $title, Note $note, Continuation<? super MakeCopyCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.$noteType = $noteType;
        this.$content = $content;
        this.this$0 = this$0;
        this.$title = $title;
        this.$note = $note;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new MakeCopyCoroutine(this.$noteType, this.$content, this.this$0, this.$title, this.$note, (Continuation) $completion);
    }

    @Override
    public Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((MakeCopyCoroutine)create(p1, p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Note note;
        t.W0($result);
        // One time for the copy's created and modified fields; each copied image gets its own
        // later time.
        long picDate = Calendar.getInstance().getTimeInMillis();
        // Image notes: every image file is duplicated and stored under a new id
        if ($noteType == 7 || $noteType == 8 || $noteType == 11 || $noteType == 12) {
            // Types 7, 8, 11 and 12 store ImageNoteContent JSON in content; $noteType is unboxed
            // for these tests, so it must not be null.
            ImageNoteContent imageNoteContent = (ImageNoteContent)new Gson().fromJson(this.$content, ImageNoteContent.class);
            ArrayList<Long> ids = imageNoteContent.getIdList();
            ArrayList<ImageData> images = this.this$0.getImagesByIds(ids);
            ArrayList<Long> newIds = new ArrayList<>();
            // A source file that cannot be decoded, or a copy that cannot be written, is left out
            // of the copied note.
            for (ImageData image : images) {
                Bitmap bitmap = BitmapFactory.decodeFile(new File(image.getImagePath()).getAbsolutePath());
                if (bitmap == null) continue;
                Application application = this.this$0.getApplication();
                String filesDir = application.getApplicationContext().getFilesDir().toString();
                Intrinsics.checkNotNullExpressionValue(filesDir, "getApplication<Applicati\u2026ntext.filesDir.toString()");
                long timestamp = Calendar.getInstance().getTimeInMillis();
                // Named by the current time in milliseconds, inside the app's private files
                // directory.
                File file = new File(filesDir, timestamp + ".jpg");
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    // Every source is re-encoded as JPEG at quality 100, whatever its original
                    // format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The partly written file is removed before the image is skipped.
                    file.delete();
                    continue;
                }
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                ImageData newImage = new ImageData(null, absolutePath, timestamp, timestamp, null, 0, 32, null);
                // insert returns the new row id, which is set on the image and collected in source
                // order.
                newImage.setImageId(this.this$0.imagesDao.insert(newImage));
                Long imageId = newImage.getImageId();
                Intrinsics.checkNotNull(imageId);
                newIds.add(imageId);
                bitmap.recycle();
            }
            // Keeps the source text and swaps in the new ids. Example: source ids [4, 9] where 9
            // fails to decode gives a copy listing only the new id made from 4.
            String json = new Gson().toJson(new ImageNoteContent(imageNoteContent.getNoteContent(), newIds));
            String title = this.$title;
            // New Note with a null id and fresh times; colour and pin come from the source note.
            note = new Note(null, title, json, picDate, picDate, "-1", $noteType, false, $note.getNoteColor(), -1L, $note.getPin());
        } else {
            String title = this.$title;
            note = new Note(null, title, this.$content, picDate, picDate, "-1", $noteType, false, $note.getNoteColor(), -1L, $note.getPin());
        }
        this.this$0.insertNote(note);
        return Unit.INSTANCE;
    }
}
