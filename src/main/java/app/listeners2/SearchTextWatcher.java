/*
 * Passes each edit of the search field to the view model as a pattern wrapped in %, which in a SQL
 * LIKE pattern matches any run of characters. For example, typing "milk" sets "%milk%", and
 * clearing the field sets "%%".
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.rallatix.notepad.ViewModel.DatabaseViewModel;

public final class SearchTextWatcher implements TextWatcher {

    public final DatabaseViewModel viewModel;

    public SearchTextWatcher(DatabaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* Empty */
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /* Empty */
    }

    @Override
    public void afterTextChanged(Editable editable) {
        viewModel.searchQuery.setValue("%" + editable + "%");
    }

}
