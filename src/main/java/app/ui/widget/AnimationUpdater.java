/*
 * Serves as one per-frame callback for two kinds of animated widget, chosen by the kind integer
 * given at construction. Kind 0 treats the target as a ShimmerDrawable and only asks it to redraw,
 * because ShimmerDrawable.draw reads the animator's fraction itself. Any other kind treats the
 * target as a SwitchButton, recomputes fields of its O from the animated value, then posts an
 * invalidate.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.suke.widget.SwitchButton;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimationUpdater(Object object, int i) {
        kind = i;
        this.target = object;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                ((ShimmerDrawable) target).invalidateSelf();
                return;
            default:
                // The animator must yield Float values; any other type throws ClassCastException
                // here.
                float fraction = (float) ((Float) valueAnimator.getAnimatedValue());
                SwitchButton switchButton = (SwitchButton) target;
                // Values of R other than 1, 3, 4 and 5 update nothing but still reach
                // postInvalidate.
                switch (switchButton.R) {
                    case 1:
                    case 3:
                    case 4:
                        switchButton.O.lineColor = (Integer) switchButton.T.evaluate(fraction, switchButton.P.lineColor, switchButton.Q.lineColor);
                        switchButton.O.size = android.support.v4.media.session.a_2.a(switchButton.Q.size, switchButton.P.size, fraction, switchButton.P.size);
                        // Case 1 leaves buttonX where it is; cases 3 and 4 also move it.
                        if (switchButton.R != 1)
                            switchButton.O.buttonX = android.support.v4.media.session.a_2.a(switchButton.Q.buttonX, switchButton.P.buttonX, fraction, switchButton.P.buttonX);
                        switchButton.O.stateColor = (Integer) switchButton.T.evaluate(fraction, switchButton.P.stateColor, switchButton.Q.stateColor);
                        break;
                    case 5:
                        switchButton.O.buttonX = android.support.v4.media.session.a_2.a(switchButton.Q.buttonX, switchButton.P.buttonX, fraction, switchButton.P.buttonX);
                        // A second fraction comes from buttonX's place between K and L: with K 10,
                        // L 50 and buttonX 20 it is 0.25, and it drives the colors and size below.
                        float fraction1 = (switchButton.O.buttonX - switchButton.K) / (switchButton.L - switchButton.K);
                        switchButton.O.stateColor = (Integer) switchButton.T.evaluate(fraction1, switchButton.y, switchButton.z);
                        switchButton.O.size = fraction1 * switchButton.g;
                        switchButton.O.lineColor = (Integer) switchButton.T.evaluate(fraction1, 0, switchButton.B);

                }
                switchButton.postInvalidate();
        }
    }
}
