/*
 * Shows a picture shape for cropping with two CropTracker frames: tracker 0 covers the whole
 * uncropped image and tracker 1 the visible crop frame. Callers set the shape, bitmap, scale,
 * scroll and parent size first. Each size change posts initTrackers, which rebuilds a CropInfo
 * from the shape and creates both trackers from its pixel rects. onDraw lets every tracker draw
 * itself, drawCrop paints the faded full image or the visible cut-out, and touches go to the
 * tracker hit on ACTION_DOWN until the gesture ends.
 */
package com.tf.thinkdroid.drawing.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.thinkdroid.drawing.image.ImageCache;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shape crop view. CropTracker를 관리, 조절하는 기능을 수행.
 */
public class CropView extends ImageView {

  /** Told when a touch ends outside every tracker. */
  public interface OnDismissListener {
    void onDismiss(CropView view);
  }

  protected static final Runtime runtime = Runtime.getRuntime();

  IShape shape;
  Bitmap sourceBitmap;
  /**
   * Trackers in insertion order: the background tracker (id 0) first and the shape tracker (id 1)
   * last. This is also the drawing order and the reverse of the hit-test order.
   */
  ArrayList trackers = new ArrayList();
  /**
   * Tracker taking the current gesture; set on a hit at ACTION_DOWN, cleared on ACTION_UP or
   * ACTION_CANCEL.
   */
  private CropTracker activeTracker = null;
  Rect viewRect;
  private float lastTouchX;
  private float lastTouchY;
  /**
   * Edge code from CropTracker.getHit for the active gesture; 9 means the interior.
   */
  private int hitHandle;

  private OnDismissListener dismissListener;

  /**
   * Full shape image from ImageCache and the source both drawCrop branches read; each per-draw
   * cut-out is a copy of it.
   */
  private Bitmap cropBitmap = null;
  float scale = 1f;
  float rotation = 0f;
  CropInfo cropInfo;

  private final Handler handler = new Handler();
  int scrollX = 0;
  int scrollY = 0;
  boolean octangularResize = false;
  float parentWidth = 0f;
  float parentHeight = 0f;

  /**
   * Reused by cropBitmap on every call so no new Rect is made per draw; their values hold only
   * until the next call.
   */
  private Rect scaledRect = null;
  private Rect imageRect = null;

  private Paint strokePaint = new Paint();
  private Paint alphaPaint = new Paint();

