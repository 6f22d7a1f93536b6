/*
 * Applies a color picked for an existing annotation. Mode 1 sets the annotation's color and
 * records it through setAnnotationValue for that annotation's type. Mode 2 sets the fill color,
 * and only a FreeTextAnnotation also stores that fill as the default. Any other mode changes
 * nothing, but the reset and redraw still run.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.cpdf.FreeTextAnnotation;

final class RenderView$18
	implements OnValueSelectedListener
{
	final RenderView this$0;
	final Annotation2 val$a;
	final int val$mode;


	RenderView$18(final RenderView renderView, final int mode, final Annotation2 annotation)
	{
		super();
		this.this$0 = renderView;
		this.val$mode = mode;
		this.val$a = annotation;
	}


	@Override
	public final void onValue(int selected)
	{
		if(this.val$mode == 1)
		{
			this.val$a.setColor(selected);
			RenderView.setAnnotationValue(this.this$0, this.val$a.getType(), selected);
		}
		else if(this.val$mode == 2)
		{
			this.val$a.setFillColor(selected);
			if(this.val$a instanceof FreeTextAnnotation)
			{
				AppSettings.setTextBoxFillColor(this.this$0.getContext(), selected);
			}
		}
		// The controller is reset before the redraw so that the redraw shows the new color.
		this.this$0.controller.reset();
		this.this$0.redrawAnnotations();
	}
	
}
