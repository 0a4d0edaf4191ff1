/*
 * Holds the note editor's state across configuration changes as LiveData and plain fields. Several
 * accessors alias one field: getNote and setNote use currentNote, dialog type and layout mode both
 * read and write noteType, and getSelectedColor returns the count LiveData. One-time events are
 * wrapped in OneTimeValue. The LiveData setters call setValue, so they must run on the main
 * thread.
 */
package app.notes.viewmodel;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.rallatix.notepad.Model.ImageData;
import com.rallatix.notepad.Model.Note;

import app.util.OneTimeValue;

import java.util.ArrayList;

public class NoteEditorViewModel extends ViewModel {
    public final MutableLiveData<Integer> count = new MutableLiveData();
    public final MutableLiveData<Boolean> loading = new MutableLiveData();
    public final MutableLiveData<OneTimeValue<Integer>> navigationEvent = new MutableLiveData();
    public final ArrayList<ImageData> images = new ArrayList();
    public final MutableLiveData<OneTimeValue<Integer>> clickEvent = new MutableLiveData();
    public final MutableLiveData<Toolbar> toolbar = new MutableLiveData();
    public final MutableLiveData<Integer> pageCount = new MutableLiveData();
    public final MutableLiveData<Boolean> enabled = new MutableLiveData();
    public final MutableLiveData<OneTimeValue<Boolean>> adEvent = new MutableLiveData();
    public final MutableLiveData<Integer> imageCount = new MutableLiveData();
    /** The note in the editor; getNote/setNote give it the name `note` that other callers use. */
    public Note currentNote;
    public long noteId = -1L;
    public String pendingTitle;
    /** The editor's note type (1 text, 3 checklist, 7 photo ...); also read as dialogType. */
    public Integer noteType;
    public boolean selectionMode;
    public Intent shareIntent;
    public final MutableLiveData<OneTimeValue<Boolean>> imageInserted = new MutableLiveData();
    /**
     * Same list instance as images, so changes through either name show in both.
     */
    public final ArrayList<ImageData> imageList = images;

    public final Note getNote() {
        return currentNote;
    }

    public final void setNote(Note note) {
        currentNote = note;
    }

    public final Integer getDialogType() {
        return noteType;
    }

    public final void setDialogType(Integer type) {
        noteType = type;
    }

    /**
     * Returns the count LiveData, so reading it also sets count to 0 when unset.
     */
    public final LiveData<Integer> getSelectedColor() {
        return getCount();
    }

    /** The note type the editor shows (7 image note, 1 text, ...), as dialogType. */
    public final Integer getLayoutMode() {
        return noteType;
    }

    public final void setLayoutMode(Integer type) {
        noteType = type;
    }

    public final LiveData<Integer> getCount() {
        // Lazily defaults to 0, so a first read gives 0 rather than null.
        if (this.count.getValue() == null) {
            this.count.setValue(0);
        }

        return this.count;
    }

    public final void setCount(Integer value) {
        // Null is stored as 0, keeping the value non-null.
        if (value == null) {
            this.count.setValue(0);
        } else {
            this.count.setValue(value);
        }

    }

    public final void setLoading(boolean value) {
        this.loading.setValue(value);
    }

    public final void postNavigationEvent(int value) {
        // Uses setValue despite the post name, so calling it from a background thread throws.
        this.navigationEvent.setValue(new OneTimeValue(value));
    }

    public final void setImages(ArrayList<ImageData> list) {
        // Cleared before copying, so passing images or imageList itself leaves the list empty;
        // null also leaves it empty.
        this.images.clear();
        if (list != null) {
            for (ImageData image : list) {
                this.images.add(image);
            }
        }

    }

    public final LiveData<Integer> getImageCount() {
        if (this.imageCount.getValue() == null) {
            this.imageCount.setValue(0);
        }

        return this.imageCount;
    }

    public final void setImageCount(Integer value) {
        if (value == null) {
            this.imageCount.setValue(0);
        } else {
            this.imageCount.setValue(value);
        }

    }

    public NoteEditorViewModel() {
        // count is not set here; it stays null until getCount, getSelectedColor or setCount runs.
        this.pageCount.setValue(1);
        this.imageCount.setValue(0);
    }
}
