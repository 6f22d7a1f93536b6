/*
 * Adapts a slide to a new page size: rescaleSlide first multiplies the explicit font sizes in the
 * slide's text boxes by the ratio of the page diagonals, then scales the bounds of each shape in
 * slide.getShapes() by the width and height ratios. Shapes with a transform are rescaled through
 * their rotated outline so the frame matches what is drawn. resizeRectangleBorders is a separate
 * helper that shrinks a rectangle to one half along each axis selected by bit flags.
 */
package com.tf.show.filter;

import com.tf.drawing.Bounds;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

public final class SlideResizer {
	
	/**
	 * Bit 1 keeps the top part and bit 4 the bottom, bit 2 the left and bit 8 the right; bit 1
	 * wins over 4 and bit 2 over 8. Each kept part is (size - 240) / 2 but at least 1: y=0,
	 * height=1000 with bit 4 gives y=620, height=380.
	 */
	static Rectangle resizeRectangleBorders(Rectangle oldRect, int width) {
		Rectangle newRect = new Rectangle (oldRect);
		
		// Handle north and south
		if (1 == (width&1)) {
			newRect.height = Math.max((oldRect.height - 240)/2, 1);
		}
		else if (4 == (width&4)) {
			newRect.y = Math.min(oldRect.y + (oldRect.height + 240)/2, oldRect.y+oldRect.height-1);
			newRect.height = Math.max((oldRect.height - 240)/2, 1);
		}
		
		// Handle west and east
		if (2 == (width&2)) {
			newRect.width = Math.max((oldRect.width - 240)/2, 1);
		}
		else if (8 == (width&8)) {
			newRect.x = Math.min(oldRect.x + (oldRect.width + 240)/2, oldRect.x+oldRect.width-1);
			newRect.width = Math.max((oldRect.width - 240)/2, 1);
		}
		
		return newRect;
	}
	
