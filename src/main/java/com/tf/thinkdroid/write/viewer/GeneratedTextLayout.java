package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Poolable;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.util.CharWidthCache;

/**
 * Text made at paint time in place of a field result: the number of the page the line is on, or
 * the number of pages.
 */
public final class GeneratedTextLayout extends LayoutItem {

    private final ViewerElement owner;
    private final boolean pageCount;

    GeneratedTextLayout(PositionedRange model, ViewerElement owner, boolean pageCount) {
        super(model);
        this.owner = owner;
        this.pageCount = pageCount;
    }

    /** Puts the current text into segment. */
    final void fillText(CharWidthCache widthCache, TableCellStateTracker tracker, Poolable segment) {
        int value = pageCount ? owner.context.getLayoutContext().getChildCount() : (int) owner.getPageNumber();
        char[] text = String.valueOf(value).toCharArray();
        segment.array = text;
        segment.offset = 0;
        segment.count = text.length;
    }
}
