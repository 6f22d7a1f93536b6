/*
 * Runnable that only asks the bound RenderView to redraw by calling invalidate when it runs.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$40 implements Runnable
{
    @Override
    public final void run()
    {
        renderView.invalidate();
    }

    final RenderView renderView;

    RenderView$40(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
