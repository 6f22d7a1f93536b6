/*
 * Shows context menu 7 for a select-all range next to the first selected character, through the
 * activity's side bar helper. It converts the start character's bounds to screen coordinates,
 * tries position 2, falls back to position 1, and moves y to the action bar's height when the text
 * view starts above the screen top. It also scans the range for a hyperlink and passes the result
 * to the menu.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;
import com.tf.thinkdroid.show.widget.ContextMenuHelper;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

final class SelectAllRunnable implements Runnable {
    final RootView view;
    final SelectionRange range;
    final SelectAllAction outerAction;

    SelectAllRunnable(SelectAllAction outerAction, RootView view, SelectionRange range) {
        this.outerAction = outerAction;
        this.view = view;
        this.range = range;
    }

    @Override
    public final void run() {
        int position = 2;
        int[] rootLoc = new int[2];
        view.getLocationOnScreen(rootLoc);
        Rectangle2D.Float rect2D = view.getCharBounds(range.start, range.startBias, range.startState);
        Rectangle rect = rect2D.getBounds();
        int selectedRangeX = rect.x + rootLoc[0];
        int selectedRangeY = rect.y + rootLoc[1];
        ContextMenuHelper helper = outerAction.getActivity().getSideBar();
        if (helper == null) {
            return;
        }
        // e.g. a view at screen y -300 where position 2 is refused gets position 1 at the action
        // bar's height instead of a negative y.
        if (!helper.canShowMenuItem(7, position, selectedRangeX, selectedRangeY)) {
            if (rootLoc[1]<0) {
                position = 1;
                selectedRangeY = outerAction.getActivity().getActionBar().getHeight(); // action bar bottom.
            }
            else{
                position = 1;
            }
        }

        boolean hasHyperLink = false;
        // Stops at the first character whose hyperlink index is not -1; otherwise every offset in
        // the range is checked.
        for (int o = range.getStart(); o < range.getEnd(); ++o) {
            int fieldIndex = TextAttributes.getHyperlinkIndex(
                    view.getDocument().getCharacterElement(o).getAttributes());
            if (fieldIndex != -1) {
                hasHyperLink = true;
                break;
            }
        }

        helper.showMenuWithValues(7, view, position, selectedRangeX, selectedRangeY,
                true, hasHyperLink);
    }
}
