/*
 * Layout parameters for ViewPager children. The default form fills the parent in both dimensions.
 * The XML form reads gravity from the pager's layout attributes and falls back to top when none is
 * set.
 */
package app.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public float widthFactor = 0.f;
    public boolean needsMeasure;
    public int childIndex;
    public int gravity;
    public boolean isDecor;

    public PagerLayoutParams() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewPager.LAYOUT_ATTRS);
        gravity = a.getInteger(0, Gravity.TOP);
        // The TypedArray is returned to the system pool and must not be read after this.
        a.recycle();
    }
}
