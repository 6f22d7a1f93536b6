/*
 * Runs one layout pass away from the caller's thread. It builds a ParagraphListView for the
 * owner's viewer and the story node, lays it out from the story's start at the given scale with
 * width fitting on, and installs it as the viewer's child.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.ParagraphListView;
import com.tf.write.model.ModelNode;

final class FormatThread extends Thread {
   private float scale;
   private ModelNode model;
   private boolean fitWidth;
   final DefaultFormatter owner;

   
   public FormatThread(DefaultFormatter owner, float scale, ModelNode model, boolean fitWidth) {
       super();
       this.owner = owner;
	  this.setDaemon(true);
	  this.scale = scale;
	  this.model = model;
	  // the fitWidth argument is ignored; formatting always fits the width
	  this.fitWidth = true;
	  }

	  @Override
	  public final void run() {
      DefaultFormatter owner = this.owner;
	  float scale = this.scale;
	  ModelNode story = this.model;
	  boolean fitwidth = this.fitWidth;
         ParagraphListView paragraphView = new ParagraphListView(owner.viewer, story);
         paragraphView.layoutAtPosition(story.getStart(), scale, Float.NaN, fitwidth);
         // The finished view is attached from this background thread, not from the thread that
         // called startFormatting.
         owner.viewer.setChild(paragraphView);
	  }
	}
