/*
 * Callbacks through which viewer classes reach their host: scale, zoom, character metrics, the
 * document model, the layout page stack, selection and page state, plus requests to invalidate,
 * refresh or relayout.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Direction;
import com.tf.write.model.WriteModel;
import com.tf.write.util.CharWidthCache;
import java.awt.Rectangle;

public interface ViewHost {
  float getScale();

  float getZoom();

  Rectangle getBoundsAt(int start, int end, Direction direction);

  void invalidateRect(int x, int y, int width, int height);

  void setTracking(boolean tracking);

  CharWidthCache getMetrics();

  PageStackView getLayoutContext();

  WriteModel getDocument3();

  void refresh();

  void invalidate2();

  ViewSelection getSelection();

  int getEndOffset();

  int getCurrentPage();

  boolean isAtEnd();

  void relayout();
}
