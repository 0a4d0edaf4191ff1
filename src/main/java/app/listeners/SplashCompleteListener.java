/*
 * Reacts when a Boolean task finishes; the result is read only when the task succeeded, since
 * getResult on a failed task throws.
 */
package app.listeners;

import com.rallatix.notepad.Splash;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SplashCompleteListener implements OnCompleteListener<Boolean> {

    public final Splash splash;

    public SplashCompleteListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            task.getResult().booleanValue();
        }
    }
}
