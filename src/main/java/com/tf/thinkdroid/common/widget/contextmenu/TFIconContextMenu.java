package com.tf.thinkdroid.common.widget.contextmenu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.TFPopupWindow;

import java.util.Vector;

/**
 * The same arrow popup as TFContextMenu, with a few differences. It uses
 * IconContextMenuArrowDrawable, a plain LinearLayout row with no RTL handling, and always the
 * default separator. Its horizontal placement has no window-frame clamp.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TFIconContextMenu extends TFPopupWindow {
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
  final int closeDelayMillis = 3500;

  public TFIconContextMenu(Context context, AttributeSet attrs) {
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
    this.popupWindow.setFocusable(false);
    this.popupWindow.setOutsideTouchable(true);
    this.background = new IconContextMenuArrowDrawable(this);
    this.popupWindow.setBackgroundDrawable(background);
    closed = false;
    this.scrollView = new TFContextMenuScroll(context);
    this.scrollView.setHorizontalFadingEdgeEnabled(true);
    this.scrollView.setFadingEdgeLength((int) ContextMenuDimens.getDimension(this.context, R.dimen.tfcontextmenu_fade_edge_length));
    this.popupWindow.setContentView(scrollView);
    // Runs on the looper of the thread that called init. It dismisses first, then unregisters the
    // receiver registered in showAtLocation.
    closeHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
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
    // Always throws; there are no scroll buttons.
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
   * @param aLeft
   *          the anchor coordinates
   * @param aTop
   *          the anchor coordinates
   */
  @Override
  public final void showAtLocation(View aAnchorView, int aRetWhere, int aLeft, int aTop) {
    try {
      // Does nothing while already showing, so items added meanwhile appear only at the next show.
      if (!popupWindow.isShowing()) {

        pendingChildIndex = 0;
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        if (this.contentLayout != null) {
          this.contentLayout.removeAllViews();
        }
        scrollView.removeAllViews();
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setPadding((int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_horizontal_padding), (int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_vertical_padding), (int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_horizontal_padding), (int) ContextMenuDimens.getDimension(context, R.dimen.contextmenu_vertical_padding));
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Must be stored before the loop, which checks this.contentLayout for existing children.
        this.contentLayout = contentLayout;

        for (int i = 0; i < items.size(); i++) {
          View item = (View) items.get(i);

          // Only visible items are added, with a separator between each pair of them: three
          // visible items give five children.
          if (item.getVisibility() == View.VISIBLE) {
    				// add separator between items
            if (this.contentLayout.getChildCount() != 0) {
            	
              ImageView seperator = new ImageView(context);
              {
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

        scrollView.addView(contentLayout);
        // Sets the arrow location.
        applyArrowPadding(aRetWhere);
        // Calculates the coordinates to display.
        int contentWidth = popupWindow.getContentView().getMeasuredWidth();
        int contentHeight = popupWindow.getContentView().getMeasuredHeight();

        if ((contentWidth == 0) || (contentHeight == 0)) {
          popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
          contentWidth = popupWindow.getContentView().getMeasuredWidth();
          contentHeight = popupWindow.getContentView().getMeasuredHeight();
        }

        Rect viewRect = new Rect(0, 0, contentWidth, contentHeight);
        
        int viewWidth = viewRect.width();
        int viewHeight = viewRect.height();
        // Codes: 1 is below the anchor with the arrow on top, and 2 is above with the arrow at the
        // bottom. 3 is right of the anchor with the arrow on the left, and 4 is left of it with
        // the arrow on the right.
        int requestedPosition = aRetWhere;

        // If the anchor view is abandoned the visibility range, and then the
        // arrow is displayed on the upper portion.
        if (aRetWhere == 2) {

          int rawY = aTop;
          int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
          // A fixed 25 dp status bar estimate, which is 75 px at density 3.
          int notificationBarHeight = (int) (25.0f * context.getResources().getDisplayMetrics().density);
          int actionBarHeight = 0;
          System.out.println("[TFContextMenu.checkArrowPosition]RawY: " + rawY + ", " + "Screen height: " + screenHeight + ", " + "notificationBar height: " + notificationBarHeight + ", " + "Actionbar height: " + actionBarHeight);
          // the region without the content exists on the anchor view.
          if (rawY - (notificationBarHeight + actionBarHeight) < (viewHeight + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_height_pixel))) {
            // With a 75 px bar, a 120 px menu and a 20 px arrow, a requested 2 becomes 1 when aTop
            // < 215.
            aRetWhere = 1;
          }
        }

        // Re-set the arrow location.
        if (aRetWhere != requestedPosition) {
          // Flipping between 1 and 2 keeps the total vertical padding, so viewWidth and viewHeight
          // stay valid.
          applyArrowPadding(aRetWhere);
        }
        ((IconContextMenuArrowDrawable) background).setArrow(aRetWhere, aLeft, aTop);
        // setArrow above must run first so calcHorizontalPosition can override the arrow's x near
        // the edges.
        int x = aLeft;
        int y = aTop;

        // Calculate the display location according the arrow's location.
        switch (aRetWhere) {
        case 1:
          x = calcHorizontalPosition(aLeft);
          break;
        case 2:
          x = calcHorizontalPosition(aLeft);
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
          // Unknown codes place the menu at the window origin; applyArrowPadding pads them like 4.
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
        // Width is capped at the maximum and the scroll view scrolls the rest. The horizontal
        // position here is computed from anchorX alone, without this cap.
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
        // the dismissal out of onReceive.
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

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.tf.thinkdroid.common.context.closetimer");
        // The action and request code are the same each time, so AlarmManager.set replaces the
        // pending alarm rather than adding one.
        closeIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // The receiver is registered before the first alarm is set.
        resetCloseTimer();

        popupWindow.getContentView().setOnHoverListener(new View.OnHoverListener() {
          @Override
          public boolean onHover(View v, MotionEvent event) {
            resetCloseTimer();
            // Returning false lets hover handling continue; the listener only pushes back the
            // close time.
            return false;
          }
        });
      }
    } catch (Throwable e) {
      // Failures are printed and swallowed, so callers never see an exception.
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
    // Extra padding on the arrow side keeps content clear of the arrow. For example, vPadding 8
    // and a half width of 12 give top 20 for position 1. Codes other than 1 to 3 pad the right.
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
   * Calculates the X axis of the context menu.
   *
   * @param anchorX
   *          the X axis of the anchor view
   * @return the X axis of the context menu
   */
  private int calcHorizontalPosition(int anchorX) {
	  // halfWidth is 8 px plus the arrow half width, e.g. 20 for a half width of 12, which makes
	  // WidthWithTolerance 30.
	  int halfWidth = (int) (8.0f + ContextMenuDimens.getDimension(this.context, R.dimen.contextmenu_arrow_half_width_pixel));
	  int tolerance = 10;
	  int WidthWithTolerance = halfWidth + tolerance;
    int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;

    // The anchor view is abandoned "visibility region" and the arrow starting
    // point is displayed on the right side.
    if (anchorX <= halfWidth) {
      ((IconContextMenuArrowDrawable) background).setAnchorX(halfWidth);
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
      int rightSpace = deviceWidth - halfWidth;
      ((IconContextMenuArrowDrawable) background).setAnchorX(rightSpace);
      // At deviceWidth 1080, anchorX 1070 pins the arrow at 1060 and returns 1060.
      return rightSpace;
    }

    if (deviceWidth - anchorX <= WidthWithTolerance) {
      // anchorX 1055 returns 1050.
      return deviceWidth - WidthWithTolerance;
    }

    int leftSpace = anchorX;

    // Otherwise the menu starts 30 px left of the anchor, however wide it is: anchorX 500 returns
    // 470.
    return leftSpace - (halfWidth + tolerance);
  }

  @Override
  public final View getContentView() {
    return popupWindow.getContentView();
  }

  /**
   * Reset context menu close timer .
   */
  public final void resetCloseTimer() {
    // Valid only after showAtLocation has set alarmManager and closeIntent. RTC_WAKEUP wakes the
    // device at the wall-clock time.
    lastShowTime = System.currentTimeMillis();
    long time = lastShowTime + closeDelayMillis;
    alarmManager.set(AlarmManager.RTC_WAKEUP, time, closeIntent);
  }

  public final void unregisterCloseReceiver() {
    // Unregisters the receiver registered in showAtLocation, if any, and forgets it.
    if (closeReceiver != null) {
      context.unregisterReceiver(closeReceiver);
      closeReceiver = null;
    }
  }

  /**
   * Unlike the scroll view in TFContextMenu, this one forces no layout direction and makes no
   * initial scroll.
   */
  class TFContextMenuScroll extends HorizontalScrollView {

    public TFContextMenuScroll(Context context) {
      super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      // Any touch inside restarts the close countdown.
      resetCloseTimer();
      return super.onTouchEvent(event);
    }
  }

}
