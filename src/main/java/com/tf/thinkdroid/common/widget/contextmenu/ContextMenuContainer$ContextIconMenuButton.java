/*
 * A vertical context-menu button with a square icon above a white, centred label trimmed to the
 * container's line limit. Clicking an enabled button either runs the activity's Action registered
 * for the button's id (mode 1) or, once setViewInvoker has supplied a non-null handler, takes the
 * mode 2 path. In both cases the owning container is then dismissed.
 */
package com.tf.thinkdroid.common.widget.contextmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

public class ContextMenuContainer$ContextIconMenuButton extends LinearLayout
  implements android.view.View.OnClickListener
{

  public ContextMenuContainer$ContextIconMenuButton(final ContextMenuContainer container, Context context, String title, int iconRes, int menuId)
  {
    super(context);
    owner = container;
    activity = null;
    defaultX = 100;
    defaultY = 100;
    listenerMode = 1;
    invokerMode = 2;
    mode = 1;
    viewInvoker = null;
    // The context must be an ActionFrameWorkActivity or this cast throws; its callbacks drive
    // clicks in mode 1.
    activity = (ActionFrameWorkActivity)context;
    this.title = title;
    this.menuId = menuId;
    this.iconRes = iconRes;
    // The view id is the menu id, which onClick uses to look up the Action.
    setId(menuId);
    Resources resources = context.getResources();

    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    setOrientation(VERTICAL);
    ImageView iconView = new ImageView(context);
    // The icon is square, with both sides taken from tficoncontextmenu_icon_size, and centred with
    // a top margin.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.tficoncontextmenu_icon_size), resources.getDimensionPixelSize(R.dimen.tficoncontextmenu_icon_size));
    params.gravity = Gravity.CENTER;
    params.topMargin = resources.getDimensionPixelSize(R.dimen.tficoncontextmenu_icon_vertical_margin);
    iconView.setImageResource(iconRes);
    iconView.setContentDescription(title);
    addView(iconView, params);
    final TextView text = new TextView(container.context);
    text.setText(title);
    // The label's line count is only known after layout, so trimming waits for the first global
    // layout pass.
    text.getViewTreeObserver().addOnGlobalLayoutListener(new ContextMenuContainer$ContextIconMenuButton$1(this, container, text));
    text.setWidth(resources.getDimensionPixelSize(R.dimen.tficoncontextmenu_text_width));
    text.setContentDescription(title);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.bottomMargin = resources.getDimensionPixelSize(R.dimen.tficoncontextmenu_text_bottom_margin);
    params.leftMargin = params.rightMargin = resources.getDimensionPixelSize(R.dimen.tficoncontextmenu_text_horizontal_margin);
    text.setTextColor(Color.WHITE);
    text.setGravity(Gravity.CENTER);
    text.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.tficoncontextmenu_text_height));
    text.setTextSize(resources.getInteger(R.integer.tficocontextmenu_text_size));
    addView(text, params);
    setEnabled(true);
    setOnClickListener(this);
  }

  public void onClick(View view)
  {
    // A disabled button ignores the click and leaves the menu open.
    if(isEnabled())
    {
      int location[];
      Action action;

      switch(mode)
      {
        case 1:
          action = activity.getCallback(getId());
          // If no Action is registered, nothing runs, but the menu is still dismissed.
          if(action != null)
            action.onClick(view);
          break;

        case 2:
          location = new int[2];
          location[0] = defaultX;
          location[1] = defaultY;
          if(owner.anchorX != null && owner.anchorY != null)
          {
            location[0] = owner.anchorX.intValue();
            location[1] = owner.anchorY.intValue();
          } else
          {
            ViewParent parent = view.getParent();
            if(parent != null && (parent instanceof View))
            {
              View parentView = (View)parent;
              parentView.getLocationOnScreen(location);
            }
          }
          ContextMenuClickHandler invoker = viewInvoker;
          break;

        default:
          break;
      }
      owner.dismiss();
    }
  }

  public void setViewInvoker(ContextMenuClickHandler invoker)
  {
    // A null handler leaves the mode unchanged, and nothing switches the mode back to 1.
    if(invoker != null)
    {
      mode = 2;
      viewInvoker = invoker;
    }
  }

  final ContextMenuContainer owner;
  private final int defaultX;
  private final int defaultY;
  protected int menuId;
  protected String title;
  protected int iconRes;
  protected ActionFrameWorkActivity activity;
  /**
   * Fixed at 1 and 2, the values that mode switches between.
   */
  private final int listenerMode;
  private final int invokerMode;
  /**
   * Starts at 1; only setViewInvoker changes it.
   */
  private int mode;
  private ContextMenuClickHandler viewInvoker;

}
