// Stand-in for IndicatorSeekBar's IndicatorStayLayout (library on JitPack only): a vertical container for the seek bar,
// whose indicator the stand-in bar always draws above its thumb.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorStayLayout extends LinearLayout {
    public IndicatorStayLayout(Context context) { this(context, null); }

    public IndicatorStayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
