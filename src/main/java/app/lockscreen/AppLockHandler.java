/*
 * Handles three app-lock callbacks in one class, with owner and source cast to different types
 * depending on which callback runs. As a switch listener, with a settings fragment and
 * preferences, it either starts PIN setup or clears the stored code. As a Function, with an
 * application and a database view model, it maps a number to a notes query. As an Observer, with
 * the lock fragment and a view, it redraws four PIN dots and, once four characters are entered,
 * checks, sets or changes the PIN, using the fragment's firstPin field to carry state between
 * entries.
 */
package app.lockscreen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.AppLockBinding;
import app.ui.binding.SettingsScrollBinding;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.Fragments.AppLockFragment;
import com.rallatix.notepad.Fragments.SettingsFragment;
import com.rallatix.notepad.ViewModel.DatabaseViewModel;
import com.rallatix.notepad.note.R;
import com.suke.widget.SwitchButton;

/**
 * Each instance only works for the callback matching the types it was built with; any other
 * callback fails with a ClassCastException at its first cast.
 */
public final class AppLockHandler implements Observer, SwitchButton.OnCheckedChangeListener, Function {

    public final int kind;
    public final Object owner;
    public final Object source;

    public AppLockHandler(int kind, Object owner, Object source) {
		this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
        SettingsFragment settingsFragment = (SettingsFragment) this.owner;
        SharedPreferences sharedPreferences = (SharedPreferences) this.source;
        // Checking the switch stores nothing yet; it opens the lock screen with state 0, which
        // onChanged below treats as setting a new PIN.
        if (isChecked) {
            Bundle bundle = new Bundle();
            bundle.putInt("myAppLockState", 0);
            try {
                NavHostFragment.findNavController(settingsFragment).navigate(R.id.action_settingsFragment_to_appLockFragment, bundle);
            } catch (Exception unused) {
                // If navigation throws, the switch is turned back off so it does not show a lock
                // that was never set.
                SettingsScrollBinding fragmentSettingsBinding = settingsFragment.binding;
                if (fragmentSettingsBinding != null) {
                    fragmentSettingsBinding.appLockSwitch.setChecked(false);
                } else {
                    // Kotlin lateinit check: a binding that is not yet set throws
                    // UninitializedPropertyAccessException, so the following throw is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            // commit writes synchronously, so the code is gone before this returns; a later unlock
            // check then reads null and matches no entry.
            sharedPreferences.edit().remove("sharedPrefs.appLockCode").commit();
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Owner must be an Application and source a DatabaseViewModel for this callback.
        Application application = (Application) this.owner;
        DatabaseViewModel databaseViewModel = (DatabaseViewModel) this.source;
        Integer num = (Integer) obj;
        SharedPreferences sharedPreferences = application.getApplicationContext().getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
        sharedPreferences.getString("SORT_BY", "date_modified");
        sharedPreferences.getString("SORT_TYPE", "DESC");

        // Mapping: 1 → getAllDateDesc, 2 → getArchived, 3 → getTrash, 4 → getAllDateAsc, 5 →
        // getAllNameAsc, 6 → getAllNameDesc; null or any other value returns null. Example: 5
        // fails the first four tests and returns getAllNameAsc().
        if (num == null || num.intValue() != 1) {
            if (num == null || num.intValue() != 2) {
                if (num == null || num.intValue() != 3) {
                    if (num == null || num.intValue() != 4) {
                        if (num == null || num.intValue() != 5) {
                            if (num == null || num.intValue() != 6) {
                                return null;
                            }
                            return databaseViewModel.repository.notesDao.getAllNameDesc();
                        }
                        return databaseViewModel.repository.notesDao.getAllNameAsc();
                    }
                    return databaseViewModel.repository.notesDao.getAllDateAsc();
                }
                return databaseViewModel.repository.notesDao.getTrash();
            }
            return databaseViewModel.repository.notesDao.getArchived();
        }
        return databaseViewModel.repository.notesDao.getAllDateDesc();
    }

    @Override
    public final void onChanged(Object obj) {
        // Owner must be the lock fragment and source a View for this callback.
        AppLockFragment appLockFragment = (AppLockFragment) this.owner;
        Object obj2 = this.source;
        String str = (String) obj;

        // The entry's length drives the dots: 0 resets all four to outlines, 1 to 4 fill only the
        // dot at that position, relying on the earlier dots already being filled, and longer
        // strings do nothing.
        switch (str.length()) {
            case 0:
                AppLockBinding appLockBinding = appLockFragment.binding;
                if (appLockBinding != null) {
                    appLockBinding.pinDot1.setImageResource(R.drawable.circle_stroke);
                    AppLockBinding appLockBinding2 = appLockFragment.binding;
                    if (appLockBinding2 != null) {
                        appLockBinding2.pinDot2.setImageResource(R.drawable.circle_stroke);
                        AppLockBinding appLockBinding3 = appLockFragment.binding;
                        if (appLockBinding3 != null) {
                            appLockBinding3.pinDot3.setImageResource(R.drawable.circle_stroke);
                            AppLockBinding appLockBinding4 = appLockFragment.binding;
                            if (appLockBinding4 != null) {
                                appLockBinding4.pinDot4.setImageResource(R.drawable.circle_stroke);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                AppLockBinding appLockBinding5 = appLockFragment.binding;
                if (appLockBinding5 != null) {
                    appLockBinding5.pinDot1.setImageResource(R.drawable.round_color);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                AppLockBinding appLockBinding6 = appLockFragment.binding;
                if (appLockBinding6 != null) {
                    appLockBinding6.pinDot2.setImageResource(R.drawable.round_color);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 3:
                AppLockBinding appLockBinding7 = appLockFragment.binding;
                if (appLockBinding7 != null) {
                    appLockBinding7.pinDot3.setImageResource(R.drawable.round_color);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 4:
                AppLockBinding appLockBinding8 = appLockFragment.binding;
                if (appLockBinding8 != null) {
                    appLockBinding8.pinDot4.setImageResource(R.drawable.round_color);
                    // Setting this to "" clears the entry so the next four characters start a
                    // fresh attempt.
                    MutableLiveData pinInput = appLockFragment.pinLiveData;
                    View view = (View) obj2;
                    // Throws NullPointerException if the source view is null, before any PIN logic
                    // runs.
                    Intrinsics.checkNotNull(view);
                    Bundle arguments = appLockFragment.getArguments();
                    // A missing arguments bundle leaves this null, which selects the unlock branch
                    // at the end.
                    Integer valueOf = arguments != null ? Integer.valueOf(arguments.getInt("myAppLockState")) : null;
                    SharedPreferences sharedPreferences = null;
                    // Without an attached activity the preferences stay null, and every branch
                    // that needs them returns without acting.
                    Context activity = appLockFragment.getActivity();
                    if (activity != null) {
                        sharedPreferences = activity.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
                    }
                    if (valueOf != null) {
                        int intValue = valueOf.intValue();
                        // Any state other than 0 is the change-PIN flow, which runs in two stages
                        // keyed on firstPin.
                        if (intValue != 0) {
                            // A non-empty firstPin means the old PIN was already verified, so this
                            // entry is saved as the new code with no second confirmation, written
                            // asynchronously with apply, and the screen is popped.
                            if (!Intrinsics.areEqual(appLockFragment.firstPin, "")) {
                                if (sharedPreferences != null) {
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    if (edit != null) {
                                        SharedPreferences.Editor putString = edit.putString("sharedPrefs.appLockCode", str);
                                        if (putString != null) {
                                            putString.apply();
                                        }
                                    }
                                }
                                FragmentActivity activity2 = appLockFragment.getActivity();
                                if (activity2 != null) {
                                    activity2.onBackPressed();
                                    return;
                                }
                                return;
                            }
                            if (sharedPreferences != null) {
                                // getString defaults to null here, so with no stored code no
                                // four-character entry can match.
                                if (Intrinsics.areEqual(sharedPreferences.getString("sharedPrefs.appLockCode", null), str)) {
                                    // Keeping the old PIN in firstPin marks stage two, so the next
                                    // full entry takes the branch above.
                                    appLockFragment.firstPin = str;
                                    pinInput.setValue("");
                                    AppLockBinding appLockBinding9 = appLockFragment.binding;
                                    if (appLockBinding9 != null) {
                                        appLockBinding9.pinTitle.setText(appLockFragment.getString(R.string.enter_new_pin));
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                // A wrong old PIN clears the entry but leaves firstPin empty, so
                                // the user stays at the verification stage.
                                Toast.makeText(appLockFragment.getActivity(), appLockFragment.getString(R.string.toast_old_pins_incorrect), Toast.LENGTH_SHORT).show();
                                pinInput.setValue("");
                                return;
                            }
                            return;
                        } else if (Intrinsics.areEqual(appLockFragment.firstPin, "")) {
                            appLockFragment.firstPin = str;
                            pinInput.setValue("");
                            AppLockBinding appLockBinding10 = appLockFragment.binding;
                            if (appLockBinding10 != null) {
                                appLockBinding10.pinTitle.setText(appLockFragment.getString(R.string.re_enter_pin));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else if (!Intrinsics.areEqual(str, appLockFragment.firstPin)) {
                            Toast.makeText(appLockFragment.getActivity(), appLockFragment.getString(R.string.toast_pins_dont_match), Toast.LENGTH_SHORT).show();
                            pinInput.setValue("");
                            appLockFragment.firstPin = "";
                            AppLockBinding appLockBinding11 = appLockFragment.binding;
                            if (appLockBinding11 != null) {
                                appLockBinding11.pinTitle.setText(appLockFragment.getString(R.string.enter_new_pin));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else if (sharedPreferences != null) {
                            // commit writes synchronously, so the code is stored before the screen
                            // is popped.
                            sharedPreferences.edit().putString("sharedPrefs.appLockCode", str).commit();
                            FragmentActivity activity3 = appLockFragment.getActivity();
                            if (activity3 != null) {
                                activity3.onBackPressed();
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    } else if (sharedPreferences != null) {
                        // Unlock mode: a match navigates to the main screen, while a mismatch
                        // shows a toast and clears the entry for another try.
                        if (Intrinsics.areEqual(sharedPreferences.getString("sharedPrefs.appLockCode", null), str)) {
                            NavHostFragment.findNavController(appLockFragment).navigate(R.id.action_appLockFragment_to_mainFragment, null);
                            return;
                        }
                        Toast.makeText(appLockFragment.getActivity(), appLockFragment.getString(R.string.toast_pin_incorrect), Toast.LENGTH_SHORT).show();
                        pinInput.setValue("");
                        return;
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                return;
        }
    }
}
