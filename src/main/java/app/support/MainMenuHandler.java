/*
 * Handler for MainActivity that serves as rate-prompt listener, navigation-drawer listener and
 * LiveData observer. Either rating answer stores a "rate" preference; a high rating then starts
 * the in-app review flow, and a low one thanks the user. Drawer items navigate to settings or
 * search, share the store link, or open the store page, and the drawer closes when the action
 * succeeds. In onChanged, kind selects the payload: 2 handles a one-time sync event, 3 ignores it,
 * and any other value expects a Toolbar.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.navigation.Navigation;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import app.prefs.LanguagePrefs;
import app.rating.PromptDialog;
import app.drive.StateHolder;
import app.listeners.TaskCompleteListener;
import app.util2.SyncScheduler;

import com.rallatix.notepad.MainActivity;
import com.rallatix.notepad.note.R;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.HashSet;

public final class MainMenuHandler implements app.rating.RatePromptListener, app.rating.DialogActionListener, androidx.lifecycle.Observer, com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final MainActivity activity;

    public MainMenuHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onHighRating(PromptDialog dialog) {
        LanguagePrefs prefs = activity.settingsHelper;
        prefs.prefs.edit().putBoolean("rate", true).apply();
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> task = manager.requestReviewFlow();
        // Review info is requested asynchronously, and TaskCompleteListener gets the result
        // together with the activity and manager. The dialog is dismissed without waiting for that
        // result.
        task.addOnCompleteListener(new TaskCompleteListener(1, activity, manager));
        dialog.dismiss();
    }

    @Override
    public final void onLowRating(PromptDialog dialog) {
        LanguagePrefs prefs = activity.settingsHelper;
        prefs.prefs.edit().putBoolean("rate", true).apply();
        Toast.makeText(activity, "Thank you!", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.settings) {
            try {
                // If navigation throws, the stack trace is printed and the drawer stays open.
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_settingsFragment, null);
                activity.getDrawerLayout().closeDrawers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (menuItem.getItemId() == R.id.share) {
            String shareText = "Share with friend:  https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with_friend)));
            activity.getDrawerLayout().closeDrawers();
        } else if (menuItem.getItemId() == R.id.rate) {
            try {
                // Starting the view intent throws when no app can handle it. The toast covers that
                // case, and the drawer then stays open.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                activity.getDrawerLayout().closeDrawers();
            } catch (Exception unused) {
                Toast.makeText(activity, activity.getString(R.string.toast_no_browser), Toast.LENGTH_SHORT).show();
            }
        } else {
            int itemId2 = menuItem.getItemId();
            // Archive and trash get their own modes. Every other item, including any unrecognised
            // id, opens search in TYPE_SEARCH mode.
            String searchMode = "TYPE_SEARCH";
            if (itemId2 == R.id.archive) {
                searchMode = "TYPE_ARCHIVE";
            } else if (itemId2 == R.id.trash) {
                searchMode = "TYPE_TRASH";
            }
            Bundle bundle = new Bundle();
            bundle.putString("SEARCH_MODE", searchMode);
            try {
                // NavController throws IllegalArgumentException when the current destination has
                // no such action, for instance after a second tap has already left mainFragment.
                // That case is only logged, and the drawer still closes.
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_mainFragment_to_searchFragment, bundle);
            } catch (IllegalArgumentException unused2) {
                Log.e(activity.tag, "Multiple navigation attempts handled.");
            }
            activity.getDrawerLayout().closeDrawers();
        }
        // Returning false tells NavigationView not to mark the item as selected.
        return false;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 2: {
                StateHolder holder = (StateHolder) obj;
                // The event is consumed only once
                Object content = null;
                // The flag marks the holder as handled. The first call takes the value, and later
                // calls with the same holder get null and do nothing.
                if (!holder.flag) {
                    holder.flag = true;
                    content = holder.value;
                }
                Integer value = (Integer) content;
                if (value != null) {
                    value.intValue();
                    // Replaces any stored sync queue with the single entry "1".
                    SharedPreferences.Editor editor = activity.getSharedPreferences("com.rallatix.notepad.sharedPrefs", Context.MODE_PRIVATE).edit();
                    HashSet<String> queue = new HashSet<>();
                    queue.add("1");
                    editor.putStringSet("sharedPrefs.syncQueue", queue);
                    // commit() writes synchronously, so the queue is stored before scheduleSync
                    // runs.
                    editor.commit();
                    SyncScheduler.scheduleSync(activity, true);
                }
                return;
            }
            case 3:
                return;
            default: {
                Toolbar toolbar = (Toolbar) obj;
                // A null toolbar is skipped. Otherwise a drawer toggle is built that links the
                // activity's drawer to this toolbar.
                if (toolbar != null) {
                    DrawerLayout drawerLayout = activity.getDrawerLayout();
                    new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                }
                return;
            }
        }
    }
}
