/*
 * A touch button that lays out an optional icon followed by a text label in a row, and can act as
 * a toggle. When toggleable, it keeps its own checked flag and switches between checkedBackground
 * and no background on press, move, release and click, instead of using the TouchItem behaviour;
 * otherwise those hooks fall through to TouchItem. The enabled state is shown through the text
 * colour and the icon's tint and alpha, and it is applied again whenever the icon changes.
 */
package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.thinkdroid.common.util.AndroidUtils;

/**
 * Touch button that contains an optional icon and a text.
 */
public class TouchTextButton extends TouchItem {

  private boolean toggleable;
  private boolean checked;
  protected ImageView iconView;
  protected TextView textView;
  /**
   * Set from the constructor's drawerId argument, not menuId; when it is non-null, selecting the
   * button passes it to the item list's setRange.
   */
  private Integer menuId;

  /**
   * Copies the superclass field's reference after the superclass constructor has run, so both
   * fields point to the same drawable.
   */
  GradientDrawable checkedBackground = defaultBackground;

  public TouchTextButton(Context context, int itemId, int menuId, String title, Drawable icon, Integer drawerId) {
      this(context, itemId, menuId, title, icon, drawerId, false);
  }

  private TouchTextButton(Context context, int itemId, final int menuId, String title, Drawable icon, final Integer drawerId, boolean t) {
      super(context, menuId, title);
      setUISet();
      this.itemId = itemId;
      this.menuId    = drawerId;
      toggleable = t;

    // right padding of the icon
    int paddingRight = horizontalPadding;

    // text on button
    this.textView = new TextView(context);
    // textView must be created before this call, because applyText writes to it directly.
    this.applyText(title);

    if(icon!=null) {
      this.iconView = new ImageView( context );
      iconView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT ) );

      // On low-density screens the gap to the right of the icon is fixed at 7 dip; on other
      // screens it stays horizontalPadding.
      paddingRight = AndroidUtils.isNotLowDensity(context)? paddingRight : AndroidUtils.dipToPixels(context, 7);
      this.iconView.setPadding( 0, 0, paddingRight, 0 );
      setIcon(icon);
      this.addView( iconView );
    }
    this.addView( textView );
     }

  private void updateBackground(boolean startHere) {
    // With startHere true, the checked background shows while checked is false, which is the state
    // a click will flip to; with false, it simply mirrors checked.
    if (startHere ? !checked : checked) {
      setBackgroundDrawable(checkedBackground);
    } else {
      setBackgroundDrawable(null);
    }
  }

  @Override
  protected final void applyBackground() {
    if(toggleable) {
      updateBackground(true);
    } else {
      super.applyBackground();
    }
  }

  /**
   * @param newText
   *            change text of text view.
   */
  protected void applyText(String newText) {
    textView.setText(newText);
    textView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT ) );
    textView.setTextColor(  textColor );
    textView.setGravity( Gravity.CENTER_VERTICAL );
    textView.setTextSize(textSize);
  }

  @Override
  protected final void onMoved() {
    if(toggleable) {
      updateBackground(false);
    } else {
      super.onMoved();
    }
  }

  @Override
  protected final void animateSelection(final boolean animationDone) {
    if(toggleable) {
      // Both branches post their work, so the view changes run on the UI thread after the current
      // event; false releases the button instead of setting a background.
      checked = animationDone;
      if(animationDone) {
        post(new Runnable() {
          public void run() {
            setBackgroundDrawable(checkedBackground);
          }
        });
      } else {
        post(new Runnable() {
          public void run() {
            release();
          }
        });
      }
    }
  }

  @Override
  protected final void onReleased() {
    if(toggleable) {
      updateBackground(false);
    } else {
        super.onReleased();
    }
  }

  public void onClick(View v) {
    activity.getWidgetHolder().getItemList().refresh();
    // toggle state
    if(toggleable) {
      checked = !checked;
      animateSelection(checked);
    }
    super.onClick(v);

    // Applies the disabled look again, the same one setEnabled(false) sets, after the superclass
    // has handled the click.
    if(!enabled) {
      textView.setTextColor(disabledTextColor);
      if(iconView!=null) {
        iconView.setImageDrawable(lastIcon);
        iconView.setColorFilter(disabledFilter);
        iconView.setAlpha(128);
      }
    }
  }

	public void setEnabled(boolean enabled) {
		// Only a change of state has any effect; enabling restores icon, alpha 255 and the normal
		// text colour, and disabling shows lastIcon tinted by disabledFilter at alpha 128.
		if (this.enabled != enabled) {
			if (enabled) {
				textView.setTextColor(textColor);
				if (iconView != null) {
					iconView.setImageDrawable(icon);
					iconView.clearColorFilter();
					iconView.setAlpha(255);
				}
			} else {
				textView.setTextColor(disabledTextColor);
				if (iconView != null) {
					iconView.setImageDrawable(lastIcon);
					iconView.setColorFilter(disabledFilter);
					iconView.setAlpha(128);
				}
			}
			this.enabled = enabled;
		}
	}

  @Override
  public void setIcon(Drawable d) {
    super.setIcon(d);
    if(enabled) {
      if(iconView!=null) {
        iconView.setImageDrawable(icon);
        iconView.clearColorFilter();
      }
    } else {
      if(iconView!=null) {
        iconView.setImageDrawable(lastIcon);
        iconView.setColorFilter(disabledFilter);
      }
    }
  }

  public void setSelected(Object selected) {
    // Non-Boolean values are ignored; Boolean values go straight to the superclass, skipping the
    // range update and toggleable check below.
    if (selected instanceof Boolean) {
      if ((Boolean) selected) {
        super.setSelected(true);
      }
      else {
        super.setSelected(false);
      }
    }
  }

  public void setSelected(boolean selected) {
    if (selected) {
      if (menuId != null) {
        activity.getWidgetHolder().getItemList().setRange(menuId, getId());
      }
    }
    // Non-toggleable buttons never pass the selected state on, though selecting them still updates
    // the range.
    if (toggleable) {
      super.setSelected(selected);
    }
  }

  public void setTitle(String title) {
    super.setTitle(title);
    textView.setText(title);
  }
}
