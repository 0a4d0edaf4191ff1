/*
 * Reacts to two events for MainFragment. As an activity-result callback it ignores the result's
 * content, re-reads the stored subscription flag and pushes it to the static Splash field and to
 * the fragment. As a LiveData observer it opens the note editor each time it receives true and
 * logs an analytics event.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import com.rallatix.notepad.Fragments.MainFragment;
import com.rallatix.notepad.Splash;
import com.rallatix.notepad.note.R;
import com.google.firebase.analytics.FirebaseAnalytics;


public final class MainObserver implements ActivityResultCallback, Observer {

    public final MainFragment mainFragment;

    public MainObserver(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activityResult, "result");
        MainFragment mainFragment2 = mainFragment;
        // Mode 0 is private access; a missing key reads as false, so an unset flag means not
        // subscribed.
        SharedPreferences sharedPreferences = mainFragment2.getContext()
            .getSharedPreferences("iap_prefs", 0);
            
        Splash.isSubscribed = sharedPreferences.getBoolean("isSubscribed", false);
        mainFragment2.updateSubscription(Splash.isSubscribed);
    }
    @Override
    public void onChanged(Object editorOpen) {

        // Null and false values do nothing; only true triggers navigation.
        if (editorOpen == null) {
            return;
        }
        if (!((Boolean) editorOpen).booleanValue()) {
            return;
        }
        try {

            NavController navController = NavHostFragment.findNavController(mainFragment);
            navController.navigate(R.id.action_mainFragment_to_noteEditFragment, (Bundle) null);
            FragmentActivity activity = mainFragment.getActivity();
            if (activity != null) {
                // The event is logged only while the fragment is attached to an activity.
                FirebaseAnalytics.getInstance(activity).logEvent("open_note", null);
            }
            return;
        } catch (Exception e) {
        }

    }
}
