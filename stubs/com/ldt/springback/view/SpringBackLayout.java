// Stand-in for SpringBackLayout (com.ldt.springback, not served by any registry). The real layout
// lets its scrolling child be pulled past either end and springs back; this one only hosts the
// child, as a FrameLayout.
package com.ldt.springback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SpringBackLayout extends FrameLayout {
    public SpringBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
