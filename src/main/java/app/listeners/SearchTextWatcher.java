/*
 * Pushes the search field's text into the database view model's searchQuery each time editing
 * finishes; the other two callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.ViewModel.DatabaseViewModel;

public final class SearchTextWatcher implements TextWatcher {

    public final DatabaseViewModel noteViewModel;

    public SearchTextWatcher(DatabaseViewModel databaseViewModel) {
        this.noteViewModel = databaseViewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The text is wrapped in percent signs, so typing ab gives %ab%, and an empty field gives
        // %%.
        String string = "%" + editable + "%";
        Intrinsics.checkNotNullParameter(string, "searchQuery");
        noteViewModel.searchQuery.setValue(string);
    }
}
