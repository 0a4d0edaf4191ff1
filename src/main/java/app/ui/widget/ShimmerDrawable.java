/*
 * Paints a gradient band that sweeps across its bounds. onBoundsChange stores the size with origin
 * at zero, rebuilds the gradient shader through updateShader, then starts the animator if
 * conditions allow. On each animation frame the AnimationUpdater of kind 0 invalidates the
 * drawable, and draw reads the animator's fraction to rotate and shift the shader's local matrix
 * before filling the rectangle. config and animator are public fields set from outside; with no
 * config nothing is drawn.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShimmerDrawable extends Drawable {
    /**
     * Nothing in this class registers this listener on animator; that happens wherever animator is
     * set.
     */
    public final AnimationUpdater updateListener = new AnimationUpdater(this, 0);
    public final Paint paint = new Paint();
    public final Rect bounds = new Rect();
    public final Matrix matrix = new Matrix();
    public ShimmerConfig config;
    public ValueAnimator animator;

    public ShimmerDrawable() {
        paint.setAntiAlias(true);
    }

    public final void startAnimationIfReady() {
        // Start only if the animator exists, isn't running yet, auto-start is enabled and a callback is attached.
        if (animator != null && !animator.isStarted() && config != null && config.autoStart && getCallback() != null) {
            animator.start();
        }
    }

    public final void updateShader() {
        // Reads getBounds() directly, not the zero-origin copy kept in the field that this local
        // shadows.
        Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        // Returning here leaves any earlier shader on the paint unchanged.
        if (width == 0 || height == 0 || config == null) {
            return;
        }

        // A fixed size wins; otherwise the size follows the bounds scaled by the ratio.
        int w = (config.fixedWidth > 0) ? config.fixedWidth : Math.round(config.widthRatio * width);

        // As with w: heightRatio 0.25 over an 80-pixel height gives h 20, unless fixedHeight is
        // positive.
        int h = (config.fixedHeight > 0) ? config.fixedHeight : Math.round(config.heightRatio * height);

        Shader shader;
        if (config.shape != 1) {
            // Directions 1 and 3 run the gradient from (0,0) to (0,h); every other direction runs
            // it to (w,0).
            boolean vertical = config.direction == 1 || config.direction == 3;
            shader = new LinearGradient(0.0F, 0.0F, vertical ? 0 : w, vertical ? h : 0, config.colors, config.positions, Shader.TileMode.CLAMP);
        } else {
            // Radius is the larger side divided by root two; w 100 and h 50 give about 70.7.
            shader = new RadialGradient(w / 2.0F, h / 2.0F, (float) (Math.max(w, h) / Math.sqrt(2.0D)), config.colors, config.positions, Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
    }

    @Override
    public final void draw(Canvas canvas) {
        // A shader exists only after updateShader has run with nonzero bounds and a config.
        if (config != null && paint.getShader() != null) {
            float dx = 0f;
            float dy = 0f;

            // With a tilt of 20 degrees tan is about 0.364, so a 200 by 100 rectangle gives
            // translateHeight about 172.8 and translateWidth about 236.4.
            float tilt = (float) Math.tan(Math.toRadians(config.tilt));
            // Calculate the max distance that the gradient needs to travel.
            final float translateHeight = bounds.height() + (tilt * bounds.width());
            final float translateWidth = bounds.width() + (tilt * bounds.height());

            // Use the animated value between 0 and 1 to calculate the translation on x & y axis.
            final float offset = this.animator != null ? ((float) this.animator.getAnimatedFraction()) : 0f;
            // Directions 1 and 3 move along y, 2 and the default along x; within each axis the two
            // cases pass the limits with opposite signs.
            switch (config.direction) {
                case 1:
                    dy = android.support.v4.media.session.a_2.a(translateHeight, -translateHeight, offset, -translateHeight);
                    break;
                case 2:
                    dx = android.support.v4.media.session.a_2.a(-translateWidth, translateWidth, offset, translateWidth);
                    break;
                case 3:
                    dy = android.support.v4.media.session.a_2.a(-translateHeight, translateHeight, offset, translateHeight);
                    break;
                default:
                    dx = android.support.v4.media.session.a_2.a(translateWidth, -translateWidth, offset, -translateWidth);
                    break;
            }

            matrix.reset();
            // Rotation about the centre is set first and postTranslate follows, so the shift is
            // applied after the tilt.
            matrix.setRotate(config.tilt, bounds.width() / 2f, bounds.height() / 2f);
            matrix.postTranslate(dx, dy);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        // No-op, modifying this drawable's alpha is not supported.
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        // No-op, modifying this drawable's ColorFilter is not supported.
    }

    @Override
    public final int getOpacity() {
        // Translucent when either config flag is set, including the alphaShimmer that
        // ColorAttrParser sets outside mode 1; otherwise, or with no config, opaque.
        return config != null && (config.translucent || config.alphaShimmer) ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        final int width = bounds.width(), height = bounds.height();
        this.bounds.set(0, 0, width, height);
        // The shader is rebuilt before the animator starts, so the first frame after start already
        // has a shader to draw.
        updateShader();
        startAnimationIfReady();
    }
}
