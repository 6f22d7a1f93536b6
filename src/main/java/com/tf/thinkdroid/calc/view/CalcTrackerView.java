/*
 * Drawing tracker view that installs a shape selection tracker built from a bounds adapter, or
 * removes the tracker when the adapter is null.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.drawing.edit.ShapeBoundsAdapter;
import com.tf.thinkdroid.drawing.edit.DrawingTrackerView;

public class CalcTrackerView  extends DrawingTrackerView {

	public CalcTrackerView(Context context) {
		super(context);
	}
	
	public void setShapeBoundsAdapter(final ShapeBoundsAdapter shapeBoundsAdapter) {
		if (shapeBoundsAdapter != null) {
			// The host context must be a CalcViewerActivity or the cast throws; the tolerance is
			// 5% of the display scale, truncated to an int.
			ShapeSelectionTracker trackDrawable = new ShapeSelectionTracker((CalcViewerActivity)getContext(), 
					shapeBoundsAdapter, (int)(DisplayConfig.scale * 0.05f));
			trackDrawable.changeListener = trackDrawable;
			setTracker(trackDrawable);
		}else{
			setTracker(null);
		}
	}
	

}
