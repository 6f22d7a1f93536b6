package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class EditBarListener implements PageListener
{
    /**
     * Edit bar menu handler. Only the first argument is examined.
     */
    @Override
    public final void onPageInfo(int pageIndex, String s)
    {
        // The bar is hidden for every choice, including values that match nothing.
        renderView.showEditBar(anchorView, false);
        // These two values skip the annotation and read-only checks.
        if (pageIndex == 2131493178) {
            renderView.startSelection(6);
        } else if (pageIndex == 2131493179) {
            renderView.selectAll();
        } else if (!renderView.viewState.document.canAnnotate()) {
            // don't support annotation.
            AppUtils.showAlertResId(renderView.getContext(), R.string.view_cannot_add_annot, false);
        } else if (renderView.viewState.locked) {
            // read-only mode, can not add annotations.
            AppUtils.showAlertResId(renderView.getContext(), R.string.view_readonly_cannot_add_annot, false);
        } else if (pageIndex == 2131493180) {
            // The draw mode numbers do not follow the order of the values. Keep each pairing as
            // written.
            renderView.setDrawMode(1);
        } else if (pageIndex == 2131493181) {
            renderView.setDrawMode(3);
        } else if (pageIndex == 2131493182) {
            renderView.setDrawMode(4);
        } else if (pageIndex == 2131493183) {
            renderView.setDrawMode(5);
        } else if (pageIndex == 2131493184) {
            renderView.setDrawMode(6);
        } else if (pageIndex == 2131493185) {
            renderView.setDrawMode(2);
        } else if (pageIndex == 2131493186) {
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
