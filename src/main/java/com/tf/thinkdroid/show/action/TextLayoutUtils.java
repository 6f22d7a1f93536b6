/*
 * Static helpers for shape text: one finds a font size for a shape, and the other computes where
 * its laid-out text starts inside the shape. getShapeFontSize prefers a value from the shape's
 * client data and falls back to the first element of the text document that defines attribute 25.
 * computeTextOffsets places the text by anchor, then by the first paragraph's alignment, and moves
 * along the other axis for the rotation codes it treats as vertical.
 */
package com.tf.thinkdroid.show.action;

import com.tf.base.TFLog;
import com.tf.drawing.IShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.TextAttributes;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.text.RootView;

import java.awt.Insets;

public final class TextLayoutUtils {

  public static Integer getShapeFontSize(IShape shape) {
    ShowClientData clientData = (ShowClientData) shape.getClientData();
    // The value from getHlinkClickId on the client data is used as the font size; null or -1 means
    // it is unset and starts the text scan.
    Integer fontSize = clientData != null ? clientData.getHlinkClickId() : null;

    if (fontSize == null || fontSize == -1) {
      try {
        DefaultStyledDocument textDoc =
            ((ShowClientTextbox) shape.getClientTextbox()).getTextDoc();

        // Scans the root's children in order and returns the first defined size other than -1. If
        // none is found, the null or -1 from the client data is returned.
        for (int i = 0; i < textDoc.getRootElement().getElementCount(); i++) {
          AttributeSet2 attr = textDoc.getRootElement().getElement(i).getAttributes();

          Integer elementFontSize = attr.isDefined(25) ? (Integer) attr.getAttribute(25) : null;
          //check to see if found valid fontsize otherwise use shape's fontsize
          if ((elementFontSize != null) && (elementFontSize != -1)) {
            return elementFontSize;
          }
        }
      } catch (Exception e) {
        // Failures such as a textbox of another type or a missing document are logged at verbose
        // level and fall through to the client data value.
        TFLog.verbose(TFLog.Category.SHOW, e.getMessage());
      }
    }
    return fontSize;
  }

  public static float[] computeTextOffsets(RootView rootView, Insets inset, int anchor, float shapeWidth,
      float shapeHeight, int rotation) {
    // The insets are converted with ShowUnits.toPixels so they share a scale with the content
    // extents and the shape size.
    float calcTextHeight = rootView.getContentBottom();
    float calcTextWidth = rootView.getContentRight();
    float topInset = ShowUnits.toPixels(inset.top);
    float bottomInset = ShowUnits.toPixels(inset.bottom);
    float leftInset = ShowUnits.toPixels(inset.left);
    float rightInset = ShowUnits.toPixels(inset.right);

    java.awt.geom.Rectangle2D.Float bounds = new java.awt.geom.Rectangle2D.Float(leftInset,
        topInset, shapeWidth, shapeHeight);
    // swappedBounds exchanges width and height for vertical text; only its height, which equals
    // shapeWidth, is used below.
    java.awt.geom.Rectangle2D.Float swappedBounds = new java.awt.geom.Rectangle2D.Float(topInset,
        rightInset, shapeHeight, shapeWidth);

    // Rotation codes 1, 6, 8, 9 and 10 count as upright and 7 as sidewaysRight; any other code
    // lays text out horizontally.
    boolean upright = (rotation == 1 || rotation == 6 || rotation == 8 || rotation == 9 || rotation == 10);
    boolean sidewaysRight = (rotation == 7);

    float xOffset = (float) bounds.getX();
    float yOffset = (float) bounds.getY();

    // Anchors 2, 5, 7 and 9 push the text to the far end, 1 and 4 centre it, and others keep the
    // top inset. For height 100, bottom inset 5 and text 40, the far end gives top + 55 and
    // centring gives top + 30.
    switch (anchor) {
      case 2:
      case 5:
      case 7:
      case 9:
        if (!(upright || sidewaysRight)) {
          yOffset += (bounds.getHeight() - bottomInset - calcTextHeight);
        } else if (upright) {
          // For upright text the shift runs along x in the negative direction, and for
          // sidewaysRight in the positive direction.
          xOffset -= (swappedBounds.getHeight() - leftInset - calcTextHeight);
        } else {
          xOffset += (swappedBounds.getHeight() - leftInset - calcTextHeight);
        }
        break;

      case 1:
      case 4:
        if (!(upright || sidewaysRight)) {
          yOffset += (bounds.getHeight() - calcTextHeight) / 2.0;
        } else if (upright) {
          xOffset -= (swappedBounds.getHeight() - calcTextHeight) / 2.0;
        } else {
          xOffset += (swappedBounds.getHeight() - calcTextHeight) / 2.0;
        }
        break;
    }

    // Re-calculate the offset for the alignment.
    int align = TextAttributes.getAlignment(rootView.getDocument().getBranchElementAt(0).getAttributes());
    // Alignment 1 centres and 2 right-aligns, overwriting x, or y for vertical text. Shape width
    // 200, text 120 and left inset 10 give x = 50 centred and 90 right-aligned. Other values keep
    // the anchor offsets.
    switch (align) {
      case 1:
        if (upright || sidewaysRight) {
          if (upright) {
            yOffset = -((calcTextWidth - shapeHeight) * 0.5f - topInset);
          } else {
            yOffset = (calcTextWidth - shapeHeight) * 0.5f - topInset;
          }
        } else {
          xOffset = (shapeWidth - calcTextWidth) * 0.5f + leftInset;
        }
        break;

      case 2:
        if (upright || sidewaysRight) {
          if (upright) {
            yOffset = -(calcTextWidth - shapeHeight - topInset);
          } else {
            yOffset = calcTextWidth - shapeHeight - topInset;
          }
        } else {
          xOffset = shapeWidth - calcTextWidth + leftInset;
        }
        break;
    }
    // Returned as {x, y}.
    return new float[] {xOffset, yOffset};
  }
}
