/*
 * Handles clicks on SettingsFragment's rows, with kind, set at construction, picking the action.
 * Kinds 0 to 13 each have a case; any other value, negative ones included, falls to the default
 * branch. Actions either go back, start another activity, navigate within the nav graph, flip a
 * switch in the fragment's binding or show a toast.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.Fragments.SettingsFragment;
import com.rallatix.notepad.SelectLanguageActivity;
import com.rallatix.notepad.note.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public final class SettingsClickListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;

    public final int kind;
    
    public SettingsClickListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        SettingsFragment settingsFragment = this.settingsFragment;
        switch (kind)  {
            case 0:
                // Kinds 0 and 2 both call onBackPressed, and do nothing if the fragment has no
                // activity.
                ComponentActivity activity = settingsFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            case 1:
                Log.d("XXXXXX", "tvLanguages_parent Click");
                Intent intent = new Intent(settingsFragment.getActivity(), SelectLanguageActivity.class);
                // The boolean extra named setting is set to true, and the result comes back to the
                // fragment tagged with languageRequestCode.
                intent.putExtra("setting", true);
                settingsFragment.startActivityForResult(intent, settingsFragment.languageRequestCode);
                return;
            case 2:
                ComponentActivity activity2 = settingsFragment.getActivity();
                if (activity2 != null) {
                    activity2.onBackPressed();
                }
                return;
            case 3:
                Context context = settingsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Without a network only a toast shows and no navigation happens.
                if (!settingsFragment.isNetworkAvailable(context)) {
                    Toast.makeText(settingsFragment.requireContext(), settingsFragment.requireContext().getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                NavController navController = NavHostFragment.findNavController(settingsFragment);
                navController.navigate(R.id.action_settingsFragment_to_cloudPickerFragment, (Bundle) null);
                return;

            case 4:
                // With no signed-in Google account, sign-in is started under signInRequestCode and
                // the network is not checked; this click does not navigate to the picker.
                if (GoogleSignIn.getLastSignedInAccount(settingsFragment.requireActivity()) == null) {
                    // The drive.file scope limits Drive access to files the app creates or opens,
                    // and the email is requested as well.
                    GoogleSignInOptions build = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.file"))
                        .requestEmail()
                        .build();
                    Intrinsics.checkNotNullExpressionValue(build, "build(...)");
                    settingsFragment.startActivityForResult(GoogleSignIn.getClient(settingsFragment.requireActivity(), build).getSignInIntent(), settingsFragment.signInRequestCode);
                    return;
                }
                Context requireContext2 = settingsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                if (!settingsFragment.isNetworkAvailable(requireContext2)) {
                    Toast.makeText(settingsFragment.requireContext(), settingsFragment.requireContext().getString(R.string.please_check_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With an account present the steps match kind 3: a network check, then the cloud
                // picker.
                NavController navController2 = NavHostFragment.findNavController(settingsFragment);
                navController2.navigate(R.id.action_settingsFragment_to_cloudPickerFragment, (Bundle) null);
                return;

            case 5:
                Toast.makeText(settingsFragment.getActivity(), settingsFragment.getString(R.string.toast_please_login_first), Toast.LENGTH_SHORT).show();
                return;

            case 6:
                // Kinds 6, 7, 8 and 11 each flip the checked state of a different switch in the
                // binding.
                settingsFragment.binding.optionSwitch.toggle();
                return;

            case 7:
                settingsFragment.binding.featureSwitch.toggle();
                return;

            case 8:
                settingsFragment.binding.modeSwitch.toggle();
                return;

            case 9:
                Bundle bundle = new Bundle();
                // The app lock screen receives myAppLockState set to 1 as its argument.
                bundle.putInt("myAppLockState", 1);
                NavController navController3 = NavHostFragment.findNavController(settingsFragment);
                navController3.navigate(R.id.action_settingsFragment_to_appLockFragment, bundle);
                return;

            case 10:
                Toast.makeText(settingsFragment.getActivity(), settingsFragment.getString(R.string.toast_enable_app_lock_first), Toast.LENGTH_SHORT).show();
                return;

            case 11:
                settingsFragment.binding.lockOptionSwitch.toggle();
                return;

            case 12:
                // The share text is a store link ending in the package name; with no attached
                // activity str stays null and StringBuilder appends the text null.
                StringBuilder sb2 = new StringBuilder("Share with friend:  https://play.google.com/store/apps/details?id=");
                Context activity3 = settingsFragment.getActivity();
                String str = null;
                if (activity3 != null) {
                    str = activity3.getPackageName();
                }
                String str2 = sb2.append(str).toString();
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.TEXT", str2);
                // The chooser lets the user pick the app that receives the plain-text SEND intent,
                // titled with the share_with_friend string.
                Intent createChooser = Intent.createChooser(intent2, settingsFragment.getString(R.string.share_with_friend));
                settingsFragment.startActivity(createChooser);
                return;

            case 13:
                try {
                    StringBuilder sb3 = new StringBuilder("https://play.google.com/store/apps/details?id=");
                    Context activity4 = settingsFragment.getActivity();
                    String packageName = activity4 != null ? activity4.getPackageName() : null;
                    // If no app can handle the VIEW intent, startActivity throws and the catch
                    // shows the no-browser toast.
                    Intent a2 = new Intent("android.intent.action.VIEW", Uri.parse(sb3.append(packageName).toString()));
                    settingsFragment.startActivity(a2);
                } catch (Exception e) {
                    Toast.makeText(settingsFragment.getActivity(), settingsFragment.getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                try {
                    // The default branch opens a fixed web page the same way, with the same
                    // fallback toast.
                    Uri uriParse = Uri.parse("https://www.google.com");
                    Intent a3 = new Intent("android.intent.action.VIEW", uriParse);
                    settingsFragment.startActivity(a3);
                } catch (Exception e2) {
                    Toast.makeText(settingsFragment.getActivity(), settingsFragment.getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show();
                }
        }

    }
}
