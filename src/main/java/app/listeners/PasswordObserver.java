/*
 * Observes two kinds of LiveData for the password screen and switches its panels. taskType 0 takes
 * a String error, and any other taskType takes a Boolean loading flag. A non-null error or a true
 * flag shows errorLayout with a status message and hides mainLayout and actionButton. A null error
 * or a false flag shows mainLayout again and hides errorLayout. So errorLayout carries both error
 * and loading messages. Each binding access needs the fragment's binding to be set, or it throws
 * UninitializedPropertyAccessException.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.rallatix.notepad.Fragments.PasswordFragment;
import com.rallatix.notepad.note.R;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.PasswordFragmentBinding;

/**
 * This is a raw Observer, so the value type is not checked at compile time. The casts in onChanged
 * throw ClassCastException if the observed data does not match taskType.
 */
public final class PasswordObserver implements Observer {
    public PasswordObserver(PasswordFragment fragment, int taskType) {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The fragment is read once here, but binding is read again from it before each view
        // change.
        PasswordFragment fragment = this.fragment;
        switch (taskType) {
            case 0:
                // A null value means no error and brings the form back.
                String errorText = (String) obj;
                if (errorText != null) {
                    PasswordFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        // For example, an observed "Wrong password" shows errorLayout with that
                        // text and hides the form and its button.
                        binding.errorLayout.setVisibility(View.VISIBLE);
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            binding.mainLayout.setVisibility(View.GONE);
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                // The status text shows the observed error string unchanged.
                                binding.statusText.setText(errorText);
                                binding = fragment.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    // The null branch does not make actionButton visible again.
                                    // PasswordStateObserver is the code shown setting it back.
                                    binding.actionButton.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    PasswordFragmentBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        binding.errorLayout.setVisibility(View.GONE);
                        binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            binding.mainLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            default:
                // Any taskType other than 0 is treated as a loading flag. A null value changes
                // nothing.
                Boolean isLoading = (Boolean) obj;
                if (isLoading != null) {
                    // True swaps to the status panel, and false swaps back.
                    if (isLoading) {
                        PasswordFragmentBinding binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            binding.errorLayout.setVisibility(View.VISIBLE);
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                binding.mainLayout.setVisibility(View.GONE);
                                binding = fragment.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                } else {
                                    // Loading also hides secondaryView, which the error branch
                                    // leaves alone.
                                    binding.secondaryView.setVisibility(View.GONE);
                                    binding = fragment.binding;
                                    if (binding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    } else {
                                        // The loading text comes from resources, unlike the error
                                        // branch, which shows the observed string.
                                        String loadMessage = fragment.getString(R.string.check_encryption_loading_text);
                                        binding.statusText.setText(loadMessage);
                                        binding = fragment.binding;
                                        if (binding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        } else {
                                            binding.actionButton.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // When loading ends, only the two layouts are swapped back. secondaryView,
                        // actionButton and statusText keep what the loading branch set until other
                        // code changes them.
                        PasswordFragmentBinding binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        } else {
                            binding.errorLayout.setVisibility(View.GONE);
                            binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                binding.mainLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
        }
    }

    /**
     * 0 makes this the error observer, and any other value makes it the loading observer.
     */
    public final int taskType;
    public final PasswordFragment fragment;
}
