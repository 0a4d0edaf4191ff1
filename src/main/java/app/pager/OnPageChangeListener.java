package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Listener that is notified when the ViewPager page changes.
 */
public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {

    /**
     * Called when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    void onPageSelected(int position);

    /**
     * Called when the current page is scrolled.
     *
     * @param position Position index of the first page currently being displayed.
     * @param positionOffset Offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    void onPageScrollStateChanged(int state);
}
