/*
 * Formatter contract: register listeners, lay out a PageStackView at a zoom, expose a
 * TableCellStateTracker, and cancel, finish or release the work.
 */
package com.tf.thinkdroid.write.viewer.formatting;

import com.tf.thinkdroid.write.viewer.PageStackView;
import com.tf.write.model.properties.TableCellStateTracker;

public interface Formatter3 {
   void addListener(FormattingListener listener);

   void startFormatting(PageStackView view, float zoom, boolean isLayout);

   TableCellStateTracker getProperties();

   void removeListener(FormattingListener listener);

   void cancel();

   void release();

   void finish();
}
