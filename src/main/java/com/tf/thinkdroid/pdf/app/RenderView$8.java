/*
 * Popup dismiss listener that calls RenderView.access$6800 on the bound view with a null argument
 * when the popup closes.
 */
package com.tf.thinkdroid.pdf.app;

import android.widget.PopupWindow;

final class RenderView$8 implements PopupWindow.OnDismissListener
{
    @Override
    public final void onDismiss()
    {
        RenderView.access$6800(renderView, null);
    }

    final RenderView renderView;

    RenderView$8(RenderView renderView)
    {
        this.renderView = renderView;
    }
}
