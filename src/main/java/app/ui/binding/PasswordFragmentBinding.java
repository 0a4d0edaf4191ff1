/*
 * Stores nine views of a password layout and exposes them again under ten alias names, so code
 * written against either naming reaches the same widgets. Only the constructor assigns fields, and
 * the class is not final, leaving room for subclasses.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Final references to the views of one layout, fixed once built.
 * The layout is fragment_password; the second group names its views as the password screen's
 * handlers do. InputDialogBinding extends it.
 */
public class PasswordFragmentBinding {
    public final EditText inputField;
    public final TextView labelText;
    public final LinearLayout rowLayout;
    public final TextView hintText;
    public final LinearLayout footerLayout;
    public final EditText secondInput;
    public final Button confirmButton;
    public final Button cancelButton;
    public final TextView messageText;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final EditText newPasswordInput;
    public final TextView titleText;
    public final TextView statusText;
    public final LinearLayout errorLayout;
    public final LinearLayout mainLayout;
    public final Button actionButton;
    public final TextView secondaryView;
    public final LinearLayout loadingView;

    /**
     * Takes only the nine real views; the aliases below are filled from them, so a null argument
     * shows up under every name mapped to it.
     */
    public PasswordFragmentBinding(EditText inputField, TextView labelText, LinearLayout rowLayout, TextView hintText, LinearLayout footerLayout, EditText secondInput, Button confirmButton, Button cancelButton, TextView messageText) {
        this.inputField = inputField;
        this.labelText = labelText;
        this.rowLayout = rowLayout;
        this.hintText = hintText;
        this.footerLayout = footerLayout;
        this.secondInput = secondInput;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        passwordInput = secondInput;
        // inputField backs two aliases, confirmInput and newPasswordInput, so both refer to the
        // same EditText.
        confirmInput = inputField;
        newPasswordInput = inputField;
        titleText = labelText;
        statusText = hintText;
        // footerLayout likewise backs two aliases, errorLayout here and loadingView below;
        // changing visibility through one changes it for the other.
        errorLayout = footerLayout;
        mainLayout = rowLayout;
        actionButton = confirmButton;
        secondaryView = messageText;
        // The status area stands in for a loading view.
        loadingView = footerLayout;
    }
}
