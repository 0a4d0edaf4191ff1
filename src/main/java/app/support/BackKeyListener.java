package app.support;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ExitDialog dialog;

    public BackKeyListener(ExitDialog this_dialog) {
        this.dialog = this_dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog2, int i, KeyEvent keyEvent) {
        // Key 4 is back and action 1 is key up, so the activity finishes once per press.
        if (i == 4 && keyEvent.getAction() == 1) {
            dialog2.dismiss();
            this.dialog.activity.finish();
        }
        // Returning true consumes every key, so other keys do nothing while the dialog shows.
        return true;
    }
}
