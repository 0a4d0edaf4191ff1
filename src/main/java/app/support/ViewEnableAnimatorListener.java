/*
 * Holds one view and acts on only one of the four animator callbacks.
 */
package app.support;

import android.animation.Animator;
import android.view.View;

/** Re-enables the view once its animation ends. */
public final class ViewEnableAnimatorListener implements Animator.AnimatorListener {

    public final View view;

    public ViewEnableAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
