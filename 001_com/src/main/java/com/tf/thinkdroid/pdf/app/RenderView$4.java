package com.tf.thinkdroid.pdf.app;

import android.view.View;

/**
 * Toolbar click handler: reveals the toolbar, then zooms out one step.
 */
final class RenderView$4 implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        renderView.toolBar.show(true);
        renderView.zoomOut();
    }

    final RenderView renderView;

    RenderView$4(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
