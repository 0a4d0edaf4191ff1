/*
 * Handles the cloud picker's two buttons by mode: 0 just goes back, and any other value selects
 * Drive as the cloud type and makes sure a Google account is signed in. When no account has signed
 * in before, the Google sign-in screen is started for the fragment's signInRequestCode, so the
 * outcome arrives in the fragment's activity result. Otherwise state 0 is posted to the shared
 * MainViewModel and the picker closes.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.rallatix.notepad.Fragments.CloudPickerFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.drive.StateHolder;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.MainViewModel;

public final class CloudPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final CloudPickerFragment fragment;

    public CloudPickerClickListener(CloudPickerFragment cloudPickerFragment, int mode) {
        this.mode = mode;
        this.fragment = cloudPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sharedPreferences;
        int mode = this.mode;
        CloudPickerFragment cloudPickerFragment = this.fragment;
        switch (mode) {
            case 0:
                ComponentActivity activity = cloudPickerFragment.getActivity();
                // A fragment that is no longer attached has no activity, so the click does
                // nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            default:
                Context activity2 = cloudPickerFragment.getActivity();
                if (activity2 != null) {
                    sharedPreferences = activity2.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE);
                } else {
                    sharedPreferences = null;
                }
                // Without an activity there are no preferences to write, and the click ends
                // without a sign-in check.
                if (sharedPreferences != null) {
                    // cloudType 0 is saved with apply(), which writes in the background, before
                    // the sign-in check.
                    sharedPreferences.edit().putInt("sharedPrefs.cloudType", 0).apply();
                    if (GoogleSignIn.getLastSignedInAccount(cloudPickerFragment.requireActivity()) == null) {
                        // Sign-in asks for the drive.file scope, which is the same scope the
                        // backup credential uses, and for the email address.
                        GoogleSignInOptions build = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")).requestEmail().build();
                        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
                        cloudPickerFragment.startActivityForResult(GoogleSignIn.getClient(cloudPickerFragment.requireActivity(), build).getSignInIntent(), cloudPickerFragment.signInRequestCode);
                        return;
                    }
                    MainViewModel mainViewModel = cloudPickerFragment.viewModel;
                    if (mainViewModel != null) {
                        // Already signed in: posts state 0 to syncState and leaves the picker
                        // straight away.
                        mainViewModel.syncState.setValue(new StateHolder(0));
                        ComponentActivity activity3 = cloudPickerFragment.getActivity();
                        if (activity3 != null) {
                            activity3.onBackPressed();
                            return;
                        }
                        return;
                    }
                    // An unset viewModel throws here, after cloudType has already been saved.
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                return;
        }
    }
}
