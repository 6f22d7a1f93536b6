/*
 * Click listener that shows the view's toolbar and then calls zoomOut on the bound RenderView.
 */
package com.tf.thinkdroid.pdf.app;

import android.view.View;

final class ZoomOutListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        renderView.toolBar.show(true);
        renderView.zoomOut();
    }

    final RenderView renderView;

    ZoomOutListener(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
