/*
 * Turns a choice on the edit bar into an action on the bound RenderView: it hides the edit bar
 * anchored at anchorView, then starts text selection, selects all, or sets a draw mode. The two
 * selection choices are tested before the permission checks, so they work even when the document
 * forbids annotation or the view is locked. Every drawing choice passes both checks first and
 * shows an alert instead when either fails.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class EditBarListener implements PageListener
{
    @Override
    public final void onItemSelected(int id, String value)
    {
        // The bar is hidden before any branch runs, so it closes even when an alert follows or the
        // id matches nothing.
        renderView.showEditBar(anchorView, false);
        if (id == com.tf.thinkdroid.amlite.R.string.tfp_menu_select_text) {
            renderView.startSelection(RenderView.MODE_MULTI_COLUMN_SELECT);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_select_all) {
            renderView.selectAll();
        } else if (!renderView.viewState.document.canAnnotate()) {
            // don't support annotation.
            AppUtils.showAlertResId(renderView.getContext(), R.string.view_cannot_add_annot, false);
        } else if (renderView.viewState.locked) {
            // read-only mode, can not add annotations.
            AppUtils.showAlertResId(renderView.getContext(), R.string.view_readonly_cannot_add_annot, false);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_add_sticky_note) {
            // Each drawing id maps to its own draw mode number. An id that matches no branch
            // leaves the current mode unchanged.
            renderView.setDrawMode(1);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_rectangle) {
            renderView.setDrawMode(3);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_oval) {
            renderView.setDrawMode(4);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_line) {
            renderView.setDrawMode(5);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_arrow) {
            renderView.setDrawMode(6);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_freehand) {
            renderView.setDrawMode(2);
        } else if (id == com.tf.thinkdroid.amlite.R.string.tfp_misc_draw_text_box) {
            renderView.setDrawMode(7);
        }
    }

    final RenderView renderView;
    final View anchorView;

    EditBarListener(RenderView renderView, View anchorView)
    {
        this.renderView = renderView;
        this.anchorView = anchorView;
    }
}
