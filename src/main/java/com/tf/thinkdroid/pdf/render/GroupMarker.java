package com.tf.thinkdroid.pdf.render;

/** Marks where a transparency group begins (begin set) or ends in an element list. */
public final class GroupMarker extends RenderObject {
   public final boolean begin;

   public GroupMarker(boolean begin) {
      super(null, 0, null, null, null);
      this.begin = begin;
   }
}
