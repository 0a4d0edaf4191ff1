/*
 * Writes a switch's new state to a single boolean preference chosen by mode: 0 is dayBackup, 1 is
 * moveCheckedToBottom, 2 is floatingCall, and any other value is afterCall.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.suke.widget.SwitchButton;

public final class PreferenceToggleListener implements SwitchButton.OnCheckedChangeListener {
    public final int mode;
    public final SharedPreferences preferences;

    public PreferenceToggleListener(SharedPreferences sharedPreferences, int mode) {
        this.mode = mode;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onCheckedChanged(SwitchButton view, boolean enabled) {
        int mode = this.mode;
        SharedPreferences sharedPreferences = this.preferences;
        switch (mode) {
            case 0:
                // Only mode 0 allows null preferences and saves with commit(), which blocks until
                // the write is done. The other modes call edit() directly, so null preferences
                // throw, and they save in the background with apply().
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("sharedPrefs.dayBackup", enabled);
                    edit.commit();
                    return;
                }
                return;
            case 1:
                sharedPreferences.edit().putBoolean("sharedPrefs.moveCheckedToBottom", enabled).apply();
                return;
            case 2:
                sharedPreferences.edit().putBoolean("sharedPrefs.floatingCall", enabled).apply();
                return;
            default:
                sharedPreferences.edit().putBoolean("sharedPrefs.afterCall", enabled).apply();
                return;
        }
    }
}
