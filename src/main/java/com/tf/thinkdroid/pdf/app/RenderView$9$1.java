/*
 * Rename listener that stores the new text as the contents of the annotation held by the parent
 * RenderView$9.
 */
package com.tf.thinkdroid.pdf.app;

final class RenderView$9$1 implements RenameListener
{
    @Override
    public final void onRenamed(String s)
    {
        parent.annotation.setContents(s);
    }

    final RenderView$9 parent;

    RenderView$9$1(RenderView$9 parent)
    {
        this.parent = parent;
    }
}
