/*
 * Maps animation progress onto a curve sampled at evenly spaced points: the input picks the
 * segment that contains it and is rescaled to run from 0 to 1 inside that segment.
 */
package app.animation;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        float[] values = this.values;
        if (input >= 1)
            return 1;
        else if (input <= 0)
            return 0;

        int section = (int) ((values.length - 1) * input);

        // Clamps the index so an input just below 1 never points past the last segment. With five
        // values, step is 0.25, so an input of 0.6 gives section 2 and a local input of (0.6 -
        // 0.5) / 0.25 = 0.4.
        section = Math.min(section, values.length - 2);

        input = (input - (section * step)) / step;

        return android.support.v4.media.session.a_2.a(values[section + 1], values[section], input, values[section]);
    }
}
