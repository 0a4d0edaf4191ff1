/*
 * Holds the account type and id fixed at construction, so each dialog gets its own listener, and
 * reads the view models from the fragment only when clicked.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.Fragments.PasswordFragment;
import app.notes.viewmodel.LoginViewModel;

import viewmodel.MainViewModel;

/**
 * Dialog confirm handler. It raises the shared loading flag, then submits the account type, the
 * account id and the current passwordInput text.
 */
public final class PasswordDialogListener implements DialogInterface.OnClickListener {

    public final int accountType;

    public final PasswordFragment passwordFragment;

    public final String accountId;
    
    public PasswordDialogListener(PasswordFragment passwordFragment, String accountId, int accountType) {
        this.passwordFragment = passwordFragment;
        this.accountId = accountId;
        this.accountType = accountType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Scoping to the activity returns the MainViewModel shared by that activity's fragments,
        // so the loading flag is shared; PasswordObserver2 kind 1 lowers it again.
        MainViewModel mainViewModel = new ViewModelProvider(passwordFragment.requireActivity()).get(MainViewModel.class);
        mainViewModel.isLoading.setValue(Boolean.TRUE);

        LoginViewModel loginViewModel = passwordFragment.loginViewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        }
        // The password is read from the input field when the button is pressed, not when the
        // listener was made.
        loginViewModel.submitPassword(accountType, accountId, passwordFragment.binding.passwordInput.getText().toString());
    }
}
