/*
 * Turns a pick in the line width list into a width, saves it as the default for the current draw
 * mode, then sets that same mode again.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.DialogInterface;

final class DrawingThicknessListener
	implements DialogInterface.OnClickListener
{
	final RenderView renderView;


	DrawingThicknessListener(final RenderView renderView)
	{
		super();
		this.renderView = renderView;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		float border = 1.0f;
		int id = which;
		// Outside text box mode 7 the list has no zero entry, so which 0 maps to 0.5.
		if(this.renderView.drawMode != 7)
		{
			id++;
		}
		
		// The ids map as 0→0, 1→0.5, 2→1, 3→2, 4→3, 5→5, 6→9. Any other id keeps 1.
		switch(id)
		{
			case 0:
				border = 0.0f;
				break;
			
			case 1:
				border = 0.5f;
				break;
			
			case 2:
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
		// Mode 7 saves the text box default and mode 2 the freehand default. Any other mode saves
		// the drawing default.
		if(this.renderView.drawMode == 7)
		{
			AppSettings.setTextBoxBorderWidth(this.renderView.getContext(), border);
		}
		else if(this.renderView.drawMode == 2)
		{
			AppSettings.setFreehandWidth(this.renderView.getContext(), border);
		}
		else
		{
			AppSettings.setDrawingWidth(this.renderView.getContext(), border);
		}
		// This runs after the default is saved, so re-entering the mode comes after the new width
		// is stored.
		this.renderView.setDrawMode(this.renderView.drawMode);
		
	}
	
}
