package com.tf.thinkdroid.pdf.app;

import android.graphics.Color;

final class RenderView$7 implements PageListener
{
    /**
     * Text selection popup actions, chosen by the string. pageIndex is ignored.
     */
    @Override
    public final void onPageInfo(int pageIndex, String s)
    {
        // The popup is hidden first for every action, including unknown strings.
        renderView.hidePopupBar();
        if (s.equals("copy")) {
            // The copy permission is separate from the annotation permission.
            if (!renderView.viewState.renderer.canCopy())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_copy, false);
            else
                renderView.copySelectedText();
        } else if (s.equals("highlight")) {
            // Types 2, 3 and 4 pair with yellow highlight, green underline and red crossout.
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.access$6200(renderView, 2,
                        renderView.getSelectedText(), null, Color.YELLOW);
        } else if (s.equals("underline")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.access$6200(renderView, 3,
                        renderView.getSelectedText(), null, Color.GREEN);
        } else if (s.equals("crossout")) {
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_cannot_add_annot, false);
            else
                RenderView.access$6200(renderView, 4,
                        renderView.getSelectedText(), null, Color.RED);
        } else if (s.equals("search")) {
            // The text must be read before the selection is cancelled. Keep this order.
            String text = renderView.getSelectedText();
            renderView.cancelSelection(true);
            ((RenderScreen) renderView.context).showSearch(text);
        } else if (s.equals("more")) {
            RenderView.access$7200(renderView, true);
        } else if (s.equals("sticky")) {
            // Sticky is the only action here that also refuses in read-only mode.
            if (!renderView.viewState.renderer.canAnnotate())
                AppUtils.showAlertResId(renderView.getContext(),
                        R.string.view_cannot_add_annot, false);
            else if (renderView.viewState.readOnly)
                AppUtils.showAlertResId(renderView.context,
                        R.string.view_readonly_cannot_add_annot, false);
            else {
                String text = renderView.getSelectedText();
                RenderView.access$6500(renderView, text);
            }
        }
    }

    final RenderView renderView;

    RenderView$7(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
