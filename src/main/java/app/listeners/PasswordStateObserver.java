/*
 * Reacts to an Integer state from a LiveData by laying out the password screen. State 0 prepares
 * the form for a new password, with the confirm field, secondaryView and action button shown.
 * State 1 prepares a change-password form in mode 0 or an unlock form in any other mode, then
 * hides secondaryView and the action button. State 2 opens a network error dialog. Other values
 * and null change nothing. The fragment's binding must be set for states 0 and 1, or the access
 * throws UninitializedPropertyAccessException.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import androidx.lifecycle.Observer;

import app.widget.DialogClickListener;
import com.rallatix.notepad.Fragments.PasswordFragment;
import com.rallatix.notepad.note.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.PasswordFragmentBinding;

/**
 * This is a raw Observer, so a non-Integer value makes the cast in onChanged throw
 * ClassCastException.
 */
public final class PasswordStateObserver implements Observer {
    /**
     * Updates the password screen for the observed password state.
    * */
    public PasswordStateObserver(PasswordFragment fragment, int mode, int requestCode) {
        this.fragment = fragment;
        this.mode = mode;
        this.requestCode = requestCode;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value is unboxed in the comparisons below, and the null check keeps that from
        // throwing NullPointerException.
        Integer state = (Integer) obj;
        if (state != null) {
            PasswordFragment fragment = this.fragment;
            // State 0 asks whether the user will encrypt, and collects a new password plus its
            // confirmation.
            if (state == 0) {
                PasswordFragmentBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    String s = fragment.getString(R.string.will_user_encrypt_message);
                    binding.titleText.setText(s);

                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        s = fragment.getString(R.string.enter_new_password);
                        binding.passwordInput.setHint(s);

                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            // secondaryView is shown only in state 0. State 1 and the loading
                            // branch of PasswordObserver hide it.
                            binding.secondaryView.setVisibility(View.VISIBLE);
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                binding.confirmInput.setVisibility(View.VISIBLE);
                                binding = fragment.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    binding.actionButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            } else if (state == 1) {
                // mode 0 turns the two inputs into old-password and new-password fields. These are
                // the same two fields PasswordClickListener passes to encryptPassword in its mode
                // 0.
                if (mode == 0) {
                    PasswordFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        String s = fragment.getString(R.string.change_password);
                        binding.titleText.setText(s);
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            s = fragment.getString(R.string.enter_old_password);
                            binding.passwordInput.setHint(s);
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                // Set visible on purpose, since the unlock layout hides this
                                // field.
                                binding.confirmInput.setVisibility(View.VISIBLE);
                                binding = fragment.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    s = fragment.getString(R.string.enter_new_password);
                                    binding.confirmInput.setHint(s);
                                }
                            }
                        }
                    }
                } else {
                    // Any mode other than 0 asks only for the password that unlocks the data, so
                    // the confirm field is hidden.
                    PasswordFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        String s = fragment.getString(R.string.enter_password_to_decrypt_message);
                        binding.titleText.setText(s);
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            s = fragment.getString(R.string.enter_password);
                            binding.passwordInput.setHint(s);
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                // GONE rather than INVISIBLE, so the hidden confirm field takes no
                                // space in the layout.
                                binding.confirmInput.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Runs after both mode branches, so state 1 never shows secondaryView or the
                // action button.
                PasswordFragmentBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    binding.secondaryView.setVisibility(View.GONE);
                    binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        binding.actionButton.setVisibility(View.GONE);
                    }
                }
            } else if (state == 2) {
                // The dialog is not cancelable, so it closes only through its buttons. Retry hands
                // requestCode, 1 and the fragment to DialogClickListener, and Cancel hands the
                // fragment and 1 to DeleteConfirmListener. Its texts are fixed English strings,
                // not resources.
                new AlertDialog.Builder(fragment.getContext()).setTitle("Network error")
                        .setMessage("Please connect to the internet and press retry.").setPositiveButton("Retry",
                                new DialogClickListener(requestCode, 1, fragment)).setNegativeButton("Cancel", new DeleteConfirmListener
                                        (fragment, 1)).setCancelable(false).show();
            }
        }
    }

    public final PasswordFragment fragment;
    /**
     * 0 selects the change-password layout for state 1, and any other value selects the unlock
     * layout.
     */
    public final int mode;
    /**
     * Used only for the Retry listener of the network error dialog.
     */
    public final int requestCode;
}
