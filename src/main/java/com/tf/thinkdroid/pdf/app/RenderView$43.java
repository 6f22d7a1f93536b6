/*
 * Dialog button listener that closes the bound RenderView's document, passing on the closeAfter
 * flag given at construction. It ignores which button was pressed.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$43
        implements android.content.DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        renderView.closeDoc(closeAfter);
    }

    final RenderView renderView;
    final boolean closeAfter;

    RenderView$43(RenderView renderView, boolean closeAfter)
    {
        this.renderView = renderView;
        this.closeAfter = closeAfter;
    }
}
