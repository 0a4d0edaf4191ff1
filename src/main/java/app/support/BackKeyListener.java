package app.support;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ExitDialog dialog;

    public BackKeyListener(ExitDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back acts on key up only, so the activity finishes once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            dialogInterface.dismiss();
            this.dialog.activity.finish();
        }
        // Returning true consumes every key, so other keys do nothing while the dialog shows.
        return true;
    }
}
