package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/** Vector graphics of a block: PathObject entries. */
public final class BlockerGroup {
   public Vector paths = new Vector();
}
