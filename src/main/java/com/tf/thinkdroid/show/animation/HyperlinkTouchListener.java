/*
 * Turns a touch-down on the slide-show view into opening a hyperlink. onTouch maps the touch into
 * slide coordinates using the view's offsets and finds the shape under it. It takes the link id
 * from getLinkId for shape type 75; otherwise it uses the hyperlink attribute of the character hit
 * in the shape's laid-out text, and falls back to the shape's click id. The id is resolved through
 * HyperLinkAnimation, and a string result starts an ACTION_VIEW intent. The listener sets the
 * shared inProgress flag, and later touches return false while that flag is set.
 */
package com.tf.thinkdroid.show.animation;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.tf.drawing.Bounds;
import com.tf.drawing.IShape;
import com.tf.drawing.Positionable;
import com.tf.drawing.TextFormat;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.action.TextLayoutUtils;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A touch listener implementation.
 */
final class HyperlinkTouchListener implements View.OnTouchListener {
  
  /**
   * Supplies the activity, scale, offsets and slide index that both methods read.
   */
  final HyperLinkAnimation view;

  /**
   * This is the constructor for HyperlinkTouchListener.
   * 
   * @param view reference the view of HyperlinkAnimation.
   */
  HyperlinkTouchListener(HyperLinkAnimation view) {
    this.view = view;
  }
  
  /**
   * Finds the text content index from touched shape.
   * @param shape the touched shape
   * @param x the touched x position
   * @param y the touched y position
   * @param autoShape the touched shape as an auto shape
   * @return the text content index from touched shape. If it could not find the index, it returns null.
   */  
  private Integer findTextIndex(IShape shape, float x, float y, ShowAutoShape autoShape) {
    try {
      ShowClientTextbox ctb = (ShowClientTextbox) autoShape.getClientTextbox();
      if (ctb != null) {
        DefaultStyledDocument document = ctb.getTextDoc();
        // If the shape's bounds are not Positionable, this empty rectangle at the origin is what
        // the textbox rectangle is computed against.
        Rectangle bounds = new Rectangle();
        Bounds bb = shape.getBounds();
        if (bb instanceof Positionable) {
          bounds = ((Positionable)bb).getBounds(shape);
        }
        Rectangle textboxRect = shape.getTextboxRect().computeBounds(shape, new Rectangle((int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight()));
        TextFormat textFormat = shape.getTextFormat();
        // The insets on both sides are removed before converting to pixels: a textbox 100 wide
        // with left and right insets of 5 is laid out at toPixels(90).
        float horizMargin = textFormat.getLeftInset() + textFormat.getRightInset();
        float vertMargin = textFormat.getTopInset() + textFormat.getBottomInset();
        float width  = ShowUnits.toPixels( (float) textboxRect.getWidth() - horizMargin);
        float height = ShowUnits.toPixels( (float) textboxRect.getHeight() - vertMargin);
        // A fresh RootView lays out the document at the view's scale, so hitTest works on the same
        // geometry used to compute the text offsets.
        RootView rootView = new RootView(this.view.activity);
        rootView.setDocument(document, width, height, this.view.scale);
        rootView.computeTextBounds();
        float[] textOffsets = TextLayoutUtils.computeTextOffsets(rootView, new Insets(textFormat.getTopInset(), textFormat.getLeftInset(), textFormat.getBottomInset(), textFormat.getRightInset()), 
            textFormat.getIntProperty(TextFormat.INT_KEY_K), width, height, textFormat.getIntValueO());

        // This is the text origin in view pixels, (text offset + textbox position) × scale. With
        // offset 4, textbox x of 20 pixels and scale 2, wp is 48, so a touch at x 60 becomes p.x
        // 12.
        float wp = (textOffsets[0] + ShowUnits.toPixels((float) textboxRect.getX())) * this.view.scale;
        float hp = (textOffsets[1] + ShowUnits.toPixels((float) textboxRect.getY())) * this.view.scale;            
        Point p = new Point(Math.round(x - wp), Math.round(y - hp));

        // The character element at the hit position's start supplies the attributes that may carry
        // a hyperlink index.
        final com.tf.show.doc.text.AttributeSet2 atts = document.getCharacterElement(rootView.hitTest(p.x, p.y).start).getAttributes();
        if(atts.isDefined(TextAttributes.HyperlinkIndex)){
          return (Integer) atts.getAttribute(TextAttributes.HyperlinkIndex);
        }
      }
    } catch(Exception e){
      // Any failure, such as a failed cast, is logged, and the method returns null so the caller
      // falls back to the shape's click id.
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    
    // if touch action is not ACTION_DOWN then return false.
    if(event.getAction() != MotionEvent.ACTION_DOWN){
      return false;
    }
    
    // While a link is being opened, further touches are declined.
    if(HyperLinkAnimation.inProgress){
      return false;
    }
    try {
      float tx = event.getX();
      float ty = event.getY();
      // Subtracting the view offsets makes the point relative to the drawn slide, which is what
      // findShapeAt expects.
      tx = tx - this.view.offsetX;
      ty = ty - this.view.offsetY;
      Point p = new Point((int)tx, (int)ty);
      ShowActivity activity = (ShowActivity) v.getContext();
      Slide container = activity.getSlideState().getDocument().session.doc.getSlideAt(this.view.slideIndex);
      IShape touchedShape = SlideShowHelper.findShapeAt(activity, container, this.view.scale, p.x, p.y);
      
      // -1 stands for no link and is still passed to getHyperlinkUrl when no id is found.
      int hlinkId = -1;
      // If it is AutoShape.
      if(touchedShape instanceof ShowAutoShape){
        ShowAutoShape autoShape = (ShowAutoShape) touchedShape;
        Integer fontSize = TextLayoutUtils.getShapeFontSize(autoShape);
        // Only shapes whose font size is known and not -1 are searched for a link; every other
        // shape keeps -1.
        if (fontSize != null && fontSize != -1) {
          // Shape type 75 takes its id from the view's getLinkId instead of from text hit testing.
          if(autoShape.getShapeType() == 75){
            hlinkId = this.view.getLinkId(autoShape);
          }else{
            // Find Textcontent Index.
            Integer textIndex = findTextIndex(touchedShape, p.x, p.y, (ShowAutoShape)touchedShape);
            // A link in the touched text wins over the shape's own click link, which is used only
            // when the text lookup gives null or -1.
            if(textIndex != null && textIndex != -1){
              hlinkId = textIndex;
            }else if (autoShape.getClientData() != null){
              // Find Shape index.
              hlinkId = ((ShowClientData)autoShape.getClientData()).getHlinkClickId();
            }
          }
        }
      }

      Object link = HyperLinkAnimation.getHyperlinkUrl(activity.getSlideState(), hlinkId);
      // Results that are not strings, null included, open nothing.
      if (link != null && link instanceof String) {
        HyperLinkAnimation.setInProgress(true);
        String url = (String) link;
        if (!url.startsWith("mailto:") && !url.startsWith("http://") && !url.startsWith("https://")) {
          url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent is started with request code 0x3001, and the touch is consumed.
        IntentUtils.startActivityForResultSafely(this.view.activity, intent, 0x3001);
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The touch is reported as unhandled when no link is found or an exception occurs.
    return false;
  }
}
