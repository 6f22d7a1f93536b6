package com.tf.thinkdroid.pdf.blocker;

import java.util.Vector;

/** Images of a block: BitmapGlyphSource entries. */
public final class BlockerContainer {
   public Vector images = new Vector();
}
