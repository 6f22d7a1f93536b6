package com.tf.thinkdroid.common.widget.contextmenu;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.LayoutDirectionUtils;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.widget.TFPopupWindow;
import com.tf.thinkdroid.common.widget.WidgetUtil;
import com.tf.thinkdroid.layout.rtl.RTLSupportLinearLayout;

import java.util.Vector;

/**
 * A popup menu that lays out its items in a horizontal scroll view over an arrow background. It
 * closes itself 3500 ms after the last show, touch or hover, via an alarm broadcast.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TFContextMenu extends TFPopupWindow {
  /**
   * One-shot flag read by TFContextMenuScroll. Once an RTL menu has scrolled to its right end, it
   * stays false for the life of this menu.
   */
  boolean needsInitialScroll = true;
  /**
   * Each instance creates its own in init. The close receiver of this menu posts to it.
   */
  protected Handler closeHandler;
  // The display position information of the scroll.
  protected int pendingChildIndex;
  // The list of the content views of the context menu.
  protected Vector items = new Vector();
  protected LinearLayout contentLayout;
  protected HorizontalScrollView scrollView;
  protected boolean closed;
  protected View anchorView;
  protected int arrowPosition;
  protected int offsetX;
  protected int offsetY;
  // total width of the separators between items
  private int totalSeparatorWidth = 0;
  private int separatorWidth = 0;
  // time of the last close timer reset
  private long lastShowTime = 0;

  // Context menu close alarm manager
  protected AlarmManager alarmManager;
  protected PendingIntent closeIntent;
  public BroadcastReceiver closeReceiver = null;
  /**
   * Idle time in milliseconds before the close alarm fires.
   */
  final int closeDelayMillis = 3500;

  public TFContextMenu(Context context) {
    super(context, null);
  }

  public TFContextMenu(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Set-up of a basic information.
   */
  @Override
  protected final void init(Context context, AttributeSet attrs) {
    this.context = context;
    this.handler = new Handler();
    this.popupWindow = new PopupWindow(context, attrs);
    this.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
    // Not focusable, so showing the menu leaves key focus with the anchor's window.
    this.popupWindow.setFocusable(false);
    this.popupWindow.setOutsideTouchable(true);
    this.background = new ContextMenuArrowDrawable(this);
    this.popupWindow.setBackgroundDrawable(background);
    closed = false;
    this.scrollView = new TFContextMenuScroll(context);
    this.scrollView.setHorizontalFadingEdgeEnabled(true);
    this.scrollView.setFadingEdgeLength((int) ContextMenuDimens.getDimension(this.context, R.dimen.tfcontextmenu_fade_edge_length));
    // The scroll view stays the content view for the life of the menu. applyArrowPadding and
    // getContentRect pad and measure it, not the item row.
    this.popupWindow.setContentView(scrollView);
    // Runs on the looper of the thread that called init. It dismisses first, then unregisters the
    // receiver registered in showAtLocation.
    closeHandler = new Handler() {
      @Override
      public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        popupWindow.dismiss();
        unregisterCloseReceiver();
      }
    };
  }

  @Override
  public final void setSize(int aWidth, int aHeight) {
    this.popupWindow.setWidth(aWidth);
    this.popupWindow.setHeight(aHeight);
  }

  @Override
  public final void setScrollButtonDrawables(Drawable aDrawableLeft, Drawable aDrawableRight) {
    // Always throws; this menu has no scroll buttons.
    throw new IllegalStateException("This class doesn't support the ContextWrapper");
  };

  @Override
  public final void setContentView(View view) {
    this.popupWindow.setContentView(view);
  }

  /**
   * Displays the context menu.
   *
   * @param aAnchorView
   *          the anchor view
   * @param aRetWhere
   *          the display location of the context menu
   * @param aLeft/aTop
   * 			  the anchor coordinates
   */
  @Override
  public final void showAtLocation(View aAnchorView, int aRetWhere, int aLeft, int aTop) {
    try {
      // A call while the menu is already showing does nothing, so items added meanwhile appear
      // only at the next show.
      if (!popupWindow.isShowing()) {

        pendingChildIndex = 0;
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        
        if (contentLayout != null) {
          contentLayout.removeAllViews();
        }
        scrollView.removeAllViews();
        contentLayout = new RTLSupportLinearLayout(context);
        contentLayout.setLayoutParams(contentLayoutParams); 
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setPadding((int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_horizontal_padding), (int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_vertical_padding), (int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_horizontal_padding), (int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_vertical_padding));
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        
        for (int i = 0; i < items.size(); i++) {
          View item = (View) items.get(i);

          // Hidden items are skipped, and a separator is added only once a child exists.
          // Separators therefore fall strictly between visible items: three visible items give
          // five children.
          if (item.getVisibility() == View.VISIBLE) {
    				// add separator between items
            if (contentLayout.getChildCount() != 0) {
              ImageView seperator = new ImageView(context);
              seperator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) ContextMenuDimens.getDimension(context, R.dimen.tficoncontextmenu_seperator_height)));
              if (WidgetUtil.isLineSeparatorStyle(context)) {
                seperator.setImageResource(R.drawable.contextmenu_separate_line);
                separatorWidth = AndroidUtils.measureView((View) seperator).right;
                totalSeparatorWidth += separatorWidth;
              } else {
                seperator.setImageResource(R.drawable.separator);
                seperator.setPadding(0, 0, 0, 0);
                separatorWidth = AndroidUtils.measureView((View) seperator).right;
                totalSeparatorWidth += separatorWidth;
              }
              contentLayout.addView(seperator);
            }
            contentLayout.addView(item);
          }
        }
        // Layout direction exists only from API 17. The row is mirrored while the scroll view
        // itself stays LTR, which TFContextMenuScroll relies on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && RtlUtils.isRtlContext(context)) {
				  LayoutDirectionUtils.setLayoutDirectionCompat(contentLayout, View.LAYOUT_DIRECTION_RTL);
				}
        scrollView.addView(contentLayout);
        // Sets the arrow location.
        applyArrowPadding(aRetWhere);
        // Calculates the coordinates to display.
        Rect viewRect = getContentRect();
        // The size includes the arrow padding applied just above. getContentRect measures again
        // only when the cached size is zero.
        int viewWidth = viewRect.width();
        int viewHeight = viewRect.height();
        // Position codes, as applyArrowPadding and the switch below use them: 1 is below the
        // anchor with the arrow on top, and 2 is above with the arrow at the bottom. 3 is to the
        // right with the arrow on the left, and 4 is to the left with the arrow on the right.
        int requestedPosition = aRetWhere;

        // If the anchor view is abandoned the visibility range, and then the
        // arrow is displayed on the upper portion.
        if (aRetWhere == 2) {

          int rawY = aTop;
          int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
          int notificationBarHeight = getStatusBarHeight();
          int actionBarHeight = 0;
          System.out.println("[TFContextMenu.checkArrowPosition]RawY: " + rawY + ", " + "Screen height: " + screenHeight + ", " + "notificationBar height: " + notificationBarHeight + ", " + "Actionbar height: " + actionBarHeight);
          // the region without the content exists on the anchor view.
          if (rawY - (notificationBarHeight + actionBarHeight) < (viewHeight + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel))) {
            // Example: at density 2 the bar estimate is 50 px. A 120 px menu with a 20 px arrow
            // then flips below whenever aTop - 50 < 140, i.e. aTop < 190.
            aRetWhere = 1;
          }
        }

        // Re-set the arrow location.
        if (aRetWhere != requestedPosition) {
          // Positions 1 and 2 move the same extra padding between top and bottom, so viewWidth and
          // viewHeight measured above stay valid after the flip.
          applyArrowPadding(aRetWhere);
        }
        ((ContextMenuArrowDrawable) background).setArrow(aRetWhere, aLeft, aTop);
        // setArrow above must run before calcHorizontalPosition, which may override the arrow's x
        // near the screen edges.
        int x = aLeft;
        int y = aTop;

        // Calculate the display location according the arrow's location.
        switch (aRetWhere) {
        case 1:
          x = calcHorizontalPosition(aLeft, viewWidth);
          break;
        case 2:
          x = calcHorizontalPosition(aLeft, viewWidth);
          y = aTop - viewHeight;
          break;
        case 3:
          y = aTop - viewHeight / 2;
          break;
        case 4:
          x = aLeft - viewWidth;
          y = aTop - viewHeight / 2;
          break;
        default:
          // Any other code places the menu at the window origin; applyArrowPadding pads it like 4.
          x = 0;
          y = 0;
          break;
        }
        anchorView = aAnchorView;
        arrowPosition = aRetWhere;
        offsetX = x;
        offsetY = y;
    		
    		// Set the context menu width to Maximum width when measured width is bigger than maximum
        int maxWidth = (int) ContextMenuDimens.getDimension(this.context, R.dimen.tfcontextmenu_maximum_width);
        // calcHorizontalPosition caps viewWidth at the same maximum, so the placement matches the
        // width set here. The scroll view scrolls whatever does not fit.
        Rect windowRect = AndroidUtils.measureView(popupWindow.getContentView());
        if (popupWindow.getContentView().getMeasuredWidth() > maxWidth) {
        	popupWindow.setWidth(maxWidth);
        } else {
        	popupWindow.setWidth(windowRect.right); //wrap_content
        }
        popupWindow.setHeight(windowRect.bottom); //wrap_content
    		
    		// Show the context menu.
        popupWindow.showAtLocation(aAnchorView, Gravity.NO_GRAVITY, x, y);

        // A receiver left from an earlier show is unregistered first. The receiver acts even when
        // the popup is already gone, so it is always unregistered. The zero-delay message moves
        // the dismissal out of onReceive onto closeHandler.
        unregisterCloseReceiver();
        closeReceiver = new BroadcastReceiver() {

          @Override
          public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.tf.thinkdroid.common.context.closetimer")) {
              closeHandler.sendEmptyMessageDelayed(0, 0);
            }
          }
        };

        if (closeReceiver != null) {
          context.registerReceiver(closeReceiver, new IntentFilter("com.tf.thinkdroid.common.context.closetimer"));
        }

        // The action and request code are the same every time, so getBroadcast yields a matching
        // PendingIntent. AlarmManager.set then replaces the pending alarm instead of adding
        // another.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.tf.thinkdroid.common.context.closetimer");
        closeIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // The receiver is registered before the first alarm is set, so the broadcast cannot arrive
        // unheard.
        resetCloseTimer();

        // Returns false so the hover is still handled normally; it only pushes the close time
        // back.
        popupWindow.getContentView().setOnHoverListener(new View.OnHoverListener() {
          @Override
          public boolean onHover(View v, MotionEvent event) {
            resetCloseTimer();
            return false;
          }
        });
      }
    } catch (Throwable e) {
      // Failures are printed and swallowed, so callers never see an exception. A failure before
      // the popup is shown leaves the menu hidden.
      e.printStackTrace();
    }
  }
  
  /**
   * To cover the HorizontalFadingEdge,
   * the padding is applied to the PopupWindow.
   *
   * @param position
   *          the arrow's location
   */
  private void applyArrowPadding(int position) {
    // The arrow side gets extra padding so content stays clear of the arrow the background draws.
    // For example, vPadding 8 and an arrow half width of 12 give top 20 for position 1. Left and
    // right arrows add only the arrow height, and codes other than 1 to 3 pad the right.
    int vPadding = (int) ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_vertical_padding);
    int left = 0;
    int right = 0;
    int top = vPadding;
    int bottom = vPadding;

    if (position == 1) {
      top = (int) (vPadding + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_half_width_pixel));
    } else if (position == 2) {
      bottom = (int) (vPadding + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_half_width_pixel));
    } else if (position == 3) {
      left = (int) (0 + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel));
    } else {
      right = (int) (0 + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel));
    }
    popupWindow.getContentView().setPadding(left, top, right, bottom);
  }

  /**
   * Whether the context menu is displayed on the specified location.
   *
   * @param aRetWhere
   *          the display location of the context menu
   * @param aLeft
   *          the anchor x axis
   * @param aTop
   *          the anchor y axis
   * @return If the arrow is displayed on the specified location, return true.
   */
  public final boolean isPositionValid(int aRetWhere, int aLeft, int aTop) {
    // If the context menu is displayed on abandoned the visibility range of
    // the anchor view, the arrow is displayed on the upper portion.
    boolean isPositionValid = true;
    // Returns true for any code other than 1 to 4. Example: for position 1 on a 1920 px screen,
    // with a 50 px bar estimate, a 200 px menu and a 20 px arrow, the position is valid only when
    // aTop < 1650.
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    int barHeight = getStatusBarHeight();
    Rect viewRect = getContentRect();
    switch (aRetWhere) {
    case 1:
      float bottomYPos = screenHeight - barHeight - (viewRect.height() + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel));
      isPositionValid = (aTop < bottomYPos);
      break;
    case 2:
    	float arrowBottom = ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel);
      isPositionValid = ((viewRect.height() + barHeight) + arrowBottom < aTop);
      break;
    case 3:
      float rightXPos = screenWidth - (viewRect.width() + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel));
      isPositionValid = (aLeft < rightXPos);
      break;
    case 4:
    	float arrowRight = ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel);
      isPositionValid = ((viewRect.width() + arrowRight) < aLeft);
      break;
    }
    return isPositionValid;
  }

  /**
   * Returns the content rectangle.
   *
   * @return the content rectangle
   */
  private Rect getContentRect() {
    // Reuses the last measured size unless either side is zero. MeasureSpec.UNSPECIFIED is 0, so
    // passing it as a spec measures at natural size with no limit.
    int contentWidth = popupWindow.getContentView().getMeasuredWidth();
    int contentHeight = popupWindow.getContentView().getMeasuredHeight();

    if ((contentWidth == 0) || (contentHeight == 0)) {
      popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      contentWidth = popupWindow.getContentView().getMeasuredWidth();
      contentHeight = popupWindow.getContentView().getMeasuredHeight();
    }

    Rect rect = new Rect(0, 0, contentWidth, contentHeight);
    return rect;
  }

  /**
   * Calculates the X axis of the context menu.
   *
   * @param anchorX
   *          the X axis of the anchor view
   * @return the X axis of the context menu
   */
  private int calcHorizontalPosition(int anchorX, int viewWidth) {
    // halfWidth adds 8 px to the arrow half width. With a half width of 12, halfWidth is 20 and
    // WidthWithTolerance is 30.
    int halfWidth = (int) (8.0f + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_half_width_pixel));
    int tolerance = 10;
    int WidthWithTolerance = halfWidth + tolerance;
    Rect windowFrame = new Rect();
    int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;

		// windowFrame becomes the visible rect of the Activity's content area; for other contexts
		// it stays empty.
		if (context instanceof Activity) {
      Activity activity = (Activity) context;
      Window window = activity.getWindow();
      View contentTypeView = window.getDecorView().findViewById(android.R.id.content);
      contentTypeView.getGlobalVisibleRect(windowFrame);
    }

    if (viewWidth > ContextMenuDimens.getDimension(context, R.dimen.tfcontextmenu_maximum_width)) {
      viewWidth = (int) ContextMenuDimens.getDimension(context, R.dimen.tfcontextmenu_maximum_width);
    }

    // The anchor view is abandoned "visibility region" and the arrow starting
    // point is displayed on the right side.
    if (anchorX <= halfWidth) {
      ((ContextMenuArrowDrawable) background).setAnchorX(halfWidth);
      // Close to the left edge, the arrow is pinned at halfWidth: anchorX 15 returns -5.
      return anchorX - halfWidth;
    }

    if (anchorX <= WidthWithTolerance) {
      // anchorX 25 returns 5 and leaves the arrow where setArrow put it.
      return anchorX - halfWidth;
    }

    // The anchor view is abandoned "visibility region" and the arrow starting
    // point is displayed on the right side.
    if (deviceWidth - anchorX <= halfWidth) {
      // At deviceWidth 1080, anchorX 1070 pins the arrow at 1060 and returns 1060.
      int rightSpace = deviceWidth - halfWidth;
      ((ContextMenuArrowDrawable) background).setAnchorX(rightSpace);
      return rightSpace;
    }

    if (deviceWidth - anchorX <= WidthWithTolerance) {
      // anchorX 1055 returns 1050.
      return deviceWidth - WidthWithTolerance;
    }

    // Otherwise the left edge is clamped so the capped width fits inside windowFrame. With a frame
    // from 0 to 1080, viewWidth 400 and anchorX 900, leftSpace becomes 680 and 650 is returned.
    int screenWidth = windowFrame.right;
    int leftSpace = anchorX;

    if (anchorX < windowFrame.left) {
      leftSpace = windowFrame.left;
    } else if (anchorX > (screenWidth - viewWidth)) {
      leftSpace = screenWidth - viewWidth;
    }
    return leftSpace - (halfWidth + tolerance);
  }

  @Override
  public final View getContentView() {
    return popupWindow.getContentView();
  }

  /**
   * Returns the height of the status bar except for the title bar.
   *
   * @return the status bar height
   */
  private int getStatusBarHeight() {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // A fixed 25 dp estimate, not read from the system: at density 3 it is 75 px.
    float statusBarHeight = 25.0f * metrics.density;
    return (int) statusBarHeight;
  }

  /**
   * Adds the context menu item.
   *
   * @param view
   *          the content view
   */
  public final void addItem(View view) {
    // Null views are ignored and duplicates are kept. Items join the row only at the next show
    // made while the menu is hidden.
    if (view != null) {
      items.add(view);
    }
  }

  /**
   * Returns the context menu items.
   *
   * @return the context menu items
   */
  public final Vector getItems() {
    // Returns the live vector, so changes made through it affect the next show.
    return items;
  }

  /**
   * Reset context menu close timer .
   */
  public final void resetCloseTimer() {
    // alarmManager and closeIntent are set only in showAtLocation, so this must not run before the
    // first show. RTC_WAKEUP uses wall-clock time and wakes the device.
    lastShowTime = System.currentTimeMillis();
    long time = lastShowTime + closeDelayMillis;
    alarmManager.set(AlarmManager.RTC_WAKEUP, time, closeIntent);
  }

  public final void unregisterCloseReceiver() {
    // Unregisters the receiver registered in showAtLocation, if any, and forgets it, so a second
    // call does nothing.
    if (closeReceiver != null) {
      context.unregisterReceiver(closeReceiver);
      closeReceiver = null;
    }
  }

  /**
   * An inner class, so it can read the outer menu's contentLayout and needsInitialScroll.
   */
  public class TFContextMenuScroll extends HorizontalScrollView {

    public TFContextMenuScroll(Context context) {
      super(context);
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
        // Forced to LTR so scroll position 0 is always the left end. Scrolling to contentLayout's
        // right edge then shows the start of an RTL row.
        LayoutDirectionUtils.setLayoutDirectionCompat(this, View.LAYOUT_DIRECTION_LTR);
      }
    }

  	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      
      // Waits until contentLayout has been laid out (right edge above 0), then scrolls once.
      if (needsInitialScroll && contentLayout != null && contentLayout.getRight() > 0 && RtlUtils.isRtlContext(getContext())) {
        scrollTo(contentLayout.getRight(), contentLayout.getTop());
        needsInitialScroll = false;
      }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // Any touch inside restarts the countdown before normal scroll handling.
      resetCloseTimer();
      return super.onTouchEvent(event);
    }
  }

}
