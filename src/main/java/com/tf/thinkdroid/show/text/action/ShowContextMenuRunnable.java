/*
 * Shows context menu 6 for a selected word, using the side bar helper from the activity. It first
 * aims above the word's first character, one handle height higher, at position 2, and if the
 * helper refuses that spot it switches to position 1 below the last character. Only the first
 * character is checked for a hyperlink.
 */
package com.tf.thinkdroid.show.text.action;

import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.common.util.TextSelectionResources;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.thinkdroid.show.text.SelectionRange;
import com.tf.thinkdroid.show.widget.ContextMenuHelper;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

final class ShowContextMenuRunnable implements Runnable {
    final RootView view;
    final SelectionRange range;
    final ShowContextMenuAction outerAction;

    ShowContextMenuRunnable(ShowContextMenuAction outerAction, RootView view, SelectionRange range) {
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
        // Screen y of the start character's top, raised by the handle height: top 200 in a view at
        // screen y 100 with a 40-pixel handle gives 260.
        int selectedRangeY = rect.y + rootLoc[1] - TextSelectionResources.getCenterHandleHeight();
        ContextMenuHelper helper = outerAction.getActivity().getSideBar();
        if (helper == null) {
            return;
        }
        if (!helper.canShowMenuItem(6, position, selectedRangeX, selectedRangeY)) {
            position = 1;
            // Below the end character: its bottom plus the handle height. If the end has no
            // bounds, the start character's box is reused.
            rect2D = view.getCharBounds(range.end, range.endBias, range.endState);
            if (rect2D != null) {
                rect = rect2D.getBounds();
            }
            selectedRangeX = rect.x + rootLoc[0];
            selectedRangeY = rect.y + rootLoc[1] + rect.height
                    + TextSelectionResources.getCenterHandleHeight();
        }

        boolean hasHyperLink = false;
        int fieldIndex = TextAttributes.getHyperlinkIndex(
                view.getDocument().getCharacterElement(range.getStart()).getAttributes());
        if (fieldIndex != -1) {
            hasHyperLink = true;
        }

        helper.showMenuWithValues(6, view, position, selectedRangeX, selectedRangeY,
                true, hasHyperLink);
    }
}
