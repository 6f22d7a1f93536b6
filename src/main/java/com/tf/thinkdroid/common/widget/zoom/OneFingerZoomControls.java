/*
 * Shows a one-finger zoom widget in a popup: a zoom-in button, a zoom indicator and a zoom-out
 * button stacked in a column beside the touch point, plus a menu button. ZoomTouchListener drives
 * it. A long press runs longPressRunnable, which reads the current zoom and limits from the
 * ZoomSource and shows the popup, and later drags go to handleDrag. Dragging up lifts the zoom-in
 * button and raises the zoom in steps, and dragging down lowers the zoom-out button and the zoom;
 * fireZoom passes each new level to every registered ZoomListener. handleDrag and onLayout share
 * topOffset and bottomOffset, and setZoomSource must run before the first long press.
 */
package com.tf.thinkdroid.common.widget.zoom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.Iterator;
import java.util.Vector;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class OneFingerZoomControls extends ViewGroup implements View.OnClickListener {

  final View zoomIndicatorView;
  final View zoomInView;
  final View zoomOutView;
  
  private final ImageView menuButton;
  Handler handler;
  PopupWindow popup;

  /**
   * ZoomListeners are notified in the order they were added; a listener added twice is called
   * twice.
   */
  private Vector listeners;

  /**
   * Pixels of drag per zoom step, and zoom change per step: with 10 and 0.05, every 10 px of drag
   * moves the zoom by 0.05.
   */
  private int dragStep;
  private float zoomStep;

  /**
   * Drag distance at which zoom-in last fired; a new level is computed only once the distance
   * moves more than dragStep away from it.
   */
  private int zoomInAnchor;
  /**
   * How far the zoom-in button is lifted above its rest position; onLayout subtracts it from the
   * button's top.
   */
  private int topOffset;
  /**
   * Same pair for zoom-out: the distance at which it last fired, and how far the button is
   * lowered.
   */
  private int zoomOutAnchor;
  private int bottomOffset;
  
  /**
   * Raw screen coordinates of the ACTION_DOWN, set by ZoomTouchListener; onLayout centres the
   * column on anchorY and places it beside anchorX.
   */
  int anchorX;
  int anchorY;
  
  /**
   * Zoom when the popup opened; every drag level is computed from this base, not from the last
   * fired value held in currentZoom.
   */
  float zoomRatio;
  private float currentZoom;
  private float maxZoom;
  private float minZoom;
  
  /**
   * True when the column sits left of the touch point, so the drag zones are widened to the right
   * by sideMargin; set in onLayout.
   */
  private boolean isRightSide;
  boolean showMenuButton;
  
  private int screenWidth;
  private int screenHeight;
  private float density;
  
  ZoomSource zoomSource;
  
  /**
   * Button size in pixels, used for the drag thresholds and the column width; it is not scaled by
   * density.
   */
  private static int buttonSize = 80;
  
  /**
   * Static, so the density-scaled value set by the latest constructor is shared by every instance;
   * with density 2.0 it becomes 100 px.
   */
  private static int sideMargin = 50;

  /**
   * Column height computed in onMeasure and used by onLayout to centre the column.
   */
  private int contentHeight;
  private View.OnTouchListener touchListener;
  
  public OneFingerZoomControls(Context context) {
    super(context);
    listeners = new Vector();
    isRightSide = true;
    dragStep = 10;
    zoomStep = 0.05F;
    zoomRatio = 1.0F;
    // Must run before the sideMargin line, which needs density.
    readDisplayMetrics();
    sideMargin = (int) (50 * density);
    popup = new PopupWindow(this);
    handler = new Handler();
    zoomIndicatorView = new ZoomIndicator(this, context);
    zoomInView = new ZoomInButton(this, context);
    zoomOutView = new ZoomOutButton(this, context);
    menuButton = new ImageView(context);
    menuButton.setClickable(true);
    menuButton.setOnClickListener(this);
    menuButton.setImageDrawable(loadDrawable("ic_context_menu"));
    addView(zoomInView);
    addView(zoomOutView);
    addView(zoomIndicatorView);
    addView(menuButton);
    touchListener = new ZoomTouchListener(this, context);
  }

  /**
   * Zooming을 호출한다.
   * 
   * @param ratio
   * @param force true if force zoom
   */
  private void fireZoom(float ratio, boolean force) {
    // Without force, a repeated ratio is dropped, so small drags that land on the same step notify
    // no one; force is used on commit and at the limits.
    if (force || currentZoom != ratio) {
      currentZoom = ratio;
      Log.i(getClass().getSimpleName(), "fireZoom ratio : " + ratio + ", commit : " + force);
      for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
        ZoomListener listener = (ZoomListener) iterator.next();
        listener.setZoom(ratio);
      }
    }
  }

  /**
   * Caches the default display's size and density; longPressRunnable calls it each time the popup
   * opens, so the values match the display at that moment.
   */
  final void readDisplayMetrics() {
    Context context = getContext();
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    screenWidth = display.getWidth();
    screenHeight = display.getHeight();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    density = displayMetrics.density;
    Log.i(getClass().getSimpleName(), "screenWidth : " + screenWidth);
    Log.i(getClass().getSimpleName(), "screenHeight : " + screenHeight);
    Log.i(getClass().getSimpleName(), "density : " + density);
  }

  /**
   * Lowest y still inside the zoom-in zone: the button's rest bottom (current bottom plus the lift
   * in topOffset) minus half a button, so a rest bottom of 300 gives 260.
   */
  private int getZoomInBottom() {
    return zoomInView.getBottom() + topOffset - Math.round(buttonSize / 2);
  }

  /**
   * Mirror of getZoomInBottom: the zoom-out button's rest top plus half a button.
   */
  private int getZoomOutTop() {
    return (zoomOutView.getTop() - bottomOffset) + Math.round(buttonSize / 2);
  }

  /**
   * Returns 0 when there is no source or source view; it serves as the upper limit for both the
   * column and the drag.
   */
  private int getSourceScreenY() {
    int[] location = new int[2];
    if ((this.zoomSource != null) && (this.zoomSource.getView() != null)) {
      this.zoomSource.getView().getLocationOnScreen(location);
    }
    return location[1];
  }

  /**
   * Returns null when the application package has no drawable of that name.
   */
  final Drawable loadDrawable(String name) {
    Context context = getContext();
    Resources resources = context.getResources();
    int id = resources.getIdentifier(name, "drawable", context.getPackageName());
    if (id == 0) {
      return null;
    }
    return resources.getDrawable(id);
  }

  public final View.OnTouchListener getTouchListener() {
    return touchListener;
  }

  public final void addListener(ZoomListener listener) {
    this.listeners.add(listener);
  }

  /**
   * Always false while the popup is hidden; the bounds test is inclusive on every side.
   */
  final boolean isPointInMenuButton(int x, int y) {
    if (popup.isShowing()) {
      int left = menuButton.getLeft();
      int right = menuButton.getRight();
      int top = menuButton.getTop();
      int bottom = menuButton.getBottom();
      return (x >= left && x <= right && y >= top && y <= bottom);
    }
    return false;
  }

  /**
   * @param x
   * @param y
   * @param commit
   * @return true if mouse touch zoom button.
   */
  final boolean handleDrag(int x, int y, boolean commit) {

    /**
     * 중심의 High Light 위치에서([y좌표] - [버튼 사이즈] / 2) 부터
     * 원점에서 버튼 사이즈만큼까지는 High Light 상태 유지
     * x좌표는 버튼 사이즈만큼 + sideMargin 영역까지.
     */
    int zoomInLeft = zoomInView.getLeft();
    int zoomInRight = zoomInView.getRight();
    // The zone reaches sideMargin past the button on the side facing the finger, so the drag can
    // drift sideways without leaving it.
    if (isRightSide) {
      zoomInRight += sideMargin;
    } else {
      zoomInLeft -= sideMargin;
    }
    int zoomInBottom = getZoomInBottom();
    if (x >= zoomInLeft && x <= zoomInRight && y <= zoomInBottom) {
      // 여기 들어온다 = 마우스가 ZoomIn 버튼 위에 있고, High Light 상태이다.
      int top = getSourceScreenY();
      // A drag above baseY, half a button below the source view's top, is clamped there. Example:
      // zoomInBottom 400 and top 100 give baseY 140, so y 120 counts as 140 and distance is 260.
      int baseY = top + Math.round(OneFingerZoomControls.buttonSize / 2);
      int distance = zoomInBottom - (y <= baseY ? baseY : y);
      int zoomInDelta = distance - zoomInAnchor;
      // Acts only on commit or once the drag has moved more than dragStep since the last fired
      // level.
      if (commit || Math.abs(zoomInDelta) > dragStep) {
        // Integer division gives whole steps: distance 57 with dragStep 10 gives 5, so zoomRatio
        // 1.0 with zoomStep 0.05 gives 1.25.
        int increaseRate = distance / dragStep;
        float current = zoomRatio + (increaseRate * zoomStep);
        // At or past maxZoom the limit is fired once and the button is disabled; later drags
        // beyond it return at once with no relayout.
        if (current >= maxZoom) {
          if (zoomInView.isEnabled()) {
            zoomInView.setEnabled(false);
            fireZoom(maxZoom, true);
          } else {
            return true;
          }
        } else {
          zoomInView.setEnabled(true);
          zoomInAnchor = distance;
          fireZoom(current, commit);
        }
      }
      
      // A disabled button stops following the finger; resetting the zoom-out state makes a switch
      // of zones start from rest.
      if (zoomInView.isEnabled())
        topOffset = distance;
      zoomOutAnchor = 0;
      bottomOffset = 0;
      requestLayout();
      return true;
    }

    int left = zoomOutView.getLeft();
    int right = zoomOutView.getRight();
    if (isRightSide) {
      right += sideMargin;
    } else {
      left -= sideMargin;
    }
    int zoomOutTop = getZoomOutTop();
    if (x >= left && x <= right && y >= zoomOutTop) {
      // 여기 들어온다 = 마우스가 ZoomOut 버튼 위에 있고, High Light 상태이다.
      // 현재 화면의 최하단에 다다른 경우
      // 계속해서 아래로 드래그하여도 y값을 여기서 고정 해 버린다.
      int baseY = screenHeight - Math.round(buttonSize / 2);
      // Clamped half a button above the screen bottom, so the step count stops growing at the
      // edge.
      int yThreshold = y >= baseY ? baseY : y;
      int difference = yThreshold - zoomOutTop;
      int distance = difference - zoomOutAnchor;
      if (commit || Math.abs(distance) > dragStep) {
        // Example: difference 34 gives 3 steps, so zoomRatio 1.0 becomes 0.85.
        int changeRate = difference / dragStep;
        float currentRatio = zoomRatio - (changeRate * zoomStep);
        // At or below minZoom the limit is fired once and the button is disabled.
        if (currentRatio <= minZoom) {
          if (zoomOutView.isEnabled()) {
            zoomOutView.setEnabled(false);
            fireZoom(minZoom, true);
          } else {
            return true;
          }
        } else {
          zoomOutView.setEnabled(true);
          zoomOutAnchor = difference;
          fireZoom(currentRatio, commit);
        }
      }
      if (zoomOutView.isEnabled()) {
        bottomOffset = difference;
      }
      zoomInAnchor = 0;
      topOffset = 0;
      requestLayout();
      return true;
    }
    // Horizontal test only: a touch inside the column's width but outside both zones returns true
    // and keeps the controls.
    left = zoomInView.getLeft();
    right = zoomInView.getRight();
    if (isRightSide) {
      right += sideMargin;
    } else {
      left -= sideMargin;
    }
    if (x < left || x > right) {
      // Fade out only when the touch is outside the zoom controls.
      // Returning false leaves the event to the view below.
      if (currentZoom != 0.0F) {
        fireZoom(currentZoom, true);
        fadeOutControls();
      }
      return false;
    }
    return true;
  }

  /**
   * Only the three zoom views are set to GONE and faded over 300 ms; the menu button is left as it
   * is.
   */
  final void fadeOutControls() {
    if (popup != null && popup.isShowing()) {
      // The popup itself is dismissed 1000 ms later by hideRunnable.
      zoomInView.setVisibility(View.GONE);
      zoomOutView.setVisibility(View.GONE);
      zoomIndicatorView.setVisibility(View.GONE);
      AlphaAnimation alphaAni = new AlphaAnimation(1.0F, 0.0F);
      alphaAni.setDuration(300L);
      zoomInView.startAnimation(alphaAni);
      zoomOutView.startAnimation(alphaAni);
      zoomIndicatorView.startAnimation(alphaAni);
      postDelayed(hideRunnable, 1000L);
    }
  }

  final void dismissControls() {
    // Resetting the offsets puts the buttons back at rest the next time the popup lays out.
    topOffset = bottomOffset = 0;
    if (popup != null) {
      popup.dismiss();
    }
  }

  final void onTouchEnd() {
    ZoomSource source = this.zoomSource;
  }

  /**
   * Posted by ZoomTouchListener after the long-press timeout; it reads zoomSource, so that must be
   * set. A button starts disabled when the source is already at that limit.
   */
  Runnable longPressRunnable = new Runnable() {
    public final void run() {
      OneFingerZoomControls.this.readDisplayMetrics();
      zoomRatio = zoomSource.getZoom();
      currentZoom = zoomRatio;
      setIsZoomOutEnabled(!(zoomRatio <= zoomSource.getMinZoom()));
      setIsZoomInEnabled(!(zoomRatio >= zoomSource.getMaxZoom()));
      zoomInView.setVisibility(View.VISIBLE);
      zoomOutView.setVisibility(View.VISIBLE);
      zoomIndicatorView.setVisibility(View.VISIBLE);
      popup.showAtLocation(zoomSource.getView(), 51, 0, 0);
    }
  };

  /**
   * Posted by fadeOutControls through postDelayed.
   */
  private Runnable hideRunnable = new Runnable() {
    public final void run() {
      OneFingerZoomControls.this.dismissControls();
    }
  };
  
  @Override
  public void onClick(View v) {
    ZoomSource source = this.zoomSource;
    dismissControls();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Content width is one button plus the menu width when shown; if anchorX is less than that
    // width the column goes right of the touch, otherwise it ends at anchorX.
    int posX = anchorX;
    int posY = anchorY;
    int contentHalfHeight = Math.round(contentHeight / 2);
    int contentHalfWidth = buttonSize;
    if (showMenuButton) {
      contentHalfWidth += menuButton.getMeasuredWidth();
    }
    int l;
    int r;
    if (posX < contentHalfWidth) {
      isRightSide = false;
      l = posX;
      r = posX + contentHalfWidth;
    } else {
      isRightSide = true;
      l = posX - contentHalfWidth;
      r = posX;
    }
    // Centred on anchorY, then shifted down so the top is not above the source view, then up so
    // the bottom fits the screen. Example: contentHeight 240, anchorY 100, minY 150 give t -20 and
    // b 220, moved to 150 and 390.
    int t = posY - contentHalfHeight;
    int b = posY + contentHalfHeight;
    int minY = getSourceScreenY();
    if (t < minY) {
      b += minY - t;
      t = minY;
    }
    if (b > screenHeight) {
      int offset = b - screenHeight;
      b -= offset;
      t -= offset;
    }
    Rect r2 = new Rect(l, t, r, b);
    int x0 = r2.left;
    int x1 = r2.left;
    // The menu sits on the side away from the touch; with the column left of the touch, the
    // buttons move right by the menu width.
    if (showMenuButton) {
      if (isRightSide)
        x1 += menuButton.getMeasuredWidth();
      else
        x0 += buttonSize;
    }
    int x2 = x1 + buttonSize;
    // The zoom-in button rises by topOffset while the indicator stays under the button's rest
    // position, leaving a gap as tall as the drag.
    int y0 = r2.top - topOffset;
    int y1 = y0 + zoomInView.getMeasuredHeight();
    zoomInView.layout(x1, y0, x2, y1);
    
    int y2 = y1 + topOffset;
    int y3 = y2 + zoomIndicatorView.getMeasuredHeight();
    zoomIndicatorView.layout(x1, y2, x2, y3);
    
    // The zoom-out button drops by bottomOffset below the indicator.
    int y4 = y3 + bottomOffset;
    int y5 = y4 + zoomOutView.getMeasuredHeight();
    zoomOutView.layout(x1, y4, x2, y5);
    // The menu is aligned with the indicator's top.
    if (showMenuButton) {
      x1 = x0 + menuButton.getMeasuredWidth();
      y1 = y2 + menuButton.getMeasuredHeight();
      menuButton.layout(x0, y2, x1, y1);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      // A 0 spec is UNSPECIFIED, so each child takes its own preferred size.
      getChildAt(i).measure(0, 0);
    }
    int i = zoomInView.getMeasuredHeight() + zoomOutView.getMeasuredHeight() + zoomIndicatorView.getMeasuredHeight();
    if (showMenuButton) {
      contentHeight = Math.max(i, zoomInView.getMeasuredHeight() + menuButton.getMeasuredHeight());
    } else {
      contentHeight = i;
    }
    // Claims the full screen size from readDisplayMetrics, so children are placed at screen
    // positions taken from raw touch coordinates.
    setMeasuredDimension(screenWidth, screenHeight);
  }

  public void setIsZoomInEnabled(boolean enabled) {
    zoomInView.setEnabled(enabled);
  }

  public void setIsZoomOutEnabled(boolean enabled) {
    zoomOutView.setEnabled(enabled);
  }

  /**
   * Needs a non-null source; the zoom limits are read once here, and the menu button is always
   * hidden by this method.
   */
  public void setZoomSource(ZoomSource source) {
    zoomSource = source;
    showMenuButton = false;
    if (!showMenuButton) {
      menuButton.setVisibility(View.GONE);
    }
    maxZoom = source.getMaxZoom();
    minZoom = source.getMinZoom();
  }
}
