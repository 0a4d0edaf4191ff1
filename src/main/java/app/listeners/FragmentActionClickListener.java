/*
 * Handles three click actions chosen by mode: 0 toggles the notes list between list and grid
 * layout and saves the choice, 1 records a logged-in cloud account and leaves the password screen,
 * and any other value opens the password screen for the stored account. The untyped fields target
 * and payload are cast per mode, so the constructor arguments must match the mode or the click
 * throws ClassCastException. Every read and write uses the same private preferences file.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rallatix.notepad.Fragments.MainFragment;
import com.rallatix.notepad.Fragments.PasswordFragment;
import com.rallatix.notepad.Fragments.SettingsFragment;
import app.notes.viewmodel.LoginViewModel;
import com.rallatix.notepad.note.R;

import app.ui.binding.MainScreenBinding;

public final class FragmentActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 have their own cases, and every other value falls to
     * the default.
     */
    public final int mode;
    public final Object target;
    /**
     * The meaning depends on the mode: the grid column count in mode 0, the cloud type in mode 1,
     * and the change-password mode otherwise.
     */
    public final int value;
    public final Object payload;

    /**
     * The generic constructor; for mode 0 the arguments are a MainFragment and a RecyclerView, and
     * for mode 1 a PasswordFragment and a String user id.
     */
    public FragmentActionClickListener(Fragment fragment, Object payload, int value, int mode) {
        this.mode = mode;
        this.target = fragment;
        this.value = value;
        this.payload = payload;
    }

    /**
     * Fixes mode to 2, which lands in the default branch, with the preferences as target and the
     * settings screen as payload.
     */
    public FragmentActionClickListener(SharedPreferences sharedPreferences, int value, SettingsFragment settingsFragment) {
        this.mode = 2;
        this.target = sharedPreferences;
        this.value = value;
        this.payload = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;
        int value = this.value;
        switch (this.mode) {
            case 0:
                // Switches the notes between list and grid layout and stores the choice
                MainFragment mainFragment = (MainFragment) target;
                RecyclerView recyclerView = (RecyclerView) payload;

                MainScreenBinding binding = mainFragment.binding;
                CharSequence text = binding.displayTypeText.getText();
                String listLabel = mainFragment.getString(R.string.list);
                // Capitalises only the first character so the comparison matches the shown label;
                // a label of list becomes List, and an empty string is left unchanged.
                if (listLabel.length() > 0) {
                    StringBuilder builder = new StringBuilder(listLabel);
                    builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                    listLabel = builder.toString();
                }
                // The label text is the only record of the current layout: if it reads the list
                // label the view switches to grid, otherwise it switches to list.
                if (text.equals(listLabel)) {
                    MainScreenBinding labelBinding = mainFragment.binding;
                    String gridLabel = mainFragment.getString(R.string.gird);
                    if (gridLabel.length() > 0) {
                        StringBuilder builder = new StringBuilder(gridLabel);
                        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                        gridLabel = builder.toString();
                    }
                    labelBinding.displayTypeText.setText(gridLabel);
                    MainScreenBinding iconBinding = mainFragment.binding;
                    iconBinding.displayTypeIcon.setImageResource(R.drawable.ic_grid);
                    // value is the span count, so a value of 2 lays the notes out in two vertical
                    // staggered columns.
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(value, StaggeredGridLayoutManager.VERTICAL));
                }
                else {
                    MainScreenBinding labelBinding = mainFragment.binding;
                    String listText = mainFragment.getString(R.string.list);
                    if (listText.length() > 0) {
                        StringBuilder builder = new StringBuilder(listText);
                        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
                        listText = builder.toString();
                    }
                    labelBinding.displayTypeText.setText(listText);
                    MainScreenBinding iconBinding = mainFragment.binding;
                    iconBinding.displayTypeIcon.setImageResource(R.drawable.ic_list_format);
                    // false keeps items in normal, non-reversed order.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mainFragment.getContext(), LinearLayoutManager.VERTICAL, false));
                }
                // Saves the label text just set rather than a flag, so DISPLAY_TYPE holds the
                // capitalised list or grid label.
                SharedPreferences sharedPreferences = mainFragment.requireActivity().getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
                if (editor != null) {
                    MainScreenBinding prefsBinding = mainFragment.binding;
                    editor.putString("DISPLAY_TYPE", prefsBinding.displayTypeText.getText().toString());
                }
                if (editor != null) {
                    // commit writes synchronously before the handler returns.
                    editor.commit();
                    return;
                }
                return;
            case 1:
                // Stores the logged-in account and returns to the previous screen
                final PasswordFragment passwordFragment = (PasswordFragment) target;
                String userId = (String) payload;

                Context activity = passwordFragment.getActivity();
                SharedPreferences loginPrefs = activity != null ? activity.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE) : null;
                SharedPreferences.Editor loginEditor = loginPrefs != null ? loginPrefs.edit() : null;
                // Clears the stored code, marks encryption off, then records the user id and the
                // cloud type taken from value, all in one commit.
                if (loginEditor != null) {
                    loginEditor.putString("sharedPrefs.code", null);
                }
                if (loginEditor != null) {
                    loginEditor.putBoolean("sharedPrefs.encryptedStatus", false);
                }
                if (loginEditor != null) {
                    loginEditor.putString("sharedPrefs.userId", userId);
                }
                if (loginEditor != null) {
                    loginEditor.putInt("sharedPrefs.cloudType", value);
                }
                if (loginEditor != null) {
                    loginEditor.commit();
                }

                Toast.makeText(passwordFragment.getActivity(), passwordFragment.getString(R.string.toast_login_successful), Toast.LENGTH_SHORT).show();
                LoginViewModel loginViewModel = passwordFragment.loginViewModel;
                // Marks the login as successful on the view model, then goes back with
                // onBackPressed when an activity is attached.
                loginViewModel.loginSuccessful = true;
                androidx.activity.ComponentActivity hostActivity = passwordFragment.getActivity();
                if (hostActivity != null) {
                    hostActivity.onBackPressed();
                    return;
                }
                return;
            default:
                // Opens the password screen for the stored cloud account
                SharedPreferences preferences = (SharedPreferences) target;
                SettingsFragment settingsFragment = (SettingsFragment) payload;

                Bundle bundle = new Bundle();
                // Values are read at click time, so the latest stored account is passed; missing
                // entries fall back to cloud type 0 and a null user id.
                bundle.putInt("sharedPrefs.cloudType", preferences.getInt("sharedPrefs.cloudType", 0));
                bundle.putString("sharedPrefs.userId", preferences.getString("sharedPrefs.userId", null));
                // value is passed through unchanged as changePasswordMode for the password screen.
                bundle.putInt("changePasswordMode", value);
                NavHostFragment.findNavController(settingsFragment).navigate(R.id.action_settingsFragment_to_passwordFragment, bundle);
        }
    }
}
