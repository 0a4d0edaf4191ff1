/*
 * Checks the password form when its button is clicked, then passes the typed text to the login
 * view model or to a confirmation dialog. The path depends on the view model's encryptionEnabled
 * flag and on mode. With encryption on, mode 0 sends both fields to encryptPassword and any other
 * mode sends one field to decryptPassword. With encryption off, matching fields open a warning
 * dialog whose yes button is a PasswordDialogListener. A failed check ends in a short toast and no
 * call. The fragment's loginViewModel and binding must be set, or each access throws
 * UninitializedPropertyAccessException.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.rallatix.notepad.Fragments.PasswordFragment;
import app.notes.viewmodel.LoginViewModel;
import com.rallatix.notepad.note.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.PasswordFragmentBinding;

public final class PasswordClickListener implements View.OnClickListener {
    /**
     * accountId and accountType are only passed on, to the view model calls or to the dialog
     * listener. mode and the view model's flag pick the branch.
     */
    public PasswordClickListener(PasswordFragment fragment, int mode, String accountId, int accountType) {
        this.fragment = fragment;
        this.mode = mode;
        this.accountId = accountId;
        this.accountType = accountType;
    }

    @Override
    public final void onClick(View view) {
        PasswordFragment fragment = this.fragment;
        LoginViewModel loginViewModel = fragment.loginViewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        } else {
            if (loginViewModel.encryptionEnabled) {
                // With encryption on and mode 0 both fields are required. In the layout
                // PasswordStateObserver shows for state 1 with its own mode 0, these fields hold
                // the old and the new password.
                if (mode == 0) {
                    PasswordFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (binding.passwordInput.getText().length() > 0) {
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else if (binding.confirmInput.getText().length() > 0) {
                            LoginViewModel loginViewModel2 = fragment.loginViewModel;
                            if (loginViewModel2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                                throw null;
                            } else {
                                PasswordFragmentBinding binding2 = fragment.binding;
                                if (binding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    String password = binding2.passwordInput.getText().toString();
                                    PasswordFragmentBinding binding3 = fragment.binding;
                                    if (binding3 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    } else {
                                        // The password field goes second to last and the confirm
                                        // field last. The two are not compared here.
                                        loginViewModel2.encryptPassword(accountType, accountId, password, binding3.confirmInput.getText().toString());
                                    }
                                }
                            }
                        } else {
                            // An empty confirm field gets the same prompt as an empty password
                            // field, and no view model call is made.
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any mode other than 0 needs only the password field. The confirm field is
                    // not read.
                    PasswordFragmentBinding binding4 = fragment.binding;
                    if (binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (binding4.passwordInput.getText().length() > 0) {
                        LoginViewModel loginViewModel3 = fragment.loginViewModel;
                        if (loginViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                            throw null;
                        } else {
                            PasswordFragmentBinding binding5 = fragment.binding;
                            if (binding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                loginViewModel3.decryptPassword(accountType, accountId, binding5.passwordInput.getText().toString());
                            }
                        }
                    } else {
                        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // With encryption off, the password must be non-empty and equal to the confirm
                // field before the warning dialog appears.
                PasswordFragmentBinding binding6 = fragment.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (binding6.passwordInput.getText().length() > 0) {
                    PasswordFragmentBinding binding7 = fragment.binding;
                    if (binding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        String password = binding7.passwordInput.getText().toString();
                        PasswordFragmentBinding binding8 = fragment.binding;
                        if (binding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else if (Intrinsics.areEqual(password, binding8.confirmInput.getText().toString())) {
                            // The dialog is cancelable and its no button has no listener, so
                            // backing out changes nothing. Only yes reaches
                            // PasswordDialogListener, with the account id and type.
                            new AlertDialog.Builder(fragment.getContext())
                                    .setTitle(fragment.getString(R.string.warning)).setMessage(fragment.getString(R.string.encryption_warning))
                                    .setPositiveButton(fragment.getString(R.string.yes), new PasswordDialogListener(fragment, accountId, accountType))
                                    .setNegativeButton(fragment.getString(R.string.no), null).setCancelable(true).show();
                        } else {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.toast_passwords_dont_match), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // An empty password field shows the mismatch toast here, not the
                    // enter-password toast used in the encryption branch.
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.toast_passwords_dont_match), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final PasswordFragment fragment;
    /**
     * With encryption on, 0 selects the two-field encrypt call. With encryption off it has no
     * effect.
     */
    public final int mode;
    public final String accountId;
    public final int accountType;
}
