/*
 * Draws selection handles around a target's rectangle and turns touch gestures into moves, corner
 * resizes and rotations. The handles are an outline, four corner resize bitmaps and an optional
 * rotate knob on a stem. Geometry comes from a TrackBoundsProvider through syncWithTarget, which
 * runs after each target change and on refresh. onDown hit-tests the touch to pick a handle code,
 * and setState snapshots the bounds and angle. onScroll rebuilds bounds or angle from that
 * snapshot plus the total drag, and onActionUp passes a rotation to the provider, re-syncs and
 * resets the state to 0. Hit testing and drawing both widen rectangles that are too small, so the
 * corner handles stay apart.
 */
package com.tf.thinkdroid.common.widget.track;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tf.common.util.PathPool;
import com.tf.thinkdroid.amlite.R;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.geom.Point2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TrackHandleDrawable extends TrackerBase {

  /**
   * Rotation in degrees about the rectangle's centre, as used by Canvas.rotate and
   * Matrix.setRotate.
   */
  public float angle;
  /**
   * 대상 객체의 경계 영역
   * */
  public final RectF bounds = new RectF();
  /**
   * Read from the provider's isFlipped. It is passed to hit testing and drawing as the flag that
   * enables the rotate handle.
   */
  private boolean flipped;
  /**
   * Handle code of the current gesture: 0 none, 1 body (move), 2 top-left, 3 top-right, 4
   * bottom-left, 5 bottom-right, 6 rotate.
   */
  protected int state;
  /**
   * Snapshot of bounds and angle taken when a gesture starts. Drags are applied to this snapshot,
   * so deltas never accumulate.
   */
  protected final RectF startBounds = new RectF();
  protected float startAngle;

  protected final int handleColor;
  protected final Bitmap resizeHandle;
  protected final Bitmap rotateHandle;
  protected final int handleRadius;
  protected final int rotateStemLength;
  protected final Paint paint;
  protected final TrackBoundsProvider boundsProvider;

  public TrackHandleDrawable(Context context, TrackBoundsProvider provider) {
    // The default stem is 7.5 dp, rounded to pixels; at density 2 that is 15, which the other
    // constructor doubles to 30.
    this(context, provider, (int) Math.round(7.5 * context.getResources().getDisplayMetrics().density));
  }

  public TrackHandleDrawable(Context context, TrackBoundsProvider provider, int stemLength) {
    super(context);

    handleColor = 0xFF5B8CDE;

    float density = context.getResources().getDisplayMetrics().density;

    Paint outlines = new Paint();
    outlines.setAntiAlias(true);
    outlines.setStyle(Paint.Style.STROKE);
    outlines.setColor(0xFF5B8CDE);
    outlines.setStrokeWidth(1.0f * density);
    outlines.setStrokeCap(Paint.Cap.BUTT);

    resizeHandle = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_handler_resize);
    rotateHandle = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_handler_rotation);

    boundsProvider = provider;
    // Half the resize bitmap's height. It sets the handle touch tolerance and the minimum resize
    // size.
    handleRadius = (int) (resizeHandle.getHeight() * 0.5);
    rotateStemLength = 2 * stemLength;
    paint = outlines;
    angle = 0.0f;
  }

  private void setAngle(float angle) {
    this.angle = angle;
    invalidateSelf();
  }

  /**
   * A reversed pair collapses to zero extent rather than being swapped. For example, x1=50 and
   * x2=20 gives left = right = 50.
   */
  private void setRect(float x1, float y1, float x2, float y2) {
    if (x1 > x2) {
      x2 = x1;
    }
    if (y1 > y2) {
      y2 = y1;
    }
    bounds.set(x1, y1, x2, y2);
    invalidateSelf();
  }

  public static Object emptyTarget() {
    return null;
  }

  /**
   * 핸들 관련 터치 이벤트를 처리한다.
   * 
   * @param event
   *          터치 이벤트
   * @return 어떤 핸들을 눌렀는지 판단할 수 있는 상태값
   * */
  protected int hitTest(MotionEvent event) {
    return hitTestHandle(event, bounds, angle, flipped);
  }

  /**
   * Returns the handle code for the touch, or 0 when there is no target or nothing is hit. Corners
   * win over the body, and the body wins over the rotate knob.
   */
  protected final int hitTestHandle(MotionEvent event, RectF bounds, float angle, boolean rotatable) {
    int selectedHandle = 0;

    if (target == null) {
      return selectedHandle;
    }

    // 사각형의 네 꼭지점 좌표를 가져옴
    float minX = bounds.left;
    float minY = bounds.top;
    float maxX = bounds.right;
    float maxY = bounds.bottom;

    // The hit tolerance is the full handle diameter, so touches land more easily than the drawn
    // size.
    int handleSize = handleRadius * 2;
    float rotateSize = rotateStemLength;

    // 사각형이 너무 좁거나 짧을 경우
    float tooSmallBy = handleSize * 2.0f;

    // Widens a narrow box symmetrically to tooSmallBy. With handleRadius 10, tooSmallBy is 40; a
    // width of 10 gives v = -15, so each side moves out by 15 to a width of 40.
    if (maxX - minX - tooSmallBy < 0.0f) {
      float v = (maxX - minX - tooSmallBy) * 0.5f;
      maxX -= v;
      minX += v;

    }
    // 사각형의 높이가 너무 작을 경우
    if (maxY - minY - tooSmallBy < 0.0f) {
      float v = (maxY - minY - tooSmallBy) * 0.5f;
      minY += v;
      maxY -= v;
    }

    float centerX = minX + 0.5f * (maxX - minX);
    float centerY = minY + 0.5f * (maxY - minY);

    float realX = event.getX();
    float realY = event.getY();

    // Un-rotates the touch point about the box centre, so the axis-aligned tests below work on a
    // rotated box.
    if (angle != 0.0f) {
      float[] coord = new float[] { realX, realY };
      Matrix inverted = new Matrix();
      inverted.setRotate(-angle, centerX, centerY);
      inverted.mapPoints(coord);

      realX = coord[0];
      realY = coord[1];
    }

    // 사각형의 해당 위치
    if (Math.abs(realY - maxY) < handleSize) {
      if (Math.abs(realX - maxX) < handleSize)
        selectedHandle = 5;
      else if (Math.abs(realX - minX) < handleSize)
        selectedHandle = 4;
    } else if (Math.abs(realY - minY) < handleSize) {
      if (Math.abs(realX - maxX) < handleSize)
        selectedHandle = 3;
      else if (Math.abs(realX - minX) < handleSize)
        selectedHandle = 2;
    }
    // 사각형 내
    if (selectedHandle == 0) {
      if (realX > minX && realX < maxX && realY > minY && realY < maxY)
        selectedHandle = 1;
    }

    // 회전 핸들러
    if (selectedHandle == 0 && rotatable) {
      // The knob sits rotateSize above the top edge, so this tests realY near minY - rotateSize.
      if (Math.abs(realX - centerX) < handleSize && Math.abs(realY - minY + rotateSize) < handleSize) {
        selectedHandle = 6;
      }
    }

    return selectedHandle;
  }

  @Override
  public void clear() {
    super.clear();

    // Drops any gesture in progress along with the target.
    setState(0);
  }

  public void selectAt(float x, float y) {
    Object oldTarget = boundsProvider.findTargetAt(x, y);
    Object newTarget = oldTarget != null ? oldTarget : boundsProvider.findTargetAt(x, y);

    setTarget(newTarget);
  }

  /**
   * Ignoring a repeated code keeps the snapshot from being overwritten in the middle of a gesture.
   * A non-zero code copies the current bounds and angle; 0 empties them.
   */
  protected void setState(int handle) {
    if (handle == state) {
      return;
    }

    switch (handle) {
      case 0:
        startBounds.setEmpty();
        startAngle = 0;
        break;
      default:
        startBounds.set(bounds);
        startAngle = angle;
        break;
    }

    state = handle;
  }

  protected final int getTrackState() {
    return state;
  }

  @Override
  public final void notifyChanged(Object oldTarget, Object newTarget) {
    // The listener runs first, then the handles reload geometry for the new target.
    super.notifyChanged(oldTarget, newTarget);

    syncWithTarget(newTarget);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    boolean handled = true;

    int handleOpIndex = hitTest(e);

    // A touch outside every handle tries to select whatever lies under it and reports the touch as
    // unhandled.
    if (handleOpIndex == 0) {
      selectAt(e.getX(), e.getY());
      handled = false;
    }

    setState(handleOpIndex);

    return handleOpIndex != 0 ? true : handled;
  }

  @Override
  public boolean onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
    // Handles gestures only while a handle is held and a target exists; otherwise it returns
    // false.
    int state = this.state;
    boolean handled;

    if (state != 0 && target != null) {
      if (state == 6) {
        float currentX = currentEvent.getX();
        float currentY = currentEvent.getY();

        float changeX = startBounds.centerX();
        float changeY = startBounds.centerY();

        // Turns the finger's direction from the start centre into degrees, with straight up as 0.
        // Straight up gives atan2 = -90, and (-90 + 450) % 360 = 0. Straight right gives (0 + 450)
        // % 360 = 90.
        setAngle(((float) (Math.atan2(currentY - changeY, currentX - changeX) * 180 / Math.PI) + 450.0f) % 360);
        handled = true;
      } else {
        // Uses the gesture's first event, not the previous scroll step, so changeX and changeY are
        // the total drag since the touch went down.
        float previousX = firstEvent.getX();
        float previousY = firstEvent.getY();

        float currentX = currentEvent.getX();
        float currentY = currentEvent.getY();

        float changeX = currentX - previousX;
        float changeY = currentY - previousY;

        RectF startBounds = this.startBounds;
        float minX = startBounds.left;
        float minY = startBounds.top;
        float maxX = startBounds.right;
        float maxY = startBounds.bottom;

        int handleRadius = this.handleRadius;
        // Resized sides are clamped so width and height stay at least 2 * handleRadius. With
        // radius 10, top 0 and bottom 100, dragging the top down 95 gives min(95, 80) = 80.
        float tooSmallBy = 2 * handleRadius;

        switch (state) {
          case 1: {
            minX += changeX;
            minY += changeY;

            maxX += changeX;
            maxY += changeY;

            break;
          }
          default: {
            if (angle != 0.0f) {
              try {
                // 터치 좌표를 회전 전의 좌표계로 되돌린다
                AffineTransform transform = AffineTransform.getRotateInstance(Math.toRadians(angle),
                    startBounds.centerX(), startBounds.centerY()).createInverse();

                Point2D.Float start = new Point2D.Float(previousX, previousY);
                Point2D.Float prev = new Point2D.Float(currentX, currentY);

                transform.transform(start, start);
                transform.transform(prev, prev);

                float dx = (float) prev.getX() - (float) start.getX();
                float dy = (float) prev.getY() - (float) start.getY();

                switch (state) {
                  case 3: {
                    minY = Math.min(minY + dy, maxY - tooSmallBy);
                    maxX = Math.max(maxX + dx, minX + tooSmallBy);
                    break;
                  }
                  case 2: {
                    minX = Math.min(minX + dx, maxX - tooSmallBy);
                    minY = Math.min(minY + dy, maxY - tooSmallBy);
                    break;
                  }
                  case 4: {
                    minX = Math.min(minX + dx, maxX - tooSmallBy);
                    maxY = Math.max(maxY + dy, minY + tooSmallBy);
                    break;
                  }
                  case 5: {
                    maxX = Math.max(maxX + dx, minX + tooSmallBy);
                    maxY = Math.max(maxY + dy, minY + tooSmallBy);
                    break;
                  }
                  default:
                    break;
                }
                // The rectangle is resized in the unrotated frame and then rotated about the old
                // centre to find where its centre lands. It is rotated back about that new centre,
                // and the resized rectangle is placed around it. This keeps the box's on-screen
                // position consistent when drawing later rotates it about its own centre.
                Rectangle2D r = new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);

                transform = AffineTransform.getRotateInstance(Math.toRadians(angle), startBounds.centerX(),
                    startBounds.centerY());

                GeneralPath s = PathPool.obtain((Shape) r);
                s.transform(transform);
                Rectangle2D bound = s.getBounds2D();

                // 회전된 영역의 중심을 기준으로 회전을 되돌린다
                s.transform(AffineTransform.getRotateInstance(Math.toRadians(angle), bound.getCenterX(), bound.getCenterY()).createInverse());

                Rectangle2D result = s.getBounds2D();

                minX = (float) result.getX();
                minY = (float) result.getY();
                // Width and height come from r, so the rotate round trip cannot change the size.
                maxX = (float) (minX + r.getWidth());
                maxY = (float) (minY + r.getHeight());
                // The path is borrowed from PathPool and returned once its bounds have been read.
                PathPool.recycle(s);
              } catch (NoninvertibleTransformException ex) {
                // If an inverse cannot be formed, the trace is printed and whatever coordinates
                // were computed so far are used.
                ex.printStackTrace();
              }
              break;
            } else {
              switch (state) {
                case 3:
                  minY = Math.min(minY + changeY, maxY - tooSmallBy);
                  maxX = Math.max(maxX + changeX, minX + tooSmallBy);
                  break;
                case 2:
                  minX = Math.min(minX + changeX, maxX - tooSmallBy);
                  minY = Math.min(minY + changeY, maxY - tooSmallBy);
                  break;
                case 4:
                  minX = Math.min(minX + changeX, maxX - tooSmallBy);
                  maxY = Math.max(maxY + changeY, minY + tooSmallBy);
                  break;
                case 5:
                  maxX = Math.max(maxX + changeX, minX + tooSmallBy);
                  maxY = Math.max(maxY + changeY, minY + tooSmallBy);
                  break;
              }
            }
          }
        }
        
        setRect(minX, minY, maxX, maxY);
        handled = true;
      }
    } else {
      handled = false;
    }

    return handled;
  }

  @Override
  public boolean onActionUp(MotionEvent event) {
    boolean handled = true;
    Object currentTarget = target;
    
    // A rotation is sent to the provider only if the angle actually moved. After that the handles
    // reload from the target.
    if (state == 6) {
      float startA = startAngle;
      float changeA = angle;

      if (changeA != startA) {
        boundsProvider.rotateTarget(currentTarget, startA, changeA);

        syncWithTarget(currentTarget);
      }

      setState(0);
    } else if (state != 0) {
      RectF start = startBounds;
      RectF change = bounds;
      // Re-reads the target's geometry from the provider only when the drag changed the rectangle.
      if (change.left != start.left || change.top != start.top || change.right != start.right
          || change.bottom != start.bottom) {
        TrackBoundsProvider provider = boundsProvider;
        
        syncWithTarget(currentTarget);
      }

      setState(0);
    } else {
      handled = false;
    }

    return handled;
  }

  //
  // Drawable
  //

  @Override
  public void setAlpha(int alpha) {}

  /**
   * Alpha and colour filters are ignored; the handles always draw with the fixed paint.
   */
  @Override
  public void setColorFilter(ColorFilter cf) {}

  @Override
  public void draw(Canvas canvas) {
    if (target == null) {
      return;
    }

    drawHandles(canvas, bounds, angle, flipped);
  }

  @Override
  public int getOpacity() {
    // 0 equals PixelFormat.UNKNOWN.
    return 0;
  }

  //
  // Handles
  //

  protected final void drawHandles(Canvas canvas, RectF bounds, float allowRotate, boolean showRotate) {
    if (target == null) return;
    
    // 사각형의 네 꼭지점 좌표를 가져옴
    float minX = bounds.left;
    float minY = bounds.top;
    float maxX = bounds.right;
    float maxY = bounds.bottom;

    // 핸들의 크기
    int handleSize = handleRadius;
    float stemHeight = rotateStemLength;
    // Unlike hit testing, the minimum drawn size here is one handle diameter. With radius 10,
    // boxes are widened to 20 and not 40.
    float tooSmallBy = 2.0f * handleSize;

    // 사각형이 너무 좁거나 짧을 경우
    if (maxX - minX - tooSmallBy < 0.0f) {
      float v = (maxX - minX - tooSmallBy) * 0.5f;
      minX += v;
      maxX -= v;
    }
    if (maxY - minY - tooSmallBy < 0.0f) {
      float v = (maxY - minY - tooSmallBy) * 0.5f;
      minY += v;
      maxY -= v;
    }

    float width = maxX - minX;
    float height = maxY - minY;

    float centerX = minX + 0.5f * width;
    float centerY = minY + 0.5f * height;

    canvas.save();
    canvas.rotate(allowRotate, centerX, centerY);

    final Paint paint = this.paint;

    // 사각형 그리기
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(0xFF5B8CDE);
    // After widening, the outline is skipped only when both sides equal the minimum. For example,
    // with radius 10 a 5x5 box becomes 20x20 and shows only the corner bitmaps.
    if (width > tooSmallBy || height > tooSmallBy) {
      canvas.drawRect(minX, minY, maxX, maxY, paint);
    }

    // 리사이징 핸들러 안티에일리어싱
    paint.setFilterBitmap(true);

    // 리사이징 핸들러 그리기
    canvas.drawBitmap(resizeHandle, minX - handleSize, minY - handleSize, paint);
    canvas.drawBitmap(resizeHandle, maxX - handleSize, minY - handleSize, paint);
    canvas.drawBitmap(resizeHandle, minX - handleSize, maxY - handleSize, paint);
    canvas.drawBitmap(resizeHandle, maxX - handleSize, maxY - handleSize, paint);

    if (showRotate) {
      // 회전 핸들러 그리기
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawLine(centerX, minY, centerX, minY - stemHeight, paint);
      // The knob is drawn at the end of the stem, matching the rotateStemLength offset used by
      // hitTestHandle.
      canvas.drawBitmap(rotateHandle, centerX - handleRadius, minY - stemHeight - handleRadius, paint);
    }

    canvas.restore();
  }

  @Override
  public final void refresh() {
    super.refresh();

    // Re-reads bounds, angle and flip state for the current target without sending a change
    // notification.
    syncWithTarget(target);
  }

  public void syncWithTarget(Object target) {
    RectF bounds;
    float angle;
    boolean flipped;

    if (target != null) {
      bounds = boundsProvider.getBounds(target);
      angle = boundsProvider.getAngle(target);
      flipped = boundsProvider.isFlipped(target);
    } else {
      bounds = null;
      angle = 0.0f;
      flipped = false;
    }

    // A null target, or a provider that returns no bounds, leaves an empty rectangle at the
    // origin. A null target also resets the angle to 0.
    if (bounds == null) {
      setRect(0, 0, 0, 0);
    } else {
      setRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
    setAngle(angle);
    this.flipped = flipped;

    invalidateSelf();
  }
}
