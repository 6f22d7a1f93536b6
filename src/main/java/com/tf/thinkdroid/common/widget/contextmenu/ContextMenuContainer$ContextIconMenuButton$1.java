/*
 * A one-shot layout listener that trims a context-menu label to the owning container's lineLimit
 * lines and ends it with an ellipsis.
 */
package com.tf.thinkdroid.common.widget.contextmenu;

import android.view.ViewTreeObserver;
import android.widget.TextView;

@SuppressWarnings("deprecation")
final class ContextMenuContainer$ContextIconMenuButton$1
  implements ViewTreeObserver.OnGlobalLayoutListener
{

  final TextView textView;

  public final void onGlobalLayout() {
    // Removed first, so the re-layout that setText triggers does not run this again.
    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    
    // cut the label after the line limit and append an ellipsis
    int lineCount = textView.getLineCount();
    if (lineCount > container.lineLimit) {
      // Offset just past the last allowed line; for example, with lineLimit 2 and the second line
      // ending at 40, characters 0 to 36 are kept and the ellipsis is added.
      int lineEnd = textView.getLayout().getLineEnd(container.lineLimit - 1);
      String shortened = textView.getText().subSequence(0, lineEnd - 3) + "\u2026";
      textView.setText(shortened);
    }
  }
  
  ContextMenuContainer$ContextIconMenuButton$1(ContextMenuContainer$ContextIconMenuButton button, ContextMenuContainer container, TextView textView)
  {
    this.button = button;
    this.container = container;
    this.textView = textView;
  }

  final ContextMenuContainer$ContextIconMenuButton button;
  final ContextMenuContainer container;
}
