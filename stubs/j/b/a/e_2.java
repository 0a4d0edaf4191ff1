// Stand-in for the FloatWindow library (obfuscated as j.b.a.*, not served by any registry): the
// registry of floating windows. Static b maps each tag to its window (j.b.a.g_2), c is the last
// builder, a holds activity lifecycle callbacks handed to a builder; a() removes every floating
// window from the screen and empties the map. The nested class a is the builder a caller fills
// field by field before passing it to new g_2(builder).
package j.b.a;

import android.animation.TimeInterpolator;
import android.app.Application;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

public class e_2 {
    public static Application.ActivityLifecycleCallbacks a;
    public static HashMap<String, g_2> b;
    public static a c;

    public static void a() {
        if (b == null) return;
        for (g_2 window : b.values()) {
            window.dismiss();
        }
        b.clear();
    }

    public static class a {
        public final Context a;
        /** The view shown in the window. */
        public View b;
        /** Window width in pixels (wraps the view when 0). */
        public int c;
        /** Window position in screen pixels. */
        public int f;
        public int g;
        /** Move type: 3 slides the window to the nearer side edge when a drag ends. */
        public int j;
        /** Margins kept from the left and right edges by that slide. */
        public int k;
        public int l;
        /** Duration and interpolator of that slide. */
        public long m;
        public TimeInterpolator n;
        /** The window's key in e_2.b. */
        public String o = "default";
        /** Shown over other apps too (the stand-in always shows the window while it exists). */
        public boolean p;
        public j.b.a.k.b q;
        public j.b.a.k.d_2 r;
        public Application.ActivityLifecycleCallbacks s;

        public a(Context context) {
            this.a = context;
        }
    }
}
