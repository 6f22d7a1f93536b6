package com.tf.thinkdroid.common.widget.actionitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.util.TextHighlight;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.widget.popup.PopupResources;

/**
 * The TouchItem is the base object representing an item.
 * (e.g. TouchIconButton, TouchImageItem, etc)
 * <br>
 * Each item creates its own GradientDrawable that is used as the default
 * background while it is pressed.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class TouchItem extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Shared by subclasses for the disabled icon look.
     */
    protected static final ColorFilter disabledFilter = new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);

    /**
     * Pressed background used until setSelectedBackground supplies another.
     */
    public GradientDrawable defaultBackground;

    /**
     * The minimal height that is required to show one item.
     */
    protected final int minHeight;

    protected int itemId, horizontalPadding, verticalPadding, textColor = Color.BLACK, disabledTextColor = Color.LTGRAY;
    protected float textSize = 12f;
    protected boolean enabled = true;
    protected Drawable icon = null, selectedBackground = null, lastIcon = null;
    protected ActionFrameWorkActivity activity = null;
    protected String title;
    protected Context context;

    public TouchItem(Context context, Integer id, String title) {
        super(context);
        // With DisplayConfig.scale at 320 the factor is 2, so dipToPx(15) is 30 and minHeight
        // is 30.
        minHeight = Math.round(dipToPx(15));
        horizontalPadding = Math.round(dipToPx(5));
        verticalPadding = Math.round(dipToPx(5));

        // context must be non-null here. Every later PopupResources lookup uses this context's
        // resources.
        PopupResources.resources = context.getResources(); // for initializing resources
        this.context = context;
        // context must be an ActionFrameWorkActivity, or this cast throws ClassCastException.
        this.activity = (ActionFrameWorkActivity) context;
        if (id != null) {
            setId(id);
        }
        this.title = title;

        setOnClickListener(this);
        setLongClickable(true);
        setOnLongClickListener(this);

        // On low density screens, the 5 dp paddings become 7 dp horizontal and 2 dp vertical.
        if (!AndroidUtils.isNotLowDensity(context)) {
            horizontalPadding = AndroidUtils.dipToPixels(context, 7);
            verticalPadding = AndroidUtils.dipToPixels(context, 2);
        }

        // The view always gets 8 dp at the sides. horizontalPadding is only stored.
        final int padding = AndroidUtils.dipToPixels(context, 8);
        setPadding(padding, verticalPadding, padding, verticalPadding);

        final GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        AndroidUtils.isNotLowDensity(this.context);
        // Both stops are the same color, so the gradient draws one flat fill.
        defaultBackground = new GradientDrawable(
                gradientOrientation, new int[] {0x8833B5E5, 0x8833B5E5});
    }

    public static float dipToPx(float dp) {
        return dp * (DisplayConfig.scale / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Returns a GradientDrawable for background
     */
    protected Drawable createBackground(boolean dark) {
        GradientDrawable gd = new GradientDrawable();
        // The fill follows the text highlight color of the context.
        gd.setColor(TextHighlight.getTextHighlightColor(getContext()));

        return gd;
    }

    /**
     * Applies the background
     */
    protected void applyBackground() {
        // Falls back to defaultBackground on first use and keeps it, so only setSelectedBackground
        // replaces it afterward.
        if (selectedBackground == null) {
            selectedBackground = defaultBackground;
        }
        setBackgroundDrawable(selectedBackground);
    }

    /**
     * Method that will be called when motion of this view was detected.
     */
    protected void onMoved() {
        // no implementations.
    }

    protected void animateSelection(boolean selected) {
        if (selected) {
            // Posted, so the background changes after the current event is processed and not
            // during it.
            post(new Runnable() {
                public void run() {
                    applyBackground();
                }
            });
        } else {
            post(new Runnable() {
                public void run() {
                    setBackgroundDrawable(null);
                }
            });
        }
    }    

    /**
     * Method that will be called when touch event is released.
     * can be overrided to initialize any change
     */
    protected void onReleased() {
        setBackgroundDrawable(null);
    }

    /**
     * Method that will be called when event gets canceled
     * can be overrided to initialize any change
     */
    protected void onCancelled() {
        setBackgroundDrawable(null);
    }

    /**
     * Resets the pressed state by calling onReleased().
     */
    public final void release() {
        onReleased();
    }

    public boolean isEnabled() {
        // Answers from the field, which subclasses may change without touching the view's own
        // state.
        return enabled;
    }

    public void onClick(View v) {
        // The callback is looked up by view id at click time. Disabled items and ids with no
        // callback do nothing.
        if (enabled) {
            Action action = activity.getCallback(getId());
            if (action != null) {
                action.onClick(v);
            }
        }
    }

    public boolean onLongClick(View v) {
        // Returns false, so the long press is not consumed.
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean rst = false;
        // Disabled items consume no touches. ACTION_CANCEL and ACTION_OUTSIDE fall through into
        // the ACTION_MOVE case, so onCancelled is followed by onMoved.
        if (enabled) {
            switch (event.getAction()) {
            // changed background of view
            case MotionEvent.ACTION_DOWN:
                applyBackground();
                break;
            case MotionEvent.ACTION_UP:
                onReleased();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                onCancelled();
            case MotionEvent.ACTION_MOVE:
                onMoved();
                break;
            }

            rst = super.onTouchEvent(event);
        }
        return rst;
    }

    /**
     * Enables or disables this view.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
    }

    public void setIcon(Drawable icon) {
        // Afterward, icon and lastIcon always hold the same drawable.
        if (icon != null) {
            this.icon = icon;
            this.lastIcon = icon;
        } else {
            this.icon = null;
            this.lastIcon = null;
        }
    }

    public abstract void setSelected(Object arg);
    
    /**
     * Changes the selection state of this view.
     */
    public void setSelected(boolean selected) {
    	// The background change is posted, while the selected state changes at once.
    	animateSelection(selected);
    	super.setSelected(selected);
    }

    public void setSelectedBackground(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUISet() {
        textColor = PopupResources.getEnableTextColor();
        // PopupResources.resources must already be set, as the constructor does.
        disabledTextColor = PopupResources.resources.getInteger(R.integer.disable_text_color);
        textSize = PopupResources.getItemTextSize();
    }
}
