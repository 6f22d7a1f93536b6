/*
 * On click, removes the annotation from the document's annotation manager, resets the view state
 * and redraws the annotations.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

final class RenderView$37
	implements DialogInterface.OnClickListener
{
	final RenderView this$0;
	final Annotation2 val$a;


	RenderView$37(final RenderView renderView, final Annotation2 annotation)
	{
		super();
		this.this$0 = renderView;
		this.val$a = annotation;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			this.this$0.viewState.document.annotationManager.remove(this.val$a);
			this.this$0.resetViewState(true);
			this.this$0.redrawAnnotations();
		}
		catch(Exception e)
		{
			// Any exception from the removal, the reset or the redraw shows this alert instead of
			// failing.
			AppUtils.showAlertResId(this.this$0.context, 2131493154, false);
		}
	}
	
}
