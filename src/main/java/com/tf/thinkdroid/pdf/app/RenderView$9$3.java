/*
 * Dialog click listener that passes the parent's annotation to RenderView.access$6400, with 1 for
 * the first item and 2 otherwise.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class RenderView$9$3
        implements android.content.DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Any index other than 0 takes the second branch, including the negative indexes used for
        // dialog buttons.
        if (i == 0) {
            RenderView.access$6400(parent.renderView, parent.annotation, 1);
        } else {
            RenderView.access$6400(parent.renderView, parent.annotation, 2);
        }
    }

    final RenderView$9 parent;

    RenderView$9$3(RenderView$9 parent)
    {
        this.parent = parent;
    }
}
