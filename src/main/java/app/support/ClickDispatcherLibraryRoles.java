// The library roles that R8 merged into ClickDispatcher (kind 5: Clans FAB FloatingActionButton
// forwarding a click to its own listener; any other kind: FloatingActionMenu's toggle, opening the
// menu with staggered button animations), moved out of the app's ClickDispatcher.java. No app code
// constructs those kinds; this file stays out of the build (build/excluded.txt).
package app.support;

import android.animation.AnimatorSet;
import android.view.View;

import app.fabmenu.ButtonShowTask;
import app.fabmenu.MenuOpenTask;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

final class ClickDispatcherLibraryRoles {

    public final int kind;
    public final Object target;

    ClickDispatcherLibraryRoles(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (kind) {
            case 5:
                FloatingActionButton fab = (FloatingActionButton) target;
                // Forwards the click to the listener stored on the button; nothing happens when
                // none is set.
                View.OnClickListener onClickListener = fab.C;
                if (onClickListener != null) {
                    onClickListener.onClick(fab);
                    return;
                }
                return;
            default:
                FloatingActionMenu menu = (FloatingActionMenu) target;
                boolean z = menu.b0;
                // An open menu is closed; otherwise it opens with staggered button animations.
                if (menu.w) {
                    menu.a(z);
                } else if (!menu.w) {
                    if (menu.o0 != 0) {
                        menu.m0.start();
                    }
                    if (menu.i0) {
                        AnimatorSet animatorSet = menu.f;
                        // Falls back to the second animator set, cancelling the first one before
                        // starting it.
                        if (animatorSet == null) {
                            menu.d.cancel();
                            animatorSet = menu.c;
                        }
                        animatorSet.start();
                    }
                    menu.x = true;
                    int childCount = menu.getChildCount();
                    int i3 = 0;
                    int buttonCount = 0;
                    int i = childCount - 1;
                    // Show the visible buttons one after another, bottom child first
                    for (int i2 = i; i2 >= 0; i2--) {
                        View childAt = menu.getChildAt(i2);
                        // Only visible buttons count; 8 is View.GONE.
                        if ((childAt instanceof FloatingActionButton) && childAt.getVisibility() != 8) {
                            buttonCount++;
                            FloatingActionButton fab2 = (FloatingActionButton) childAt;
                            menu.y.postDelayed(new ButtonShowTask(menu, fab2, z, 0), (long) i3);
                            i3 += menu.V;
                        }
                    }
                    // The open task is posted one step after the last button; e.g. 3 buttons with
                    // a step of 50 ms run it at 200 ms.
                    menu.y.postDelayed(new MenuOpenTask(menu, 0), (long) ((buttonCount + 1) * menu.V));
                    return;
                } else {
                    return;
                }
        }
    }
}
