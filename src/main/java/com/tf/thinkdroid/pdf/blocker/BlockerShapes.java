package com.tf.thinkdroid.pdf.blocker;

/** Text drawn along paths: a chain of BlockerPath entries. */
public final class BlockerShapes {
   public BlockerPath firstPath;
}
