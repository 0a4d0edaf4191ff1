// Stand-in for the FloatWindow library (obfuscated as j.b.a.*, not served by any registry): one
// floating window. The constructor checks the permission to draw over other apps; with it, the
// builder's view is added to the WindowManager as an application overlay at (f, g), c wide, and
// the permission listener q hears onSuccess(), else a(). The window follows the finger when
// dragged and, for move type 3, slides to the nearer side edge on release; a tap without a drag
// is a click on the view. The position listener r hears the finger's screen position on each
// touch, which is what a click handler needs to tell which part of the view was hit.
package j.b.a;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class g_2 {
    private final e_2.a builder;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean shown;
    private float downX, downY;
    private int startX, startY;
    private boolean dragged;

    public g_2(e_2.a builder) {
        this.builder = builder;
        Context context = builder.a;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(
                builder.c > 0 ? builder.c : WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = builder.f;
        params.y = builder.g;
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        builder.b.setOnTouchListener((view, event) -> onTouch(view, event, touchSlop));
        if (Settings.canDrawOverlays(context)) {
            windowManager.addView(builder.b, params);
            shown = true;
            if (builder.q != null) builder.q.onSuccess();
        } else if (builder.q != null) {
            builder.q.a();
        }
    }

    private boolean onTouch(View view, MotionEvent event, int touchSlop) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = params.x;
            startY = params.y;
            dragged = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
            if (dragged || Math.abs(dx) + Math.abs(dy) >= touchSlop) {
                dragged = true;
                params.x = startX + (int) dx;
                params.y = startY + (int) dy;
                if (shown) windowManager.updateViewLayout(view, params);
            }
        }
        if (builder.r != null) builder.r.a((int) event.getRawX(), (int) event.getRawY());
        if (action == MotionEvent.ACTION_UP) {
            if (!dragged) {
                view.performClick();
            } else if (builder.j == 3) {
                slideToEdge(view);
            }
        }
        return true;
    }

    private void slideToEdge(View view) {
        int screenWidth = builder.a.getResources().getDisplayMetrics().widthPixels;
        int target = params.x + view.getWidth() / 2 < screenWidth / 2
                ? builder.k : screenWidth - view.getWidth() - builder.l;
        ValueAnimator animator = ValueAnimator.ofInt(params.x, target);
        animator.setDuration(builder.m);
        if (builder.n != null) animator.setInterpolator(builder.n);
        animator.addUpdateListener(animation -> {
            params.x = (int) animation.getAnimatedValue();
            if (shown) windowManager.updateViewLayout(view, params);
        });
        animator.start();
    }

    void dismiss() {
        if (shown) windowManager.removeView(builder.b);
        shown = false;
    }
}
