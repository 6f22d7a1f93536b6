package com.tf.thinkdroid.pdf.blocker;

import com.tf.thinkdroid.pdf.render.TextItem;

/** One segment of a path with the text item drawn on it. */
public final class BlockerSegment {
   public TextItem text;
   public BlockerSegment next;
}
