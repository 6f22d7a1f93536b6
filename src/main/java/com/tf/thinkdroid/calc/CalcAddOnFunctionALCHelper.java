/*
 * Adapts the shared add-on ALC helper to the spreadsheet viewer by supplying its motion handler,
 * its service-change listeners and its fling listener. The constructor casts the helper's activity
 * to CalcViewerActivity, and every callback reaches the current BookView through that one
 * reference. Rear double taps either go to the current sheet view or switch the zoom, and rear
 * flings are passed on to the book view's view state.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;

import com.tf.thinkdroid.common.helper.AddOnFunctionALCHelper;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.SheetView;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.common.sensor.MotionHandler;
import com.tf.thinkdroid.common.sensor.RearGestureDetector;
import com.tf.thinkdroid.common.sensor.ServiceChangeListener;

import java.util.Timer;

/**
 * Rear touch 의 상위 레벨로 직접 이용됩니다.
 */
public class CalcAddOnFunctionALCHelper extends AddOnFunctionALCHelper {
	/**
	 * Set once in the constructor. The cast there throws ClassCastException if the activity is not
	 * a CalcViewerActivity.
	 */
	CalcViewerActivity mCalcViewerActivity = null;
	private Timer timer = null;

	public CalcAddOnFunctionALCHelper(Activity activity) {
		this(activity, null);
	}

	public CalcAddOnFunctionALCHelper(Activity activity, Handler handler){
		
		super(activity, handler);
		// Reads mActivity only after super(...) has returned.
		mCalcViewerActivity = (CalcViewerActivity)mActivity;
	}
	
	@Override
	protected MotionHandler createMotionHandler() {
		return new MotionHandler(mActivity) {
			@Override
			protected boolean onLongPress(MotionEvent event) {
				// Returns true with no action, so the long press is reported as handled.
				return true;
			}
			
			@Override
			protected boolean onDoubleTap(MotionEvent event) {
				BookView pcalc = mCalcViewerActivity.getBookView();
				SheetView src = pcalc.getCurrentSheetView();
				// The document height is scaled by the zoom factor before it is compared with the
				// event's Y. For example, a document 400 units tall at zoom 1.5 covers Y below
				// 600, so a tap at Y=500 goes to the sheet view and a tap at Y=700 switches the
				// zoom.
				double zoom = pcalc.getZoomFactor();
				// a tap inside the document area is handled as a cell tap, elsewhere it toggles the zoom
				if (CalcUtil.getDocumentBounds(src).height * zoom > event.getY()) {
					src.onDoubleTap(event);
				} else {
					// Only a factor at least MIN_ACCURACY above 1 counts as zoomed, so 1 plus
					// rounding error, or 0.5, counts as unzoomed. The flag picks which label
					// string is passed to zoom().
					boolean already_zoomed = (zoom - 1) >= CalcViewContext.MIN_ACCURACY;
					mCalcViewerActivity.zoom(mActivity.getString(already_zoomed ? R.string.label_shape_width : R.string.freedraw_detect_shapes));
				}
				return true;
			}
		};
	}
	

	@Override
	protected ServiceChangeListener[] createOnServiceChangeListeners() {
		// Returns a single listener whose start and stop callbacks do nothing.
		return new ServiceChangeListener[] { new ServiceChangeListener() {
			@Override
			public void onStartService(String serviceName) {
			}

			@Override
			public void onStopService(String serviceName) {
			}
		}};
	}

	protected RearGestureDetector.OnFlingListener createOnFlingListener() {

		return new RearGestureDetector.OnFlingListener() {
			// Keeps the outer helper so the fling methods can reach mCalcViewerActivity. Inside
			// those methods, this is the listener itself, which is what fling receives as its
			// first argument.
			private CalcAddOnFunctionALCHelper helper = CalcAddOnFunctionALCHelper.this;
			
			public boolean onFlingUp(MotionEvent ev1, MotionEvent ev2, float velocity) {
				// Vertical flings pass zero as the horizontal velocity and the negated velocity as
				// the vertical one. The horizontal flings below do the reverse.
				helper.mCalcViewerActivity.getBookView().getViewState().fling(this, 0, -velocity);
				return true;
			}

			public boolean onFlingRight(MotionEvent ev1, MotionEvent ev2,	float velocity) {
				helper.mCalcViewerActivity.getBookView().getViewState().fling(this, -velocity, 0);
				return true;
			}

			public boolean onFlingLeft(MotionEvent ev1, MotionEvent ev2, float velocity) {
				helper.mCalcViewerActivity.getBookView().getViewState().fling(this, -velocity, 0);
				return true;
			}

			public boolean onFlingDown(MotionEvent ev1, MotionEvent ev2, float velocity) {
				helper.mCalcViewerActivity.getBookView().getViewState().fling(this, 0, -velocity);
				return true;
			}

		};
	}
}
