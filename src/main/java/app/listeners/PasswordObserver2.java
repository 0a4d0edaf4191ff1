/*
 * Handles result LiveData from PasswordFragment's password flows, with kind picking one of three
 * handlers. Every branch casts owner to PasswordFragment and payload to String. Kind 0 and the
 * default expect an Integer result code, and kind 1 expects a Boolean. A null value is ignored,
 * and on success each branch calls onPasswordAccepted with mode, the entered text and payload
 * unchanged.
 */
package app.listeners;

import android.widget.Toast;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.rallatix.notepad.Fragments.PasswordFragment;
import com.rallatix.notepad.note.R;

import viewmodel.MainViewModel;

/**
 * Serves two roles: a LiveData observer whose branch is chosen by kind, and a critical section
 * that passes owner, payload and mode to Uploader.h. Which types owner, payload and obj must have
 * depends on the role.
 * The critical section (datatransport's) is in PasswordObserver2LibraryRoles.java.
 */
public final class PasswordObserver2 implements Observer {

    public final Object owner;

    public final Object payload;

    public final int mode;

    public final int kind;
    
    public PasswordObserver2(Object owner, Object payload, int mode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                // A ClassCastException follows if the owner, payload or emitted value is not the
                // type this branch expects.
                PasswordFragment passwordFragment = (PasswordFragment) owner;
                String payloadText = (String) payload;
                // Codes: 0 shows the invalid-password toast, 1 accepts the password from
                // passwordInput, and 2 shows a general error toast; any other code does nothing.
                Integer result = (Integer) obj;
                if (result == null) {
                    return;
                }
                if (result.intValue() == 0) {
                    Toast.makeText(passwordFragment.getActivity(), passwordFragment.getString(R.string.toast_password_invalid), Toast.LENGTH_SHORT).show();
                } else if (result.intValue() == 1) {
                    passwordFragment.onPasswordAccepted(
                        mode,
                        passwordFragment.binding.passwordInput.getText().toString(),
                        payloadText
                    );
                    return;
                } else if (result.intValue() == 2) {
                    Toast.makeText(passwordFragment.getActivity(), passwordFragment.getString(R.string.toast_error), Toast.LENGTH_SHORT).show();
                } else {
                    // Unknown codes return here, so only codes 0 and 2 reach the lines below.
                    return;
                }
                // The spinner is hidden and the button is
                // shown again so the user can retry.
                passwordFragment.binding.loadingView.setVisibility(View.GONE);
                passwordFragment.binding.actionButton.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                PasswordFragment passwordFragment2 = (PasswordFragment) owner;
                String payloadText2 = (String) payload;
                Boolean success = (Boolean) obj;
                if (success == null) {
                    return;
                }
                ((MainViewModel) new ViewModelProvider((ViewModelStoreOwner) passwordFragment2.requireActivity()).get(MainViewModel.class)).isLoading.setValue(Boolean.FALSE);
                if (success.booleanValue()) {
                    Toast.makeText(passwordFragment2.getActivity(), passwordFragment2.getString(R.string.toast_success), Toast.LENGTH_SHORT).show();
                    passwordFragment2.onPasswordAccepted(
                        mode,
                        passwordFragment2.binding.passwordInput.getText().toString(),
                        payloadText2
                    );
                    return;
                }
                // On false the error toast shows and the form returns to its idle look.
                Toast.makeText(passwordFragment2.getActivity(), passwordFragment2.getString(R.string.toast_error), Toast.LENGTH_SHORT).show();
                passwordFragment2.binding.loadingView.setVisibility(View.GONE);
                passwordFragment2.binding.actionButton.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                PasswordFragment passwordFragment3 = (PasswordFragment) owner;
                String payloadText3 = (String) payload;
                Integer result2 = (Integer) obj;
                if (result2 == null) {
                    return;
                }
                // Set only for codes 0 and 2; code 1 returns before it is read, and other codes
                // return without a toast.
                int messageId;
                if (result2.intValue() == 0) {
                    messageId = R.string.toast_old_password_invalid;
                } else if (result2.intValue() == 1) {
                    Toast.makeText(passwordFragment3.getActivity(), passwordFragment3.getString(R.string.toast_password_changed), Toast.LENGTH_SHORT).show();
                    // Unlike the other branches, this one reads newPasswordInput, the new password
                    // field.
                    passwordFragment3.onPasswordAccepted(mode, passwordFragment3.binding.newPasswordInput.getText().toString(), payloadText3);
                    return;
                } else if (result2.intValue() == 2) {
                    messageId = R.string.toast_network_error;
                } else {
                    return;
                }
                // This branch shows a toast but never touches loadingView or actionButton, so
                // their visibility stays as it was.
                Toast.makeText(passwordFragment3.getActivity(), passwordFragment3.getString(messageId), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
