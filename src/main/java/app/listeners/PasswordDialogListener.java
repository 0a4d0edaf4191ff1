package app.listeners;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.Fragments.PasswordFragment;
import app.notes.viewmodel.LoginViewModel;

import viewmodel.MainViewModel;

/**
 * Dialog confirm handler. It raises the shared loading flag, then submits mode, the stored
 * password and the current passwordInput text.
 */
public final class PasswordDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final PasswordFragment passwordFragment;

    public final String password;
    
    public PasswordDialogListener(PasswordFragment passwordFragment, String password, int mode) {
        this.passwordFragment = passwordFragment;
        this.password = password;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainViewModel mainViewModel = (MainViewModel) new ViewModelProvider((ViewModelStoreOwner) passwordFragment.requireActivity()).get(MainViewModel.class);
        // Raised before submitting so loading shows while the request runs. Kind 1 of
        // PasswordObserver2 sets it back to FALSE.
        mainViewModel.isLoading.setValue(Boolean.TRUE);

        LoginViewModel loginViewModel2 = passwordFragment.loginViewModel;
        if (loginViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        }
        loginViewModel2.submitPassword(mode, password, passwordFragment.binding.passwordInput.getText().toString());
    }
}
