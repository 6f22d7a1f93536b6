/*
 * Runs the action picked on the text selection popup, chosen by the action string: copy,
 * highlight, underline, crossout, search, more or sticky. The popup bar is hidden first in every
 * case. Copy and each annotating action first check the document's permission and show an alert
 * when it is refused.
 */
package com.tf.thinkdroid.pdf.app;

import android.graphics.Color;

final class SelectionPopupListener implements PageListener
{
    /**
     * Text selection popup actions, chosen by the action string. id is ignored.
     */
    @Override
    public final void onItemSelected(int id, String action)
    {
        renderView.hidePopupBar();
        // An action matching no branch only hides the popup. A null action throws
        // NullPointerException here.
        if (action.equals("copy")) {
            if (!renderView.viewState.document.canCopy())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_copy, false);
            else
                renderView.copySelectedText();
        } else if (action.equals("highlight")) {
            // The three markup actions differ only in the type number and color passed to
            // addAnnotation: 2 with yellow, 3 with green, 4 with red.
            if (!renderView.viewState.document.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.addAnnotation(renderView, 2,
                        renderView.getSelectedText(), null, Color.YELLOW);
        } else if (action.equals("underline")) {
            if (!renderView.viewState.document.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.addAnnotation(renderView, 3,
                        renderView.getSelectedText(), null, Color.GREEN);
        } else if (action.equals("crossout")) {
            if (!renderView.viewState.document.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.addAnnotation(renderView, 4,
                        renderView.getSelectedText(), null, Color.RED);
        } else if (action.equals("search")) {
            // The text is read before the selection is cancelled and is then handed to the
            // screen's search. The context must be a RenderScreen.
            String text = renderView.getSelectedText();
            renderView.cancelSelection(true);
            ((RenderScreen) renderView.context).showSearch(text);
        } else if (action.equals("more")) {
            renderView.showSelectionPopup(true);
        } else if (action.equals("sticky")) {
            // After the permission check, sticky notes also refuse a locked view.
            if (!renderView.viewState.document.canAnnotate())
                AppUtils.showAlertResId(renderView.getContext(),
                        R.string.view_cannot_add_annot, false);
            else if (renderView.viewState.locked)
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_readonly_cannot_add_annot, false);
            else {
                String text = renderView.getSelectedText();
                RenderView.dispatchText(renderView, text);
            }
        }
    }

    final RenderView renderView;

    SelectionPopupListener(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
