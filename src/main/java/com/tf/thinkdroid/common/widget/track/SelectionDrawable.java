/*
 * Tracks touch gestures that move, resize and rotate a selection of drawing shapes, keeping one
 * HandleInfo (bounds, angle, flips, rotatable and connector flags) per selected shape in handles
 * and drawing handles for each. setShapes rebuilds handles from a ShapeList through the
 * TrackHandler. setState copies handles into savedHandles whenever the track state changes, and
 * onScroll derives each new handle position from that copy plus the drag offset, so each step
 * replaces the last instead of adding to it. hitTest picks the state and selectedIndex a drag
 * works on, and onActionUp rebuilds the handles from the target when angles or bounds differ from
 * the copy, then returns to state 0. A second-finger tap switches to state 8, where selectAt
 * toggles shapes in and out of the selection.
 */
package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.common.util.PathPool;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.TFActivity;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * This is an implementation of the {@link TrackDrawable} for shape selection. 
 * Track states: 0 none, 1 move, 2 left-top, 3 right-top, 4 left-bottom, 5 right-bottom, 6 rotate, 8 multi-selection.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SelectionDrawable extends TrackHandleDrawable {
	
	/** selected HandleInfo's index in the handles. */
	protected int selectedIndex;
	
	/** pressed shape information. */
	protected IShape pressedShape;
	
	/** saved anchor information. */
	protected IShape anchorShape;
	
	/** This is a list of handleInfos */
	protected ArrayList handles = new ArrayList();
	
	/** handles saved when the track state changes. */
	protected ArrayList savedHandles = new ArrayList();
	
	/** target dx in the dragging drawing. */
	protected float dragDx = 0;
	
	/** target dy in the dragging drawing. */
	protected float dragDy = 0;
	
	/** representing whether or not  this process is in tap. */
	protected boolean isTap = false;
	
	/**
	 * When true, selectAt takes the single-shape path even in multiSelectMode; selectAt resets it
	 * once it hits a shape.
	 */
	protected boolean pendingSelection = false;
	
	/**
	 * While true, selectAt toggles the tapped shape and a tap on empty space ends the mode and
	 * clears the selection; the secondary-pointer handlers ignore events while it is set.
	 */
	public boolean multiSelectMode = false;
	
	/**
	 * Cast to TFActivity in onSecondaryPointerUp to show a message, so that path needs a
	 * TFActivity here.
	 */
	protected Context context;
	
	/** This helps shape operations. */
	protected final TrackHandler shapeHelper;
	
	/**
	 * The selection arrives later through selectAt or syncWithTarget; shapeHelper supplies the hit
	 * tests, bounds, angles and rotatability used throughout.
	 */
	public SelectionDrawable(Context context, TrackHandler shapeHelper, int defRotatableStatus) {
		super(context, null, defRotatableStatus);
		this.context = context;
		this.shapeHelper = shapeHelper;
	}
	
	/**
	 * resize the selected shapes by dragging a corner handle. 
	 * 
	 * @param event : A {@link MotionEvent}
	 * @param dx : delta X
	 * @param dy : delta Y
	 */
	private void resizeSelection(MotionEvent event, float dx, float dy) {
		// Smallest width or height a dragged corner may leave; with handleRadius 10 it is 20
		// pixels.
		final int diameter = handleRadius * 2;
		// Works from the snapshot taken by setState, at the index hitTest picked, so every scroll
		// step starts from the pre-gesture bounds.
		final HandleInfo savedHandle = (HandleInfo) savedHandles.get(selectedIndex);
		RectF savedBounds = savedHandle.bounds;
		float left = savedBounds.left;
		float top = savedBounds.top;
		float right = savedBounds.right;
		float bottom = savedBounds.bottom;

		// Only the two edges meeting at the dragged corner move, each kept a diameter from the
		// opposite edge; e.g. state 2 with saved left 100, right 200, diameter 20 and dx 150 gives
		// left = min(250, 180) = 180.
		switch(state) {
			case 2:
				left = Math.min(left + dx, right - diameter);
				top = Math.min(top + dy, bottom - diameter);
				break;
			case 3:
				top = Math.min(top + dy, bottom - diameter);
				right = Math.max(right + dx, left + diameter);
				break;
			case 4:
				left = Math.min(left + dx, right - diameter);
				bottom = Math.max(bottom + dy, top + diameter);
				break;
			case 5:
				right = Math.max(right + dx, left + diameter);
				bottom = Math.max(bottom + dy, top + diameter);
				break;
		} // end switch	
		RectF savedRect = new RectF();
		savedRect.set(left, top, right, bottom);
		// Both rects go to toRatioBounds as x, y, width, height, the saved one first; its four
		// values then place the edges of the other handles below.
		RatioBounds uwrSavedRatio = DrawingUtil.toRatioBounds(
				new Rectangle2D.Float(savedBounds.left, savedBounds.top, savedBounds.right - savedBounds.left, savedBounds.bottom - savedBounds.top), 
				new Rectangle2D.Float(savedRect.left, savedRect.top, savedRect.right - savedRect.left, savedRect.bottom - savedRect.top));
		
		// Reads savedHandles by the same index as handles; onScroll calls this only when both
		// lists have equal size. Connector handles are skipped and keep their bounds.
		for (int i = 0; i < handles.size(); i++) {
			final HandleInfo savedHandle2 = (HandleInfo) savedHandles.get(i);
			if (savedHandle2.connector == false) {
				RectF bounds = savedHandle2.bounds;
				left = bounds.left;
				top = bounds.top;
				right = bounds.right;
				bottom = bounds.bottom;
				
				
				float angle = savedHandle2.angle;
				
				// The screen drag is brought into the shape's unrotated frame by inverse-rotating
				// its start and end points about the saved center; e.g. at 90 degrees a drag of
				// (0, 10) becomes (10, 0).
				if (angle != 0f) {
					try {
						AffineTransform af = AffineTransform.getRotateInstance(Math.toRadians(angle), bounds.centerX(), bounds.centerY());
						af = af.createInverse();
						
						// get the point by inverting transform 
						Point2D.Float point1 = new Point2D.Float(event.getX(), event.getY());
						Point2D.Float point2 = new Point2D.Float(event.getX() + dragDx, event.getY() + dragDy);
						
						af.transform(point1, point1);	
						af.transform(point2, point2);
						
						dx =(float)point2.getX() - (float)point1.getX();
						dy =(float)point2.getY() - (float)point1.getY();
					} catch (NoninvertibleTransformException ne) {
						ne.printStackTrace();
					}
				}

				switch (state) {
					case 2:
						// If both ratio values for the dragged corner's edges are 0, the
						// un-rotated delta moves those edges directly; otherwise each edge is
						// placed at the saved left or top plus the ratio times the saved width or
						// height, right and bottom also measured from left and top.
						if (uwrSavedRatio.left == 0f && uwrSavedRatio.top == 0f) {
							left += dx;
							top += dy;
						} else {
							left = bounds.left + (float)uwrSavedRatio.left * (bounds.right - bounds.left);
							top = bounds.top + (float)uwrSavedRatio.top * (bounds.bottom - bounds.top);
						}
						// Same minimum-size clamp as for the selected handle, applied per shape.
						left = Math.min(left, right - diameter);
						top = Math.min(top, bottom - diameter);
						break;
					case 3:
						if (uwrSavedRatio.top == 0f && uwrSavedRatio.right == 0f) {
							top += dy;
							right += dx;
						} else {
							top = bounds.top + (float)uwrSavedRatio.top * (bounds.bottom - bounds.top);
							right = bounds.left + (float)uwrSavedRatio.right * (bounds.right - bounds.left);
						}
						top = Math.min(top, bottom - diameter);
						right = Math.max(right, left + diameter);
						break;
					case 4:
						if (uwrSavedRatio.left == 0f && uwrSavedRatio.bottom == 0f) {
							left += dx;
							bottom += dy;
						} else {
							left = bounds.left + (float)uwrSavedRatio.left * (bounds.right - bounds.left);
							bottom = bounds.top + (float)uwrSavedRatio.bottom * (bounds.bottom - bounds.top);
						}
						left = Math.min(left, right - diameter);
						bottom = Math.max(bottom, top + diameter);
						break;
					case 5:
						if (uwrSavedRatio.right == 0f && uwrSavedRatio.bottom == 0f) {
							right += dx;
							bottom += dy;
						} else {
							right = bounds.left + (float)uwrSavedRatio.right * (bounds.right - bounds.left);
							bottom = bounds.top + (float)uwrSavedRatio.bottom * (bounds.bottom - bounds.top);
						}
						right = Math.max(right, left + diameter);
						bottom = Math.max(bottom, top + diameter);
						break;
				} // end switch
				// A rect resized in its own frame would shift on screen once rotated about its new
				// center, so it is rotated about the saved center and the center of that bounding
				// box becomes the center of an unrotated rect of the new size.
				if (angle != 0f) {
					try {
						Rectangle2D rect = new Rectangle2D.Float(left, top, right - left, bottom - top);
						
						// calculate the new bounds of the rectangle rotated by the angle around the saved center
						AffineTransform af = AffineTransform.getRotateInstance(Math.toRadians(angle), bounds.centerX(), bounds.centerY());
						GeneralPath gp = PathPool.obtain(rect);
						gp.transform(af);
						
						Rectangle2D rect2 =  gp.getBounds2D();
						af = AffineTransform.getRotateInstance(Math.toRadians(angle), rect2.getCenterX(), rect2.getCenterY());
						af = af.createInverse();	
						gp.transform(af);
								
						Rectangle2D rect3 = gp.getBounds2D();
						
						left = (float) rect3.getX();
						top = (float) rect3.getY();	
						// Width and height come from the resized rect, so this step only moves the
						// rect and never resizes it.
						right = (float) (left + rect.getWidth());
						bottom = (float) (top + rect.getHeight());
						PathPool.recycle(gp);
					} catch (NoninvertibleTransformException ne) {
						ne.printStackTrace();
					}
				}				
				// Assigning a new RectF leaves the snapshot, which may share the old object,
				// unchanged.
				RectF savedRect2 = new RectF();
				savedRect2.set(left, top, right, bottom);
				((HandleInfo) handles.get(i)).bounds = savedRect2;
			}
		}
	}

	@Override
	protected int hitTest(MotionEvent event) {
		// Starts from state 0 and no selected handle, so a miss returns 0 with selectedIndex -1.
		int state = 0;
		selectedIndex = -1;
		if ((ShapeList) target != null) {
			if (handles != null && handles.size() > 0) {
				// Handles are tested in list order and the first one yielding a state from 1 to 6
				// wins.
				for (int i = 0; i < handles.size(); i++) {
					HandleInfo handle = (HandleInfo) handles.get(i);

					final RectF bounds = handle.bounds;
					float angle = handle.angle;
					final boolean isDefaultRotatable = handle.rotatable;
					
					// A connector's only handles are its two end points, tested against diagonal
					// corners of its bounds.
					if (handle.connector) {
						final boolean isFlipH = handle.flipH;
						final boolean isFlipV = handle.flipV;
						float left = bounds.left;
						float top = bounds.top;
						float right = bounds.right;
						float bottom = bounds.bottom;

						final int diameter = handleRadius * 2;
						float targetX = (left + right) * 0.5f;
						float targetY = (top + bottom) * 0.5f;
						float sx = event.getX();
						float sy = event.getY();

						// Rotating the press by -angle about the bounds center lets the end points
						// be tested against the unrotated bounds.
						if (angle != 0f) {
							float[] points = new float[] {event.getX(), event.getY()};
							Matrix m = new Matrix();						
							m.setRotate(-angle, targetX, targetY);							
							m.mapPoints(points);
							
							sx = points[0];
							sy = points[1];
						}

						// With exactly one flip the line runs from bottom-left to top-right,
						// matching draw, so those corners give states 4 and 3; otherwise top-left
						// and bottom-right give 2 and 5.
						if (isFlipH ^ isFlipV) {
							// A press counts when within a diameter of the corner on both axes;
							// with handleRadius 10, a press at (left + 15, bottom - 5) hits.
							if (Math.abs(sy - bottom) < diameter && Math.abs(sx - left) < diameter) {
								state = 4;
							} else if (Math.abs(sy - top) < diameter && Math.abs(sx - right) < diameter) {
								state = 3;
							}
						} else {
							if (Math.abs(sy - bottom) < diameter && Math.abs(sx - right) < diameter) {
								state = 5;
							} else if (Math.abs(sy - top) < diameter && Math.abs(sx - left) < diameter) {
								state = 2;
							}
						}
						
						// no end point hit: move when the press is on the pressed shape itself
						if (state == 0 && pressedShape == shapeHelper.hitTest(event.getX(), event.getY())) {
							state = 1;
						}
					} else {
						state = hitTestHandle(event, bounds, angle, isDefaultRotatable);
					}

					// Any other result, such as 0, goes on to the next handle.
					if (state == 5 || state == 4 || state == 3 || state == 2 || state == 6 || state == 1) {
						selectedIndex = i;
						return state;
					}
				}
			}
		}
		return state;
	}
	
	/**
	 * Drops the selection and returns to state 0, which also resets savedHandles to its single
	 * empty entry.
	 */
	@Override
	public final void clear() {
		setTarget(null);
		setState(0);
	}
	
	/**
	 * Selects a shape at (x, y)
	 */
	@Override
	public void selectAt(float x, float y) {
		ShapeRange range = new ShapeRange();
		IShape clickedShape = (IShape) shapeHelper.hitTest(x, y);
		
		boolean check = true;
		// Outside state 8 and multi-select mode, or with a pending selection, the tap replaces the
		// selection with the hit shape alone; a miss leaves the range empty, which becomes a null
		// target.
		if (getTrackState() != 8 &&  
				(!multiSelectMode || pendingSelection == true)) {
			if (clickedShape != null) {
				pendingSelection = false;
				
				pressedShape = clickedShape;
				range.add(clickedShape);
			}
		} else {
			// Otherwise the current selection is copied into range and the tapped shape is toggled
			// in it.
			ShapeList oldRange = new ShapeRange();
			ShapeList shapes = (ShapeList) target;
			
			if (shapes != null) {
				for (int i = 0; i < shapes.size(); i++) {
					range.add(shapes.takeAt(i));
					oldRange.add(shapes.takeAt(i));
				}
			}
			
			for (int i = 0; i < oldRange.size(); i++) {
				IShape fromRange = oldRange.takeAt(i);
				if (fromRange.equals(clickedShape)) {
					check = false;
					
					// A selected shape is removed in multiSelectMode and becomes the anchor;
					// outside it, tapping the pressed shape keeps it and hands the pressed role to
					// anchorShape, while any other selected shape is removed.
					if (multiSelectMode) {
						range.remove2(fromRange);
						anchorShape = clickedShape;
					} else if (clickedShape.equals(pressedShape)) {
						pressedShape = anchorShape;
					} else {
						range.remove2(fromRange);
					}
				}
			}
			
			// check stays true only when the tapped shape was not already selected, so it is
			// added.
			if (check && clickedShape != null) {
				range.add(clickedShape);
			}
		}
		
		// An empty range is passed on as null, so the target is either null or non-empty.
		if (range.size() <= 0) {
			range = null;
		}
		
		// A tap on empty space ends multiSelectMode and clears the whole selection.
		if (multiSelectMode == true && clickedShape == null) {
			multiSelectMode = false;
			range = null;
		}
		setTarget(range);
	}
	
	/**
	 * change shape track state by saving rect of all handles.
	 * 
	 * @param state
	 */
	@Override
	protected final void setState(int state) {
		// Acts only on a real change, so setting the same state again keeps the snapshot from the
		// gesture start.
		if (state != this.state) {
			savedHandles.clear();
			
			// State 0 keeps one empty entry; onScroll and onActionUp do nothing in state 0 anyway.
			if (state == 0) {
				HandleInfo savedHandle = new HandleInfo();
				RectF savedRect = new RectF();
				savedRect.setEmpty();
				savedHandle.bounds = savedRect;
				savedHandle.angle = 0;
				savedHandles.add(savedHandle);
			} else {
				for (int i = 0; i < handles.size(); i++) {
					HandleInfo savedHandle2 = new HandleInfo();
					// The bounds object is shared, not copied; in this class a gesture only gives
					// handles new RectF objects, so the snapshot keeps the old values.
					savedHandle2.bounds = ((HandleInfo)handles.get(i)).bounds;
					savedHandle2.angle = ((HandleInfo)handles.get(i)).angle;
					savedHandle2.connector = ((HandleInfo)handles.get(i)).connector;
					savedHandle2.flipH = ((HandleInfo)handles.get(i)).flipH;
					savedHandle2.flipV = ((HandleInfo)handles.get(i)).flipV;
					savedHandles.add(savedHandle2);
				}
			}
			this.state = state;
		}
	}
	
	/**
	 * Rebuilds the handles from the given shapes.
	 *  
	 * @param shapes This is the changed target information.  
	 */
	public final void setShapes(ShapeList shapes) {
		// A null or empty list clears all handles, so draw and hitTest find nothing.
		if (shapes != null && shapes.size() > 0) {
			
			handles.clear();
			
			for (int i = 0; i < shapes.size(); i++) {
				final IShape shape = shapes.takeAt(i);
				RectF bounds;
				float angle;
				boolean rotatable;
				
				if (shape != null) {
					bounds = shapeHelper.getShapeBounds(shape);

					angle = shapeHelper.getAngle(shape);

					rotatable = shapeHelper.isRotatable(shape);
					// The computed rotatability is also written back to the shape itself.
					shape.setRotateOK(rotatable);
				} else {
					bounds = null;
					angle = 0;
					rotatable = false;
				}
				
				HandleInfo refreshedHandle = new HandleInfo();
				RectF refreshedRect = new RectF();

				// A null shape or null bounds yields an empty rect at the origin, with angle 0 and
				// no rotation.
				if (bounds == null) {
					refreshedRect.set(0, 0, 0, 0);
				} else {
					refreshedRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
				}
				
				boolean connector;
				
				final int shapeType = shape != null ? shape.getShapeType() : 0;
				// Shape types 20 and 32 are handled as connectors: a line with two end-point
				// handles instead of box handles.
				if (shapeType == 20 || shapeType == 32) {
					connector = true;
				} else {
					connector = false;
				}
				refreshedHandle.bounds = refreshedRect;
				refreshedHandle.angle = angle;
				// Connectors never get a rotate handle, whatever the helper reports.
				refreshedHandle.rotatable = rotatable & !connector;
				refreshedHandle.connector = connector;
				refreshedHandle.flipH = shape != null && shape.isFlipH();
				refreshedHandle.flipV = shape != null && shape.isFlipV();
				
				handles.add(refreshedHandle);
				
				// Invalidates once per shape as the loop runs.
				invalidateSelf();
			}
		} else {
			handles.clear();
			
			invalidateSelf();
		}
	}

	@Override
	public final void syncWithTarget(Object syncTarget) {
		// The target must be a ShapeList or null; anything else fails the cast.
		setShapes((ShapeList)syncTarget);
	}
	
	/**
	 * remembers the selected shape under the second finger as the anchor shape. 
	 */
	@Override
	public boolean onSecondaryPointerDown(MotionEvent event) {
		// Acts only while tracking, with exactly two pointers down and outside multiSelectMode.
		if (getTrackState() != 0 && event.getPointerCount() == 2 && !multiSelectMode) {
			int index = event.getActionIndex();
			float x = event.getX(index);
			float y = event.getY(index);
			
			anchorShape = (IShape) shapeHelper.hitTest(x, y);
			ShapeList shapes = (ShapeList) target;
			if (shapes != null) {
				boolean isSame = false;
				
				for (int i = 0; i < shapes.size(); i++) {
					IShape shape = shapes.takeAt(i);
					// The hit shape stays the anchor only if it belongs to a selection of more
					// than one shape; otherwise anchorShape is cleared. With no target the hit
					// result is kept.
					if (shapes.size() > 1 && shape.equals(anchorShape)) {
						isSame = true;
						break;
					}
				}
				
				if (!isSame) {
					anchorShape = null;
				}
			}			
			return true;
		}
		
		return false;
	}
	
	/**
	 * select or deselect shapes by secondary touch.
	 */
	@Override
	public boolean onSecondaryPointerUp(MotionEvent event) {
		if (getTrackState() != 0 && event.getPointerCount() == 2 && !multiSelectMode) {
			int index = event.getActionIndex();
			float x = event.getX(index);
			float y = event.getY(index);
			
			// The first such tap switches to multi-selection state 8, which also snapshots the
			// handles, and shows a message.
			if (getTrackState() != 0 && getTrackState() != 8) {
				isTap = false;
				setState(8);
				
				Resources res = ((TFActivity)context).getResources();
				((TFActivity)context).showMessage(res.getString(R.string.start_multi_selection));
			}
			// In state 8 selectAt toggles the shape under the second finger.
			selectAt(x, y);
			// no pressed shape left: stop tracking
			if (pressedShape == null) {
				setState(0);
			}
			getTrackState();

			return true;
		}
		
		return false;
	}
	
	/**
	 * ends a rotate, move or resize gesture and refreshes the handles when they changed.
	 */
	@Override
	public boolean onActionUp(MotionEvent event) {
		// After a rotate, handles are rebuilt from the target only if some angle differs from the
		// snapshot.
		if (state == 6) {
			// refresh the handles when an angle changed
			ShapeList shapes = (ShapeList) target;
			
			boolean changed = false;
			// If the lists differ in size nothing is compared and nothing is rebuilt.
			if (savedHandles.size() == handles.size()) {
				for (int i = 0; i < savedHandles.size(); i++) {
					if (((HandleInfo)savedHandles.get(i)).angle != ((HandleInfo)handles.get(i)).angle) {
						changed = true;
						break;
					}
				}
			}
			
			if (changed) {
				TrackHandler helper = shapeHelper;
				setShapes(shapes);
			}
			// Returning to state 0 replaces the snapshot with its empty entry.
			setState(0);
			
			return true;
		} else if (state != 0) {
			// refresh the handles when bounds changed
			ShapeList shapes = (ShapeList) target;
			
			boolean changed = false;
			if (savedHandles.size() == handles.size()) {
				for (int i = 0; i < savedHandles.size(); i++) {
					// Edges are compared by exact float equality, so a drag that ends where it
					// began rebuilds nothing.
					if (((HandleInfo) handles.get(i)).bounds.left != ((HandleInfo) savedHandles.get(i)).bounds.left || 
						((HandleInfo) handles.get(i)).bounds.top != ((HandleInfo) savedHandles.get(i)).bounds.top || 
						((HandleInfo) handles.get(i)).bounds.right != ((HandleInfo) savedHandles.get(i)).bounds.right || 
						((HandleInfo) handles.get(i)).bounds.bottom != ((HandleInfo) savedHandles.get(i)).bounds.bottom) {
						changed = true;
						break;
					}
				}
			}
			if (changed) {
				TrackHandler helper = shapeHelper;
				setShapes(shapes);
			}
			setState(0);
			
			return true;
		}
		return false;
	}

	/**
	 * draws the handles of every selected shape. 
	 */
	@Override
	public void draw(Canvas canvas) {
		// Handles are drawn only while a target is set.
		if ((ShapeList) target != null) {
			
			if (handles != null && handles.size() > 0) {
				for (int i = 0; i < handles.size(); i++) {
					HandleInfo handle = (HandleInfo) handles.get(i);
					if (handle.connector == true) {
						RectF bounds = handle.bounds;
						float angle = handle.angle;
						boolean isFlipH = handle.flipH;
						boolean isFlipV = handle.flipV;
						// Flips swap which corners are the end points; e.g. flipH alone draws from
						// (right, top) to (left, bottom).
						float r = isFlipH ? bounds.right : bounds.left;
						float l = isFlipH ? bounds.left : bounds.right;
						float t = isFlipV ? bounds.bottom : bounds.top;
						float b = isFlipV ? bounds.top : bounds.bottom;

						// Holds handleRadius, the offset placing each bitmap's top-left one radius
						// up and left of an end point.
						final int diameter = handleRadius;
						final Paint p = this.paint;

						// Rotates about the line's midpoint, the same center hitTest uses; restore
						// undoes it before the next handle.
						canvas.save();
						canvas.rotate(angle, (r + l) * 0.5f, (t + b) * 0.5f);
						
						p.setStyle(Paint.Style.STROKE);
						p.setColor(0xFF5B8CDE);

						canvas.drawLine(r, t, l, b, p);
						p.setFilterBitmap(true);
						canvas.drawBitmap(resizeHandle, r - diameter, t - diameter, p);
						canvas.drawBitmap(resizeHandle, l - diameter, b - diameter, p);
						canvas.restore();
					} else {
						// Box handles are drawn by drawHandles with the handle's rotate flag.
						drawHandles(canvas, handle.bounds, handle.angle, handle.rotatable);
					}
				}
			}
		}
	}
	
	/**
	 * update handles 
	 */
	@Override
	public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
		// Needs an active state, a target and a snapshot that matches handles one to one.
		if (state != 0 && (ShapeList) target != null && handles.size() == savedHandles.size()) {
			if (state == 6 && selectedIndex != -1) {
				HandleInfo savedHandle = (HandleInfo) savedHandles.get(selectedIndex);
				float x = event2.getX();
				float y = event2.getY();
				float px = savedHandle.bounds.centerX();
				float py = savedHandle.bounds.centerY();
				// The finger's direction from the selected shape's saved center in degrees: 0 to
				// the right, 90 straight down on screen.
				float rotateDeg = (float)(Math.atan2(y - py, x - px) * 180 / Math.PI);
				float rDeg = savedHandle.angle;
				
				for (int i = 0; i < handles.size(); i++) {
					if (((HandleInfo) handles.get(i)).rotatable) { // when an object can rotate. 
						// Adding 90 maps a finger straight above the center to 0; each rotatable
						// shape keeps its saved offset from the selected one. E.g. selected saved
						// angle 30, finger to the right: (30 - 30 + 450 % 360) % 360 = 90.
						float newAngle =  (((HandleInfo) savedHandles.get(i)).angle - rDeg + (360 + 90 + rotateDeg) % 360) % 360;
						((HandleInfo) handles.get(i)).angle = newAngle;
					}
				}
			} else {
				// The offset is taken between the two events and applied to the snapshot, so each
				// step replaces the last.
				dragDx = event2.getX() - event.getX();
				dragDy = event2.getY() - event.getY();

				if (state == 1) {
					int dx = Math.abs((int) (event.getX() - event2.getX()));
					int dy = Math.abs((int) (event.getY() - event2.getY()));
					
					// A move under 20 pixels on both axes is marked as a tap.
					if (dx < 20 && dy < 20) {
						isTap = true;
					} else {
						isTap = false;
					}

					// Every handle, connectors included, moves by the same offset.
					for (int i = 0; i < handles.size(); i++) {
						final HandleInfo savedHandle = (HandleInfo) savedHandles.get(i);
						RectF bounds = savedHandle.bounds;
	
						float rectLeft = bounds.left;
						float rectTop = bounds.top;
						float rectRight = bounds.right;
						float rectBottom = bounds.bottom;

						rectLeft += dragDx;
						rectTop += dragDy;
						rectRight += dragDx;
						rectBottom += dragDy;
						
						RectF moveRect = new RectF();
						moveRect.set(rectLeft, rectTop, rectRight, rectBottom);
						((HandleInfo) handles.get(i)).bounds = moveRect;
					}
				} else if (selectedIndex != -1) {
					final HandleInfo savedHandle = (HandleInfo) savedHandles.get(selectedIndex);
					RectF savedRect = savedHandle.bounds;
					float savedRectAngle = savedHandle.angle;
					float dx = dragDx;
					float dy = dragDy;
					// Same inverse rotation as in resizeSelection, bringing the drag into the
					// selected shape's unrotated frame.
					if (savedRectAngle != 0f) {
						try {						
							AffineTransform af = AffineTransform.getRotateInstance(Math.toRadians(savedRectAngle), savedRect.centerX(), savedRect.centerY());
							af = af.createInverse();
							
							// get the point by inverting transform 
							Point2D.Float point1 = new Point2D.Float(event.getX(), event.getY());
							Point2D.Float point2 = new Point2D.Float(event.getX() + dragDx, event.getY() + dragDy);
							
							af.transform(point1, point1);	
							af.transform(point2, point2);
							
							dx =(float)point2.getX() - (float)point1.getX();
							dy =(float)point2.getY() - (float)point1.getY();
						} catch (NoninvertibleTransformException ne) {
							ne.printStackTrace();
						}
					}
					
					if (savedHandle.connector == true) {
						
						final HandleInfo resizeSavedHandle = (HandleInfo) savedHandles.get(selectedIndex);
						RectF savedRect2 = resizeSavedHandle.bounds;
						
						float sa = savedRect2.left;
						float sb = savedRect2.top;
						float sc = savedRect2.right;
						float sd = savedRect2.bottom;
						
						// Only the dragged end point's corner moves, with no minimum-size clamp.
						switch (state) {
							case 2 :
								sa += dx;
								sb += dy;
								break;
							case 3 :
								sb += dy;
								sc += dx;
								break;
							case 4 :
								sa += dx;
								sd += dy;
								break;
							case 5 :
								sc += dx;
								sd += dy;
								break;
						}
						HandleInfo resizeHandle = (HandleInfo) handles.get(selectedIndex);
						float left;
						float right;
						float top;
						float bottom;
						// When one end crosses the other the edges swap and the flip toggles
						// against the saved value; e.g. saved left 100, right 200, state 5 and dx
						// -150 give left 50, right 100 and an inverted flipH.
						if (sa > sc) {
							boolean flipH = resizeSavedHandle.flipH;
							resizeHandle.flipH = !flipH;
							left = sc;
							right = sa;
						} else {
							resizeHandle.flipH = resizeSavedHandle.flipH;
							left = sa;
							right = sc;
						}
						
						if (sb > sd) {
							boolean flipV = resizeSavedHandle.flipV;
							resizeHandle.flipV = !flipV;
							top = sd;
							bottom = sb;
						} else {
							resizeHandle.flipV = resizeSavedHandle.flipV;
							top = sb;
							bottom = sd;
						}

						// Re-centers the rotated rect the same way as resizeSelection.
						if (savedRectAngle != 0f) {
							try {						
								Rectangle2D rect = new Rectangle2D.Float(left, top, right - left, bottom - top);
								
								// calculate the new bounds of the rectangle rotated by the angle around the saved center
								AffineTransform af = AffineTransform.getRotateInstance(Math.toRadians(savedRectAngle), savedRect2.centerX(), savedRect2.centerY());
								
								
								GeneralPath gp = PathPool.obtain(rect);
								gp.transform(af);
								
								Rectangle2D rect2 =  gp.getBounds2D();
								af = AffineTransform.getRotateInstance(Math.toRadians(savedRectAngle), rect2.getCenterX(), rect2.getCenterY());
								af = af.createInverse();	
								gp.transform(af);
										
								Rectangle2D rect3 = gp.getBounds2D();
								
								left = (float) rect3.getX();
								top = (float) rect3.getY();	
								right = (float) (left + rect.getWidth());
								bottom = (float) (top + rect.getHeight());
								PathPool.recycle(gp);
							} catch (NoninvertibleTransformException ne) {
								ne.printStackTrace();
							}
						}
						RectF resizeRect = new RectF();
						resizeRect.set(left, top, right, bottom);
						resizeHandle.bounds = resizeRect;
					} else {
						// Box shapes are resized together through resizeSelection.
						resizeSelection(event, dx, dy); 
					}
				} 
			}
			invalidateSelf();
			return true;
		}
		return false;
	}
}
