package com.tf.thinkdroid.layout.rtl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Delegate for an RTL relative layout: before a child is added, its left and right rules and
 * margins trade places, so the layout comes out mirrored.
 */
final class RtlRelativeLayoutDelegate implements RelativeLayoutDelegate {

    /** Pairs of rules that mirror each other. */
    private static final int[][] MIRRORED_RULES = {
        {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT},
        {RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF},
        {RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_RIGHT},
    };

    final RTLSupportRelativeLayout layout;

    RtlRelativeLayoutDelegate(RTLSupportRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            int[] rules = lp.getRules();
            for (int[] pair : MIRRORED_RULES) {
                int a = rules[pair[0]];
                int b = rules[pair[1]];
                lp.addRule(pair[0], b);
                lp.addRule(pair[1], a);
            }
            int leftMargin = lp.leftMargin;
            lp.leftMargin = lp.rightMargin;
            lp.rightMargin = leftMargin;
        }
        layout.superAddView(child, index, params);
    }
}