	public static void rescaleSlide(Slide slide, PageSetup oldPage, PageSetup newPage) {
		// font size.
		Dimension oldinfo = oldPage._paperSize;
		Dimension newinfo = newPage._paperSize;
		
		double newWidth = newinfo.getWidth();
		double newHeight = newinfo.getHeight();
		double oldWidth = oldinfo.getWidth();
		double oldHeight = oldinfo.getHeight();
		
		// slide resize factor
		double xRate = 1.0, yRate = 1.0;
		// Rates stay 1.0 unless both width and height change; when orientation flips, each new
		// side is compared with the opposite old side.
		if( newWidth != oldWidth && newHeight != oldHeight ){
			if( oldPage.isPortrait() == newPage.isPortrait() ){	// same orientation
				xRate = newWidth/oldWidth;
				yRate = newHeight/oldHeight;
			}else{
				xRate = newHeight/oldWidth;
				yRate = newWidth/oldHeight;
			}
		}
		
		// font size factor
		float fontSizeFactor = 1.0f;
		// A zero old side makes a rate infinite, which skips font scaling. Example: 4000x3000 to
		// 8000x6000 gives diagonals 5000 and 10000, so a 12 pt run becomes 24 pt.
		if ( isFinite(xRate) && xRate > 0 && isFinite(yRate) && yRate > 0 && xRate != 1.0 && yRate != 1.0 ) {
			// oldFactor: distance of top-left corner to bottom-right corner of the page
			// newFactor: distance of top-left corner to bottom-right corner of the page
			// font size factor = newFactor(after resize) / oldFactor(before_resize)
			double oldFactor = Math.hypot(oldinfo.getWidth(), oldinfo.getHeight());
			double newFactor = Math.hypot(newinfo.getWidth(), newinfo.getHeight());
			
			fontSizeFactor = (float) (newFactor / oldFactor);
		}
		
		// change font size.
		if (fontSizeFactor != 1.0f) {
			// all shapes contain in slide
			ShapeList shapes = DrawingUtil.getAllShapes(slide.getShapes());
			// for each shapes
			for (int i = 0; i < shapes.size(); i++) {
				IShape s = shapes.getShape(i);
				// get text document
				ClientTextbox clientText = s.getClientTextbox();
				if (clientText != null) {
					if (clientText instanceof ShowClientTextbox) {
						ShowClientTextbox ccText = (ShowClientTextbox) clientText;
						DefaultStyledDocument doc = ccText.getTextDoc(); 
						
						SimpleAttributeSet changeSet = AttributeSetCache.obtain();
						// for each font size
						for (int off = 0; off < doc.getLength(); ) {
							Element elem = doc.getCharacterElement(off); 
							
							int iend = elem.getEndOffset();
							// An element that ends where the scan stands would never advance the
							// offset, so the loop stops instead of spinning.
							if( off == iend ){
								break;
							}
							off = iend;
							
							AttributeSet2 as = elem.getAttributes();
							
							// attribute 1 is the font size
							boolean isSize = as.isDefined(TextAttributes.FontSize);
							if (isSize) {
								int from = elem.getStartOffset();
								int to = elem.getEndOffset();
								
								float adjustedSize = TextAttributes.getFontSize(as) * fontSizeFactor;
								TextAttributes.setFontSize(changeSet, adjustedSize);
								
								// Merges only the new size (replace false) over at least one
								// character, then empties the reused set so the next run starts
								// clean.
								doc.setCharacterAttributes(from, Math.max(to - from, 1), changeSet, false);
								
								changeSet.removeAttributes(changeSet);
							}
						}
						// Pairs with the obtain above, once per text box.
						AttributeSetCache.release(changeSet);
					}
				}
			}
		}
		
		// slide resize factor
		Dimension oldInfo = oldPage._paperSize;
		Dimension newInfo = newPage._paperSize;
		
		newWidth = newInfo.getWidth();
		newHeight = newInfo.getHeight();
		oldWidth = oldInfo.getWidth();
		oldHeight = oldInfo.getHeight();
		
		// Bounds use plain width and height ratios, unlike the orientation-aware rates above:
		// 4000x3000 to 8000x6000 maps (100, 200, 300, 400) to (200, 400, 600, 800), truncating
		// fractions.
		java.awt.geom.Point2D scaleX = new java.awt.geom.Point2D.Double(newWidth / oldWidth, newHeight / oldHeight);
		
		if (scaleX.getX() != 1.0 || scaleX.getY() != 1.0) {
			ShapeList shapeList = slide.getShapes();
			for (int i=0; i<shapeList.size(); i++) {
				IShape shape = shapeList.takeAt(i); // ShapeRange.getShape removes the shape
				
				double xR = scaleX.getX();
				double yR = scaleX.getY();
				if ((xR != 1.0 || yR != 1.0)
						&& shape.isDefined(IShape.BOUNDS)) {
					
					Bounds b = (Bounds) shape.get(IShape.BOUNDS);
					if (b instanceof RectangularBounds) {
						int x = (int) (((RectangularBounds) b).getX()*xR);
						int y = (int) (((RectangularBounds) b).getY()*yR);
						int w = (int) (((RectangularBounds) b).getWidth()*xR);
						int h = (int) (((RectangularBounds) b).getHeight()*yR);
						
						if (TransformUtil.hasTransform(shape)) {
							Rectangle rect = ((RectangularBounds) b).getRect();
							double rotation = shape.getRotation();
							
							// A single flip mirrors the shape, so its rotation is applied in the
							// opposite direction.
							if (shape.isFlipH()^shape.isFlipV()) {
								rotation = -rotation;
							}
							
							// Rotates the frame to its drawn position, scales that outline, then
							// rotates back about the centre of the scaled bounds and keeps the
							// resulting bounding box.
							Shape sShape = AffineTransform.getRotateInstance(
									Math.toRadians(rotation), rect.getCenterX(), rect.getCenterY()
								).createTransformedShape(rect);
							sShape = AffineTransform.getScaleInstance(xR, yR).createTransformedShape(sShape);
							Rectangle r = sShape.getBounds();
							sShape = AffineTransform.getRotateInstance(
									Math.toRadians(-rotation), r.getCenterX(), r.getCenterY()
								).createTransformedShape(sShape);
							
							shape.setBounds(new RectangularBounds(sShape.getBounds()));
						}
						else {
							shape.setBounds(new RectangularBounds(new Rectangle(x, y, w, h)));
						}
					}
				}
			}
		}
	}
	
	private static boolean isFinite(double d) {
        return !Double.isNaN(d) && !Double.isInfinite(d);
    }
}
