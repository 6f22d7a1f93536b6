package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.GroupItem;

import java.util.Vector;

/** An open transparency group: the elements drawn into it and the output it interrupted. */
final class GroupState {
   boolean active;
   Vector elements;
   GroupItem groupItem;
   GroupState parent;
   Vector savedOutput;
}
