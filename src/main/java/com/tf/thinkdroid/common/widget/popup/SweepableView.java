/*
 * Base vertical layout for popup content.
 */
package com.tf.thinkdroid.common.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * PopupWindow의 내부 컨텐츠영역.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class SweepableView extends LinearLayout {

    public SweepableView(final Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        // Only this constructor attaches the sweep touch listener. Views built through the
        // attribute-set constructor get no listener.
        setOnTouchListener(new SweepTouchListener(this));

    }

    public SweepableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onMeasure(final int w, final int h) {
        super.onMeasure(w, h);
    }

}