  {
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  public CropView(Context context) {
    super(context);
  }

  public CropView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CropView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Maps cropRect from view pixels to source pixels, relative to groupRect, the view rect of the
   * whole image. Example: groupRect (0,0,200,100) over a 400x200 bitmap gives rates of 0.5, so
   * cropRect (50,20,150,80) becomes (100,40,300,160) in the bitmap. Returns a mutable ARGB_8888
   * copy that the caller owns, or null on failure.
   */
  private Bitmap cropBitmap(Bitmap originalSrc, Rect groupRect, Rect cropRect) {
    // cropProfile bounds, Display 좌표계->Image 원본 픽셀 단위 사영

    // group안의 left, top은 0,0이므로 group 안에서의 원래 사각 좌표를 구한다.
    if (scaledRect == null) {
      scaledRect = new Rect();
    }
    scaledRect.set(cropRect.left - groupRect.left, cropRect.top - groupRect.top, cropRect.right - groupRect.left,
            cropRect.bottom - groupRect.top);
    Rect groupSrcRect = scaledRect;

    float xScaleRate = (float) groupRect.width() / (float) originalSrc.getWidth();
    float yScaleRate = (float) groupRect.height() / (float) originalSrc.getHeight();

    if (imageRect == null) {
      imageRect = new Rect();
    }

    // Dividing by the rate scales view offsets up to source pixels; floor keeps each edge on the
    // lower pixel.
    imageRect.left = (int) Math.floor(groupSrcRect.left / xScaleRate);
    imageRect.right = (int) Math.floor(groupSrcRect.right / xScaleRate);

    imageRect.top = (int) Math.floor(groupSrcRect.top / yScaleRate);
    imageRect.bottom = (int) Math.floor(groupSrcRect.bottom / yScaleRate);

    float width = imageRect.width();
    float height = imageRect.height();

    try {
      Bitmap sourceBitmap = Bitmap.createBitmap(originalSrc, imageRect.left, imageRect.top, (int) width,
              (int) height);
      return sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
    } catch (java.lang.OutOfMemoryError oome) {
      oome.printStackTrace();
      // After an OutOfMemoryError the same crop is tried once more, after requesting a garbage
      // collection.
      System.gc();
      try {
        Bitmap sourceBitmap = Bitmap.createBitmap(originalSrc, imageRect.left, imageRect.top, (int) width,
                (int) height);
        return sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

    return null;
  }

  private static Bitmap loadShapeBitmap(IShape shape) {
    Bitmap bitmap = ImageCache.getShapeBitmap(shape.getBlipFormat().getBlipId(), shape, null);
    return bitmap;
  }

  /**
   * Add a new Tracker to the view.
   */
  private void addTracker(CropTracker tracker) {
    trackers.add(tracker);
    invalidate();
  }

  /**
   * Find a tracker by its id.
   * 
   * @param id
   * @return the tracker or null if a tracker with the id isn't found
   */
  private CropTracker findTracker(int id) {
    Iterator iter = trackers.iterator();
    while (iter.hasNext()) {
      CropTracker tracker = (CropTracker) iter.next();
      if (tracker.id == id) {
        return tracker;
      }
    }
    return null;
  }

  private boolean isRotated() {
    return rotation != 0;
  }

  private RectF getTrackerArea(int id) {
    CropTracker cropTracker = findTracker(0);

    if (cropTracker != null) {
      return cropTracker.getRect();
    }

    return null;
  }

  /**
   * Rounds the tracker's drawRect into a new integer Rect; null when no tracker has this id.
   */
  private Rect getTrackerRect(int id) {
    CropTracker cropTracker = findTracker(id);
    if (cropTracker != null) {
      return new Rect(Math.round(cropTracker.drawRect.left), Math.round(cropTracker.drawRect.top),
              Math.round(cropTracker.drawRect.right), Math.round(cropTracker.drawRect.bottom));
    }

    return null;
  }

  private void setLastTouch(float x, float y) {
    this.lastTouchX = x;
    this.lastTouchY = y;
  }

  private static TFPicture getPicture(IShape shape) {

    // obtain a blip.
    PictureTable pictureTable = ImageCache.getShapeImageHolder(shape);
    int index = shape.getBlipFormat().getBlipId();

    return pictureTable != null ? pictureTable.getPicture(index) : null;
  }

  /**
   * CropInfo를 다시 계산하고 배경(id 0), shape(id 1) tracker를 새로 만든다.
   */
  private void initTrackers() {
    // Each call drops the previous CropInfo and trackers, so a layout change rebuilds everything
    // from the shape's current data.
    if (cropInfo != null) {
      cropInfo = null;
    }
    if (trackers != null && trackers.size() != 0) {
      trackers.clear();
    }
    // onSizeChanged clears viewRect, so it is rebuilt here from the new view size.
    if (viewRect == null) {
      int width = getWidth();
      int height = getHeight();
      viewRect = new Rect(0, 0, width, height);
    }
    if (cropInfo == null) {
      IShape target = shape;
      // Zoom is view size over parent size, taking the larger ratio: an 800x600 view in a 400x400
      // parent gives max(2, 1.5) = 2. If either parent size is zero, the scale field is used.
      float infoScale = parentWidth != 0f && parentHeight != 0f
              ? Math.max(viewRect.width() / parentWidth, viewRect.height() / parentHeight)
              : scale;
      TFPicture picture = getPicture(shape);
      if (picture != null) {
        picture.getWidth();
      }
      TFPicture picture2 = getPicture(shape);
      if (picture2 != null) {
        picture2.getHeight();
      }
      cropInfo = new CropInfo(target, infoScale, scrollX, scrollY);
    }

    CropInfo info = cropInfo;
    boolean computed;
    if (info.shape == null) {
      computed = false;
    } else {
      double left = info.ratioBounds.left;
      double top = info.ratioBounds.top;
      double right = info.ratioBounds.right;
      double bottom = info.ratioBounds.bottom;

      info.cropX = info.cropRectangle.x;
      info.cropY = info.cropRectangle.y;
      info.cropWidth = info.cropRectangle.width;
      info.cropHeight = info.cropRectangle.height;

      // crop 비율로부터 원본 이미지 전체 크기와 위치를 구한다.
      info.scaleX = (float) (1.0 / (right - left)) * info.cropWidth;
      info.scaleY = info.cropHeight * (float) (1.0 / (bottom - top));
      info.bgX = info.cropX - (float) left * info.scaleX;
      info.bgY = info.cropY - info.scaleY * (float) top;

      if (info.shapeBounds == null) {
        info.shapeBounds = new RectF();
      }
      // Twips become pixels through DisplayScale (value / 1440 times the toolkit scale). Zoom is
      // then applied and scroll removed, so the rects are in view coordinates.
      info.shapeBounds.left = DisplayScale.twipsToPixels(0, info.cropX, 3) * info.scale - info.scrollX;
      info.shapeBounds.top = DisplayScale.twipsToPixels(0, info.cropY, 3) * info.scale - info.scrollY;
      info.shapeBounds.right = info.shapeBounds.left + DisplayScale.twipsToPixels(0, info.cropWidth, 3) * info.scale;
      info.shapeBounds.bottom = info.shapeBounds.top + DisplayScale.twipsToPixels(0, info.cropHeight, 3) * info.scale;

      if (info.bgBounds == null) {
        info.bgBounds = new RectF();
      }
      info.bgBounds.left = DisplayScale.twipsToPixels(0, info.bgX, 3) * info.scale - info.scrollX;
      info.bgBounds.top = DisplayScale.twipsToPixels(0, info.bgY, 3) * info.scale - info.scrollY;
      // The background rect spans the full image size held in scaleX and scaleY.
      info.bgBounds.right = info.bgBounds.left + DisplayScale.twipsToPixels(0, info.scaleX, 3) * info.scale;
      info.bgBounds.bottom = info.bgBounds.top + DisplayScale.twipsToPixels(0, info.scaleY, 3) * info.scale;
      computed = true;
    }

    if (computed) {
      RectF bgBounds = cropInfo.bgBounds;
      float centerX = cropInfo.shapeBounds.centerX();
      float centerY = cropInfo.shapeBounds.centerY();
      Bitmap handleBitmap = sourceBitmap;
      // The background tracker gets the bitmap from setHandler and pivots around the shape centre;
      // drawCrop rotates the faded image about that same point.
      CropTracker bgTracker = new CropTracker(this, 0, handleBitmap);
      bgTracker.setup(viewRect, new RectF(bgBounds), true, rotation);
      bgTracker.pivotX = centerX;
      bgTracker.pivotY = centerY;
      addTracker(bgTracker);

      RectF shapeBounds = cropInfo.shapeBounds;
      // The shape tracker has no bitmap, and only it receives the octangular resize flag.
      CropTracker shapeTracker = new CropTracker(this, 1, null);
      shapeTracker.octangularResize = octangularResize;
      shapeTracker.setup(viewRect, new RectF(shapeBounds), false, rotation);
      addTracker(shapeTracker);
    }
  }

  /**
   * Needs trackers 0 and 1 to exist, that is, initTrackers must have run. Id 0 paints the whole
   * cropBitmap into rect at alpha 0x55, rotated about tracker 0's pivot. Any other id paints, at
   * full opacity, the part of the image inside the crop frame.
   */
  public final void drawCrop(Canvas canvas, Rect rect, int id) {
    // groupRect
    Bitmap bitmap = null;

    if (id == 0) {
      bitmap = cropBitmap;

      float pivotX = findTracker(0).pivotX;
      float pivotY = findTracker(0).pivotY;

      alphaPaint.setAlpha(0x55);

      Rect dst = rect;
      Rect src = new Rect();

      if (bitmap != null) {
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        if (isRotated()) {
          canvas.save();
          canvas.rotate(rotation, pivotX, pivotY);
        }
        try {
          canvas.drawBitmap(bitmap, src, dst, alphaPaint);
        } catch (Exception e) {
          e.printStackTrace();

          try {
            // If drawing failed because cropBitmap was recycled, it is reloaded from ImageCache
            // and drawn again.
            if (bitmap.isRecycled()) {
              // 방어적 로직
              cropBitmap.recycle();
              cropBitmap = null;
              cropBitmap = loadShapeBitmap(shape);
              canvas.drawBitmap(cropBitmap, src, dst, alphaPaint);
            }
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        if (isRotated()) {
          canvas.restore();
        }
      }
    } else {
      float cropRotation = rotation;

      // freeRect holds tracker 0 (the whole image) and actualBgRect holds tracker 1 (the crop
      // frame).
      Rect freeRect = getTrackerRect(0);
      Rect actualBgRect = getTrackerRect(1);

      float pivotX = findTracker(0).pivotX;
      float pivotY = findTracker(0).pivotY;

      // When rotated, the image rect is re-expressed in the crop frame's unrotated coordinates, so
      // the two rects can be intersected axis-aligned; unrotated, the tracker 0 rect is used
      // directly.
      Rect cropRect = CropGeometry.computeRotatedRect(findTracker(1), getTrackerArea(0),
              pivotX, pivotY, rotation);
      cropRect = isRotated() ? cropRect : freeRect;
      // Rect.intersect leaves dst unchanged when there is no overlap, so this flag decides whether
      // a cut-out is made at all; without overlap nothing is drawn.
      boolean intersects = Rect.intersects(cropRect, actualBgRect);

      Rect dst = new Rect(cropRect);
      dst.intersect(actualBgRect);

      if (intersects) {
        bitmap = cropBitmap(cropBitmap, cropRect, dst);
      }

      if (bitmap != null) {
        alphaPaint.setAlpha(0xFF);

        Rect src = new Rect();
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        if (isRotated()) {
          canvas.save();
          // Rotates around the crop frame's centre so the cut-out turns with the frame.
          canvas.rotate(cropRotation, actualBgRect.centerX(), actualBgRect.centerY());
        }

        try {
          canvas.drawBitmap(bitmap, src, dst, alphaPaint);
        } catch (Exception e) {
          e.printStackTrace();

          try {
            if (bitmap.isRecycled() || cropBitmap.isRecycled()) {

              // 방어적 로직
              if (cropBitmap.isRecycled()) {
                cropBitmap = null;
                cropBitmap = loadShapeBitmap(shape);
              }

              if (bitmap.isRecycled()) {
                bitmap = null;
                bitmap = cropBitmap(cropBitmap, cropRect, dst);
              }

              canvas.drawBitmap(bitmap, src, dst, alphaPaint);
            }

          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }

        if (isRotated()) {
          canvas.restore();
        }
      }

      // The cut-out is a fresh copy made for this draw, so it is recycled here while cropBitmap
      // stays.
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Draw trackers
    Iterator iter = trackers.iterator();
    while (iter.hasNext()) {
      CropTracker item = (CropTracker) iter.next();
      item.draw(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    viewRect = null;
    super.onSizeChanged(w, h, oldw, oldh);

    // initTrackers is posted rather than called, so it runs in a later message on the handler's
    // thread, after this size callback returns.
    handler.post(new Runnable() {

      @Override
      public void run() {
        initTrackers();
      }
    });

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    CropTracker item;
    CropTracker trackHit = null;
    int edge = 0;
    float x = event.getX();
    float y = event.getY();
    boolean anythingHit = false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Tests from the last tracker back, so where both trackers are hit, the shape tracker
        // (added last and drawn on top) wins.
        for (int i = trackers.size() - 1; i >= 0; i--) {
          item = (CropTracker) trackers.get(i);
          edge = item.getHit(x, y);

          if (edge != 0) {

            anythingHit = true;
            trackHit = item;
            break;
          }
        }

        if (anythingHit) {
          activeTracker = trackHit;
          hitHandle = edge;
          setLastTouch(x, y);

          CropTracker.ModifyMode modeName;
          // 9: tracker 내부, 그 외: 가장자리
          if (edge == 9) {
            modeName = CropTracker.ModifyMode.Move;
          } else {
            modeName = CropTracker.ModifyMode.Grow;
          }

          activeTracker.setMode(modeName);
        }
        break;
      case MotionEvent.ACTION_UP:
        // A gesture that took no tracker counts as a tap outside, and the listener, if set, is
        // told to dismiss.
        if (activeTracker == null) {
          if (dismissListener != null) {
            OnDismissListener listener = dismissListener;
            listener.onDismiss(this);
          }
        } else {
          activeTracker.setMode(CropTracker.ModifyMode.None);
          activeTracker = null;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (activeTracker != null) {
          activeTracker.setMode(CropTracker.ModifyMode.None);
          activeTracker = null;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (activeTracker != null) {
          // Passes the previous and the current point, then stores the current one, so each move
          // hands over only the step since the last event.
          activeTracker.handleMotion(hitHandle, lastTouchX, lastTouchY, x, y);
          setLastTouch(x, y);
        }
        break;
    }

    // Returning true for every action keeps the whole gesture coming to this view.
    return true;
  }

  // //////////////////////////////////////////////////////////////////////////////////////////////////////
  // 외부에서 사용하는 메소드

  /**
   * Sets the bitmap handed to the background tracker.
   */
  public void setHandler(Bitmap bitmap) {
    // Read only when initTrackers builds the background tracker, so set it before the view is
    // sized.
    this.sourceBitmap = bitmap;
  }

  public void setOnDissmissListener(OnDismissListener listener) {
    this.dismissListener = listener;
  }

  /**
   * Sets parents size
   */
  public void setParentsSize(float width, float height) {
    this.parentWidth = width;
    this.parentHeight = height;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  /**
   * Sets scroll value to align from Picture
   * 
   * @param sx
   * @param sy
   */
  public void setScroll(int sx, int sy) {
    // Subtracted from the pixel positions of both rects in initTrackers.
    this.scrollX = sx;
    this.scrollY = sy;
  }

  /**
   * set octangular resize
   * 
   * @param value octangular resize
   */
  public void setShapeOctangularResize(boolean value) {
    this.octangularResize = value;
  }

  public void setTarget(IShape shape) {
    this.shape = shape;

    // The image is loaded only while cropBitmap is still null; a later call keeps the one already
    // loaded.
    if (cropBitmap == null && this.shape != null) {
      cropBitmap = loadShapeBitmap(this.shape);
    }

    // rotation drives the canvas rotation in drawCrop and is passed to both trackers.
    this.rotation = (float) this.shape.getRotation();

    if (strokePaint != null) {
      strokePaint.setStrokeWidth(6);
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setAntiAlias(true);
      strokePaint.setColor(0xFFFF0000);
    }
  }
}
