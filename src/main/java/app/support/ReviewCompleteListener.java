package app.support;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewCompleteListener implements OnCompleteListener {

    // The completed task's result is not used.
    @Override
    public final void onComplete(Task task) {
    }
}
