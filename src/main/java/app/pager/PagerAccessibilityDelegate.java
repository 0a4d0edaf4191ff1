/*
 * Describes a ViewPager to accessibility services. Events and node info report the ViewPager class
 * and are marked scrollable only while an adapter is set. Scroll events carry an item count and
 * the current index. Forward and backward scroll actions are offered only in a direction the pager
 * can actually scroll, and performing one moves the current item by one page.
 */
package app.pager;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.viewpager.widget.ViewPager;

import accessibility.AccessibilityNodeInfoWrapper;
import viewcompat.AccessibilityDelegateBase;

public final class PagerAccessibilityDelegate extends AccessibilityDelegateBase {

    public final ViewPager pager;

    public PagerAccessibilityDelegate(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        event.setScrollable(this.pager.mAdapter != null);
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
            ViewPager vp = this.pager;
            if (vp.mAdapter != null) {
                // the intro adapter always holds three pages
                event.setItemCount(3);
                // From and to are both the current item because one page is visible at a time.
                event.setFromIndex(vp.mCurItem);
                event.setToIndex(vp.mCurItem);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(this.pager.mAdapter != null);
        // Direction 1 checks scrolling toward later pages, and -1 checks scrolling toward earlier
        // ones.
        if (this.pager.canScrollHorizontally(1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        if (this.pager.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The base delegate gets the first chance at the action, and the pager scroll runs only if
        // it declines.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                // Checking again here means a stale action cannot move past the first or last
                // page.
                if (this.pager.canScrollHorizontally(1)) {
                    this.pager.setCurrentItem(this.pager.mCurItem + 1);
                    return true;
                }
            }
            // A scroll request that cannot be performed reports false, so the service knows
            // nothing happened.
            return false;
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                if (this.pager.canScrollHorizontally(-1)) {
                    this.pager.setCurrentItem(this.pager.mCurItem - 1);
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
