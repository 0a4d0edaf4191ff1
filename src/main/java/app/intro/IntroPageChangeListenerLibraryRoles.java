// The library role that R8 merged into IntroPageChangeListener (any kind but 0: the dots
// indicator's own page listener, moving its dots as the pager scrolls), moved out of the app's
// IntroPageChangeListener.java. The real DotsIndicator listens to the pager itself; this file stays
// out of the build (build/excluded.txt).
package app.intro;

import indicator.PageIndicator;

final class IntroPageChangeListenerLibraryRoles {
    public final int kind;
    public final Object target;

    IntroPageChangeListenerLibraryRoles(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (kind) {
            default: {
                PageIndicator target = (PageIndicator) this.target;
                // The indicator takes the offset first and the position second.
                target.onPageScrolled(positionOffset, position);
            }
        }
    }
}
