package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/** One reflowed line: its text items, its box and the rules (underlines) drawn with it. */
public final class BlockerText {
   public int left;
   public int top;
   public int right;
   public int bottom;
   public Vector textItems = new Vector();
   public Vector lineRects;
}
