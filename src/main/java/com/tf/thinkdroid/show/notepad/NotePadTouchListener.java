/*
 * Turns touches on the pad view into strokes. onTouch feeds a GestureDetector whose onDown and
 * onScroll callbacks, plus a direct pass on ACTION_UP, send down/move pairs to handleDrawing.
 * handleDrawing extends the pad's pen with curves. When the finger lifts, it either copies the pen
 * into the pad's list or, in mode 5, schedules the pen to be wiped. Keeps the current and previous
 * mode and a three-slot colour table. Mode starts at 4, which ignores touches until setMode
 * changes it.
 */
package com.tf.thinkdroid.show.notepad;

import android.graphics.Color;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.event.ShapeChangeEvent;

import java.util.Timer;
import java.util.TimerTask;

public final class NotePadTouchListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {

	private GestureDetector detector;
	private float lastX;
	private float lastY;
	private int previousMode;
	private int mode;
	/**
	 * Read and written at index mode-1; slots 0 and 1 are kept equal for modes 1 and 2, and slot 2
	 * serves mode 3.
	 */
	private int[] colors = { Color.RED, Color.RED, 0xFFFFFF00 };
	final NotePad pad;
	/**
	 * Private copy of the gesture's down event; scroll handling acts only while it is set, and
	 * onTouch clears it on ACTION_UP.
	 */
	private MotionEvent downEvent;

	/**
	 * Runs mode-5 wipe tasks on its own background thread, which is why the task repaints with
	 * postInvalidate.
	 */
	private Timer timer = new Timer();
	private TimerTask clearTask;

	NotePadTouchListener(NotePad _pad) {
		pad = _pad;
		detector = new GestureDetector(pad.getPadView().getContext(), this);
		mode = 4;
	}

	/**
	 * Returns false when no down event is held or for modes outside 0, 1, 2, 3 and 5. Mode 0
	 * counts as handled but draws nothing.
	 */
	private boolean handleScroll(MotionEvent first, MotionEvent second) {
		boolean handled = false;
		if (downEvent != null) {
			handled = true;
			switch (mode) {
			case 0: {
				break;
			}

			case 1:
			case 2:
			case 3:
			case 5: {
				handleDrawing(first, second);
				break;
			}

			default:
				handled = false;
				break;
			}
		}
		return handled;
	}

