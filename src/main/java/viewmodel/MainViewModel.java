package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.rallatix.notepad.Model.Note;

import app.drive.StateHolder;
import app.notes.viewmodel.NoteEditorViewModel;


/**
 * The view model that MainActivity, its fragments and their adapters share: one instance from the
 * activity's ViewModelStore. It is the editor state of NoteEditorViewModel, with the names the
 * activity and the newer fragments and listeners use; a name that stands for an existing value
 * holds that same object.
 */
public class MainViewModel extends NoteEditorViewModel {
    public final MutableLiveData<Integer> noteColor = count;
    public final MutableLiveData<Boolean> isLoading = enabled;
    /** Fires true to open the editor on currentNote. */
    public final MutableLiveData<Boolean> editorOpen = loading;

    /** A sync request holding the cloud type; MainActivity observes it and schedules the sync. */
    public final MutableLiveData<StateHolder> syncState = new MutableLiveData<>();

    /** Position of the tapped image in the editor's strip. */
    public final MutableLiveData<StateHolder> imageClickEvent = new MutableLiveData<>();
    /** The edited note's pin value (1 pinned, 0 not). */
    public final MutableLiveData<Integer> pin = new MutableLiveData<>();

    public long reminderTime = -1L;
    public Long alarmNoteId;
    public String currentPhotoPath;
    /** A photo result (request code 1010 or 1020, 0 for none) that MainFragment got for the editor's new note. */
    public int pendingPhotoRequest;
    public android.content.Intent pendingPhotoData;
    /** Set when the editor was opened from outside the app, so back leaves the app. */
    public boolean shouldExit;
    /** Cleared by MainActivity.onDestroy so that nothing here holds the activity. */
    public Object listener;

    public final LiveData<Integer> getNoteColor() {
        return getCount();
    }

    public final LiveData<Integer> getPin() {
        return pin;
    }

    public final void setPinned(int pin) {
        this.pin.setValue(pin);
    }

    public final void setEditorOpen(boolean open) {
        setLoading(open);
    }
}
