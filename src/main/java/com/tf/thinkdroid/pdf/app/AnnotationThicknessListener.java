/*
 * Handles a choice in an annotation line-thickness list by mapping the chosen row to a width in
 * points. The width is stored as the default for the annotation's kind of tool and also applied to
 * the annotation itself. The controller is then reset, annotations are redrawn, and the context
 * popup is shown again.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

final class AnnotationThicknessListener implements DialogInterface.OnClickListener
{
	final RenderView renderView;
	final Annotation2 annotation;


	AnnotationThicknessListener(final RenderView renderView, final Annotation2 annotation)
	{
		super();
		this.renderView = renderView;
		this.annotation = annotation;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		float border = 1.0f;
		int id = which;
		// For types other than 7, the list has no 0.0 row, so the index is shifted up by one. For
		// example, row 0 on a type 18 annotation becomes id 1, which gives 0.5f.
		if(this.annotation.getType() != 7)
		{
			id++;
		}
		
		switch(id)
		{
			case 0:
				border = 0.0f;
				break;
			
			case 1:
				border = 0.5f;
				break;
			
			case 2:
				// Row 2 keeps the starting width of 1.0f. An id above 6 also falls through and
				// keeps 1.0f.
				break;
			
			case 3:
				border = 2.0f;
				break;
			
			case 4:
				border = 3.0f;
				break;
			
			case 5:
				border = 5.0f;
				break;
			
			case 6:
				border = 9.0f;
				break;
		}
		// The setting picked here follows the same type test as the shift above: type 7 has its
		// own setting, type 18 another, and every other type shares the drawing width.
		if(this.annotation.getType() == 7)
		{
			AppSettings.setTextBoxBorderWidth(this.renderView.getContext(), border);
		}
		else if(this.annotation.getType() == 18)
		{
			AppSettings.setFreehandWidth(this.renderView.getContext(), border);
		}
		else
		{
			AppSettings.setDrawingWidth(this.renderView.getContext(), border);
		}
		this.annotation.setThickness(border);
		// The controller is reset before the redraw so that the redraw uses the thickness just
		// set.
		this.renderView.controller.reset();
		this.renderView.redrawAnnotations();
		this.renderView.showContextPopup();
		
	}
	
}
