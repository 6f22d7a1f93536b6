package com.tf.thinkdroid.pdf.app;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;

/**
 * Edits the annotation a PageTouchHandler was opened on: the annotation is framed, a drag that
 * starts on it moves it, and a touch elsewhere ends the editing. Points are page points.
 */
class Tool {
	final PageTouchHandler handler;
	final RenderView view;
	final Annotation2 target;
	private Point last;
	private boolean dirty;
	private boolean moving;
	private boolean moved;
	private boolean finished;

	Tool(PageTouchHandler handler, RenderView view, Annotation2 target) {
		this.handler = handler;
		this.view = view;
		this.target = target;
	}

	/** Whether the annotation may be dragged to another place. */
	boolean canMove() {
		return target.isEditable();
	}

	boolean onTouchDown(Point point, MotionEvent event) {
		moved = false;
		if (target.contains(point.x, point.y, false)) {
			last = point;
			dirty = true;
			return true;
		}
		// A touch beside the annotation ends its editing.
		finished = true;
		view.invalidate();
		return false;
	}

	void beginMove() {
		moving = true;
	}

	boolean onTouchMove(Point point, MotionEvent event) {
		if (!dirty || !canMove()) {
			return false;
		}
		target.offset(point.x - last.x, point.y - last.y);
		last = point;
		moved = true;
		return true;
	}

	boolean onTouchUp(Point point) {
		dirty = false;
		moving = false;
		if (moved) {
			view.getRenderState().pdfModified = true;
			view.redrawAnnotations();
		} else {
			onTap(point);
		}
		return true;
	}

	/** A touch on the annotation that did not move it. */
	void onTap(Point point) {
		view.showContextPopup();
	}

	boolean onTouchCancel() {
		dirty = false;
		moving = false;
		return true;
	}

	void cancel() {
		onTouchCancel();
	}

	boolean isDirty() {
		return dirty;
	}

	boolean isFinished() {
		return finished;
	}

	/** Height the tool takes from the bottom of the view (none). */
	int getPriority() {
		return 0;
	}

	void onConfigChanged(Configuration config) {
		view.invalidate();
	}

	/** Frames the annotation, dashed while it is being moved. */
	void onDraw(Canvas canvas) {
		Rect r = view.getScreenRect(target.getPageNumber(), target.getBounds());
		r.inset(-4, -4);
		Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(2);
		frame.setColor(0xFF3366CC);
		if (moving) {
			frame.setPathEffect(new DashPathEffect(new float[] { 6, 4 }, 0));
		}
		canvas.drawRect(r, frame);
	}

	/** Marks the corners of a movable annotation. */
	void onDrawOverlay(Canvas canvas) {
		if (!canMove()) {
			return;
		}
		Rect r = view.getScreenRect(target.getPageNumber(), target.getBounds());
		r.inset(-4, -4);
		Paint knob = new Paint(Paint.ANTI_ALIAS_FLAG);
		knob.setColor(0xFF3366CC);
		float radius = 5;
		canvas.drawCircle(r.left, r.top, radius, knob);
		canvas.drawCircle(r.right, r.top, radius, knob);
		canvas.drawCircle(r.left, r.bottom, radius, knob);
		canvas.drawCircle(r.right, r.bottom, radius, knob);
	}

	/** The frame is taken from the annotation again before the next draw. */
	void prepareRedraw() {
		moving = false;
	}

	void reset() {
		finished = false;
		dirty = false;
		moving = false;
		moved = false;
	}
}