	/**
	 * On a move with an empty pen, waits until the finger is at least 10 units from the down
	 * point, then starts the stroke. Each segment is a cubic curve whose controls are the last
	 * point and the midpoint, ending three-quarters of the way to the new point. From last (0,0)
	 * to move (40,0), the curve runs via (0,0) and (20,0) to (30,0), and the last point becomes
	 * (40,0).
	 */
	private void handleDrawing(MotionEvent down, MotionEvent move) {
		PenShape penShape = null;
		switch (move.getAction()) {
		case MotionEvent.ACTION_MOVE: {

			penShape = pad.getPen();

			if (penShape.isEmpty()) {
				float dist = distance(down, move);
				if (dist >= 10) {

					// Draws a straight segment from down to move, then restarts a subpath at the
					// down point for the first curve.
					penShape.moveTo(down.getX(), down.getY());
					penShape.lineTo(move.getX(), move.getY());

					lastX = down.getX();
					lastY = down.getY();

					penShape.moveTo(lastX, lastY);
					float x = move.getX(), y = move.getY();
					float ctlx = (lastX + x) / 2.0f;
					float ctly = (lastY + y) / 2.0f;
					ctlx = (x + ctlx) / 2f;
					ctly = (y + ctly) / 2f;
					penShape.curveTo(lastX, lastY, (lastX + x) / 2.0f,
							(lastY + y) / 2.0f, ctlx, ctly);

					lastX = x;
					lastY = y;
				}
			} else {
				float x = move.getX(), y = move.getY();
				float ctlx = (lastX + x) / 2.0f;
				float ctly = (lastY + y) / 2.0f;
				ctlx = (x + ctlx) / 2f;
				ctly = (y + ctly) / 2f;
				penShape.curveTo(lastX, lastY, (lastX + x) / 2.0f,
						(lastY + y) / 2.0f, ctlx, ctly);

				lastX = x;
				lastY = y;
				pad.invalidate();
			}

			// Marks a dot at the latest point; PenShape.draw paints it as a filled circle of
			// radius strokeWidth.
			if (pad.getMode() == 5) {
				penShape.setDot(lastX, lastY);
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			penShape = pad.getPen();

			if (!penShape.isEmpty()) {
				if (mode == 5) {
					// in mode 5 the stroke is wiped a second after the finger lifts
					clearTask = new TimerTask() {
						@Override
						public void run() {
							PenShape pen = pad.getPen();
							pen.clear();
							pad.postInvalidate();
						}
					};
					timer.schedule(clearTask, 1000);
				} else {

					// A lift within 20 units of the down point closes the path back to its start.
					// Closing also stops the pen accepting points until clear.
					float dist = distance(down, move);
					penShape.lineTo(lastX, lastY);
					if (dist <= 20) {
						penShape.close();
					}

					Integer fillColor = penShape.fillColor;
					Integer strkColor = penShape.strokeColor;
					float strokeWidth = penShape.strokeWidth;
					// With committed false, the snapshot takes the pen's geometry but none of its
					// delta data. The snapshot must be made before clear, which resets the pen's
					// path for the next stroke.
					penShape.committed = false;
					PenShape snapshot = new PenShape(penShape, fillColor,
							strkColor, strokeWidth);
					penShape.clear();
					pad.addShape(snapshot);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Straight-line distance; from (0,0) to (6,8) it is 10, just enough to start a stroke.
	 */
	private static float distance(MotionEvent event1, MotionEvent event2) {
		float dx = event2.getX() - event1.getX();
		float dy = event2.getY() - event1.getY();
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	final int getMode() {
		return this.mode;
	}

	/**
	 * previousMode changes only on a real switch, so setColor in mode 0 can return to the mode
	 * used before.
	 */
	final void setMode(int mode) {
		if (mode != this.mode) {
			this.previousMode = this.mode;
			this.mode = mode;
		}
	}

	/**
	 * In mode 0, the colour goes to slots 0 and 1 if the previous mode was 1 or 2, otherwise to
	 * slot 2. The listener then returns to the previous mode and selects that toolbar button; the
	 * pad's parent must be a NotePadContainer. Mode 4 is ignored. Mode 3 writes slot 2.
	 */
	public final void setColor(int mode, int v) {
		switch (mode) {
		case 0:
			if (previousMode == 1
					|| previousMode == 2) {
				colors[0] = v;
				colors[1] = v;
			} else {
				colors[2] = v;
			}
			setMode(previousMode);

			NotePadToolbar toolBar = ((NotePadContainer) pad.getParent())
					.getToolBar();
			toolBar.selectButton(this.mode);

			return;

		case 1:
		case 2:
			colors[0] = v;
			colors[1] = v;
			return;

		case 4:
			return;

		default:
			colors[mode - 1] = v;
			return;
		}
	}

	/**
	 * The argument is a mode, and slot mode-1 is returned; mode 2 reads slot 1.
	 */
	public final int getColor(int color) {
		return colors[color - 1];
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		if (mode == 5) {
			PenShape penShape = pad.getPen();
			if (penShape != null && !penShape.isEmpty()) {
				if (clearTask != null)
					clearTask.cancel();
				penShape.clear();
			}
			pad.dispatchShapeChange(new ShapeChangeEvent(pad, 4));
		}
		// Copied with obtain because the event passed in is reused by the system after this call.
		downEvent = MotionEvent.obtain(event);
		return (this.mode != 0);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return handleScroll(e1, e2);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// mode 4 ignores touches
		if (mode != 4) {

			int pageCount = ((ShowActivity) pad.getContext())
					.getDefaultPageCount();

			detector.onTouchEvent(event);
			int action = event.getAction();

			// The detector does not report a lift as a scroll, so the up event goes to
			// handleScroll directly.
			if (action == MotionEvent.ACTION_UP) {
				handleScroll(downEvent, event);
				downEvent = null;
			}

			// mode 0 removes the shape under the finger
			if (this.mode == 0) {
				pad.currentShape = pad.findShapeAt(event.getX(), event.getY());
				pad.removeCurrentShape();
				pad.updateButtons();
			} else {
				pageCount = ShowActivity.getDefaultPageCount();
			}
			pad.updateButtons();
			handled = (this.mode != 0);
		}

		return handled;
	}

}
