/*
 * Dialog dismiss listener that reopens the context popup on the parent's RenderView, so the popup
 * comes back however the dialog was closed.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$9$2
        implements android.content.DialogInterface.OnDismissListener
{
    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        parent.renderView.showContextPopup();
    }

    final RenderView$9 parent;

    RenderView$9$2(RenderView$9 parent)
    {
        this.parent = parent;
    }
}
