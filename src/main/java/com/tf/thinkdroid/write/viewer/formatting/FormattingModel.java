/*
 * Contract for producing a page layout as DirtyRegions and for creating, finding, range-listing,
 * checking and removing ShapeView viewers tied to model nodes, plus refreshing.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.ShapeView;
import com.tf.write.model.ModelNode;

import java.util.ArrayList;

public interface FormattingModel {
   DirtyRegions getPageLayout(boolean fitwidth);

   ShapeView getViewerFor(ModelNode root);

   ArrayList getViewersInRange(int from, int to, int max);

   boolean containsViewer(ShapeView viewer);

   ShapeView createViewer(ModelNode pnode);

   void removeViewer(ShapeView viewer);

   void refresh();
}
