/*
 * Lists default placeholder layouts, each carrying a placeholder type, size, index, orientation, a
 * text type and a bounds rectangle on the base page from PageSetup.create().
 * createPlaceholderProperty turns the four placeholder values into a PlaceholderProperty,
 * getTextType exposes the text type, and getBounds and getScaledBounds hand out copies of the
 * rectangle, the latter stretched to another page setup's paper size. Several constants share
 * placeholder values and differ only in their bounds, such as TITLE and SECTION_TITLE.
 */
package com.tf.show.doc.drawingmodel;

import com.tf.show.doc.PageSetup;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public enum DefaultShapeConstants {

  /**
   * Arguments are placeholder type, size, index, orientation and text type, then the rectangle's
   * x, y, width and height.
   */
  TITLE(1, 0, 0, 0, 0, new Rectangle2D.Double(720.0, 432.50079345703125, 12960.0, 1800.0)),

  BODY(2, 0, 1, 0, 1, new Rectangle2D.Double(720.0, 2520.0, 12960.0, 7127.5009765625)),

  OBJECT(9, 0, 1, 0, 1, new Rectangle2D.Double(720.0, 2520.0, 12960.0, 7127.5009765625)),

  DATEANDTIME(3, 1, 2, 0, 4, new Rectangle2D.Double(720.0, 10010.0, 3360.0, 575.0)),

  FOOTER(5, 2, 3, 0, 4, new Rectangle2D.Double(4920.0, 10010.0, 4560.0, 575.0)),

  SLIDENUMBER(4, 2, 4, 0, 4, new Rectangle2D.Double(10320.0, 10010.0, 3360.0, 575.0)),

  CENTER_TITLE(7, 0, 0, 0, 6, new Rectangle2D.Double(1080.0, 3355.0, 12240.0, 2315.0)),

  CENTER_SUBTITLE(8, 0, 1, 0, 5, new Rectangle2D.Double(2160.0, 6120.0, 10080.0, 2760.0)),

  SECTION_TITLE(1, 0, 0, 0, 0, new Rectangle2D.Double(1137.500732421875, 6940.0, 12240.0, 2145.0)),

  SECTION_BODY(2, 0, 1, 0, 5, new Rectangle2D.Double(1137.500732421875, 4577.5009765625, 12240.0, 2362.499267578125)),

  LEFT_HALF_OBJECT(9, 1, 1, 0, 7, new Rectangle2D.Double(720.0, 2520.0, 6360.0, 7127.5009765625)),

  RIGHT_HALF_OBJECT(9, 1, 2, 0, 7, new Rectangle2D.Double(7320.0, 2520.0, 6360.0, 7127.50097656255)),

  QUARTER_BODY_1(2, 0, 1, 0, 1, new Rectangle2D.Double(720.0, 2417.500732421875, 6362.5009765625, 1007.4992065429688)),

  QUARTER_BODY_2(9, 1, 2, 0, 7, new Rectangle2D.Double(720.0, 3425.0, 6362.5009765625, 6222.5009765625)),

  QUARTER_BODY_3(2, 2, 3, 0, 1, new Rectangle2D.Double(7315.0, 2417.500732421875, 6365.0, 1007.4992065429688)),

  QUARTER_BODY_4(9, 2, 4, 0, 8, new Rectangle2D.Double(7315.0, 3425.0, 6365.0, 6222.5009765625)),

  CAPTION_TITLE(1, 0, 0, 0, 0, new Rectangle2D.Double(720.0, 430.0, 4737.5009765625, 1830.0)),

  CAPTION_BODY(9, 0, 1, 0, 1, new Rectangle2D.Double(5630.0, 430.0, 8050.0, 9217.5009765625)),

  CAPTION_HALF_BODY(2, 1, 2, 0, 7, new Rectangle2D.Double(720.0, 2260.0, 4737.5009765625, 7387.5009765625)),

  PICTURE_TITLE(1, 0, 0, 0, 0, new Rectangle2D.Double(2822.500732421875, 7560.0, 8640.0, 892.5007934570312)),

  /**
   * PICTURE is the only constant whose text type is -1.
   */
  PICTURE(16, 0, 1, 0, -1, new Rectangle2D.Double(2822.500732421875, 965.0, 8640.0, 6480.0)),

  PICTURE_BODY(2, 1, 2, 0, 7, new Rectangle2D.Double(2822.500732421875, 8452.5009765625, 8640.0, 1267.499267578125)),

  /**
   * Orientation 1 is used only by the constants whose names contain VERTICAL; all others use 0.
   */
  VERTICAL_BODY(2, 0, 1, 1, 1, new Rectangle2D.Double(720.0, 2520.0, 12960.0, 7127.5009765625)),

  VERTICAL_TITLE(1, 0, 0, 1, 0, new Rectangle2D.Double(10440.0, 432.50079345703125, 3240.0, 9215.0)),

  VERTICAL_BODY_2(2, 0, 1, 1, 1, new Rectangle2D.Double(720.0, 432.50079345703125, 9480.0, 9215.0)),

  QUARTER_OBJECT_1(9, 2, 1, 0, 8, new Rectangle2D.Double(720.0, 2520.0, 6360.0, 3442.500732421875)),

  QUARTER_OBJECT_2(9, 2, 2, 0, 8, new Rectangle2D.Double(7320.0, 2520.0, 6360.0, 3442.500732421875)),

  QUARTER_OBJECT_3(9, 2, 3, 0, 8, new Rectangle2D.Double(720.0, 6202.5009765625, 6360.0, 3442.500732421875)),

  QUARTER_OBJECT_4(9, 2, 4, 0, 8, new Rectangle2D.Double(7320.0, 6202.5009765625, 6360.0, 3442.500732421875)),

  TOP_HALF_OBJECT(9, 1, 1, 0, 7, new Rectangle2D.Double(720.0, 2520.0, 12960.0, 3442.500732421875)),

  BOTTOM_HALF_OBJECT(9, 1, 2, 0, 7, new Rectangle2D.Double(720.0, 6202.5009765625, 12960.0, 3445.0)),

  VERTICAL_BODY_3(2, 1, 1, 1, 7, new Rectangle2D.Double(720.0, 432.500934570315, 9480.0, 4487.4990234375)),

  CHART(10, 1, 2, 0, 7, new Rectangle2D.Double(720.0, 5160.0, 9480.0, 4487.5009765625)),

  VERTICAL_RIGHT_HALF_BODY(2, 1, 2, 1, 7, new Rectangle2D.Double(7320.0, 2520.0, 6360.0, 7127.50097656255));

  /**
   * txType is not part of the PlaceholderProperty built from these values and is only read through
   * getTextType.
   */
  private int phType, phSize, phIdx, phOrient, txType;

  /**
   * Each constant's rectangle is shared by every user of that constant, so the getters return
   * clones rather than this object.
   */
  private Rectangle2D bounds = null;

  private DefaultShapeConstants(int phType, int phSize, int phIdx, int phOrient, int txType, Rectangle2D bounds) {
    this.phType = phType;
    this.phSize = phSize;
    this.phIdx = phIdx;
    this.phOrient = phOrient;
    this.txType = txType;
    this.bounds = bounds;
  }
  public final PlaceholderProperty createPlaceholderProperty() {
    return new PlaceholderProperty(phType, phSize, phIdx, phOrient);
  }

  public final Rectangle2D getScaledBounds(PageSetup pageSetup) {
    Rectangle2D scaledBounds;

    // A null setup or one equal to the default setup gives an unscaled copy; any other setup is
    // scaled by its paper size relative to the default one.
    if (null != pageSetup && !pageSetup.equals(PageSetup.create())) {
      PageSetup basePageSetup = PageSetup.create();
      Dimension basePaperSize = basePageSetup._paperSize;
      Dimension currentPaperSize = pageSetup._paperSize;
      double xScale = currentPaperSize.getWidth() / basePaperSize.getWidth();
      // Each axis is scaled separately: a paper twice as wide and equally high gives xScale 2 and
      // yScale 1, so TITLE's x 720 and width 12960 become 1440 and 25920 while y and height stay
      // as they are.
      double yScale = currentPaperSize.getHeight() / basePaperSize.getHeight();

      Rectangle2D baseLoc = (Rectangle2D)bounds.clone();
      Rectangle2D scaledLoc = null;
      AffineTransform at = AffineTransform.getScaleInstance(xScale, yScale);
      // A pure scale keeps the rectangle axis-aligned, so the bounding box of the transformed
      // shape is exactly the scaled rectangle.
      scaledLoc = at.createTransformedShape((Shape)baseLoc).getBounds2D();
      scaledBounds = scaledLoc;
    } else {
      scaledBounds = (Rectangle2D)bounds.clone();
    }

    return scaledBounds;
  }


  public final int getTextType() {
    return txType;
  }

  public final Rectangle2D getBounds() {
    return (Rectangle2D)bounds.clone();
  }
}
