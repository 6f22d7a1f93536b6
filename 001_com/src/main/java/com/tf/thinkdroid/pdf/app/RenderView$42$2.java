package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$42$2
        implements android.content.DialogInterface.OnClickListener
{
    /**
     * Read-only fallback, cancel button: closes without saving the annotations.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        parent.renderView.closeDoc(parent.closeAfter);
    }

    final RenderView$42 parent;

    RenderView$42$2(RenderView$42 parent)
    {
        this.parent = parent;
    }
}
