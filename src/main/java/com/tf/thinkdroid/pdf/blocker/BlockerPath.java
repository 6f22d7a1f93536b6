package com.tf.thinkdroid.pdf.blocker;

/** One path of a BlockerShapes chain, holding its segments. */
public final class BlockerPath {
   public BlockerSegment firstSegment;
   public BlockerPath next;
}
