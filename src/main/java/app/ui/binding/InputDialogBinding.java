/*
 * Holds the password screen's views in named fields after passing most of them up to
 * PasswordFragmentBinding. bind looks each view up by id under a ConstraintLayout root and passes
 * them in constructor order. The constructor forwards nine of them to the superclass and then
 * fills its own fields, so each of the two password inputs can be reached under two names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallatix.notepad.note.R;

/**
 * Holds the input dialog views as public final fields, each assigned once in the constructor with
 * no null check.
 * The password screen's binding (fragment_password): editTextUsername is its againPasswordEditText
 * and editTextPassword its passwordEditText.
 */
public final class InputDialogBinding extends PasswordFragmentBinding {
    public final ConstraintLayout constraintLayoutRoot;
    public final EditText editTextUsername;
    public final ImageView imageViewClose;
    public final TextView textViewTitle;
    public final LinearLayout linearLayoutInput;
    public final TextView textViewHint;
    public final LinearLayout linearLayoutButtons;
    public final EditText editTextPassword;
    public final Button buttonConfirm;
    public final Button buttonCancel;
    public final TextView textViewMessage;
    public final EditText passwordEditText;
    public final EditText againPasswordEditText;

    public static InputDialogBinding bind(View rootView) {
        // Throws ClassCastException if rootView is not a ConstraintLayout. Any id missing under
        // rootView gives null in that place, and the constructor stores it without a check.
        return new InputDialogBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.againPasswordEditText),
                rootView.findViewById(R.id.imageViewClose), rootView.findViewById(R.id.textViewTitle),
                rootView.findViewById(R.id.linearLayoutInput), rootView.findViewById(R.id.textViewHint),
                rootView.findViewById(R.id.linearLayoutButtons), rootView.findViewById(R.id.passwordEditText),
                rootView.findViewById(R.id.buttonConfirm), rootView.findViewById(R.id.buttonCancel),
                rootView.findViewById(R.id.textViewMessage));
    }

    // Constructor to initialize View Binding fields
    public InputDialogBinding(ConstraintLayout constraintLayoutRoot, EditText editTextUsername,
                               ImageView imageViewClose, TextView textViewTitle, LinearLayout linearLayoutInput,
                               TextView textViewHint, LinearLayout linearLayoutButtons, EditText editTextPassword,
                               Button buttonConfirm, Button buttonCancel, TextView textViewMessage) {
        // Java requires super to come first, so the superclass receives its views before any field
        // here is set; it gets neither the root nor imageViewClose.
        super(editTextUsername, textViewTitle, linearLayoutInput, textViewHint, linearLayoutButtons, editTextPassword,
                buttonConfirm, buttonCancel, textViewMessage);
        // These aliases can be set before the fields they mirror because they copy the parameters,
        // not the fields.
        passwordEditText = editTextPassword;
        againPasswordEditText = editTextUsername;
        this.constraintLayoutRoot = constraintLayoutRoot;
        this.editTextUsername = editTextUsername;
        this.imageViewClose = imageViewClose;
        this.textViewTitle = textViewTitle;
        this.linearLayoutInput = linearLayoutInput;
        this.textViewHint = textViewHint;
        this.linearLayoutButtons = linearLayoutButtons;
        this.editTextPassword = editTextPassword;
        this.buttonConfirm = buttonConfirm;
        this.buttonCancel = buttonCancel;
        this.textViewMessage = textViewMessage;
    }
}
