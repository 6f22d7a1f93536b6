/*
 * Shows the current slide's notes title in a popup placed at the bottom-right of the slide show
 * controls' parent view. The popup window is created lazily on first use and reused afterwards,
 * while each showing rebuilds its content, size, padding and rounded background. Performing the
 * action while the popup is already open only returns the base result, and dismiss closes it from
 * outside. Sizes differ by platform level: fixed pixel values on Honeycomb and later,
 * density-converted dp values before it.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.util.DpConverter;
import com.tf.thinkdroid.common.widget.TFPopupWindow;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.widget.SlideShowControls;

public final class NotePopupAction extends ShowAction {
  //------------------------------------------------------------------------------------------------
  // Variables
  //------------------------------------------------------------------------------------------------
  
  private TFPopupWindow popupWindow;
  
  //------------------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------------------
  
  /**
   * Constructor
   */
  public NotePopupAction(ShowActivity activity, int id) {
    super(activity, R.id.show_action_slideshow_note);
  }
  
  /** Closes the popup if it is shown. */
  public final void dismiss() {
    if (this.popupWindow != null && this.popupWindow.isShowing()) {
      this.popupWindow.dismiss();
    }
  }

  //------------------------------------------------------------------------------------------------
  // Override ShowAction
  //------------------------------------------------------------------------------------------------

  /**
   * Popup 형태로 내용 보여줌.
   */
  @Override
  protected boolean onAction(PropertyMap properties) {
    final ShowActivity sActivity = getShowActivity();
    
    Slide slide = sActivity.getSlideState().getCurrentSlide();
    
    // With no current slide nothing is shown, but the base onAction result is still returned.
    if (slide != null) {
      if (this.popupWindow == null) {
        this.popupWindow = new TFPopupWindow(sActivity);
        // -2 is the layout value for wrap content; setSize later gives the popup its actual
        // dimensions.
        this.popupWindow.setWidth(-2);
        this.popupWindow.setHeight(-2);
      }

      if (!this.popupWindow.isShowing()) {
        // Layer types exist only from API 11, so the software layer is set only there, and only
        // when the popup already holds a content view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          View popupChild = this.popupWindow.getContent();
          if (popupChild != null) {
            popupChild.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
          }
        }

        // A slide with no notes gets an empty text view instead of a null text.
        String content = slide.getNotesTitle();
        if (content == null) {
          content = "";
        }
        
        int fontSize, contentPadVertical, contentPadHorizontal, rightMargin, bottomMargin, width, height;
        
        // On Honeycomb and later the values are raw pixels and the scroll buttons get arrow
        // drawables; earlier levels convert dp, for example a 291 by 215 dp popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          fontSize = 18;
          contentPadVertical = 10; // px
          contentPadHorizontal = 25; // px
          rightMargin = 22;
          bottomMargin = 30;
          width = 430;
          height = 322;
          
          Resources res = this.getShowActivity().getResources();
          
          Drawable upNormal = res.getDrawable(R.drawable.show_icon_notepreview_up);
          Drawable downNormal = res.getDrawable(R.drawable.show_icon_notepreview_down);
          this.popupWindow.setScrollButtonDrawables(upNormal, downNormal);
          
        } else {
          fontSize = 11;
          // DpConverter turns each dp figure into pixels for the current density, and the cast
          // drops the fraction.
          contentPadVertical = (int) DpConverter.toPixels(12.0f);
          contentPadHorizontal = (int) DpConverter.toPixels(17.0f);
          rightMargin = (int) DpConverter.toPixels(15.0f);
          bottomMargin = (int) DpConverter.toPixels(15.0f);
          width = (int) DpConverter.toPixels(291.0f);
          height = (int) DpConverter.toPixels(215.0f);
        }
        
        TextView textView = new TextView(getShowActivity());
        textView.setText(content);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(fontSize);
        
        LinearLayout linearLayout = new LinearLayout(getShowActivity());
        linearLayout.addView(textView);
        
        // The content is replaced on each showing, so a popup reopened on another slide shows that
        // slide's notes.
        this.popupWindow.setContentView(linearLayout);
        
        this.popupWindow.setSize(width, height);
        this.popupWindow.getContent().setPadding(contentPadHorizontal, contentPadVertical,
            contentPadHorizontal, contentPadVertical);
        this.popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);

        // A new RoundedRectDrawable is made for each showing; its outline path is rebuilt whenever
        // the popup sets the drawable's bounds.
        this.popupWindow.setBackground(new RoundedRectDrawable());
        
        // Show under the slide show controls
        SlideShowControls controls = sActivity.getSlideShowControls();
        // Offsets are measured from the parent's bottom-right corner. The y offset is the
        // controls' height plus bottomMargin, so 60 px controls and a 30 px margin put the popup's
        // bottom 90 px above the parent's bottom edge.
        this.popupWindow.showAtLocation((View) controls.getParent(), Gravity.BOTTOM | Gravity.RIGHT,
            rightMargin, controls.getHeight() + bottomMargin);
      }
    }

    return super.onAction(properties);
  }
}
