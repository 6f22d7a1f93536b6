/*
 * Runnable that opens the context popup only if touchMode equals 2 or the controller is active. It
 * also needs no popup bar already showing and the scroller not scrolling.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$6 implements Runnable
{
    @Override
    public final void run()
    {
        if ((renderView.touchMode == 2 || renderView.controller
                .isActive())
                && renderView.popupBar == null
                && !renderView.scroller.isScrolling)
            renderView.showContextPopup();
    }

    final RenderView renderView;

    RenderView$6(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
