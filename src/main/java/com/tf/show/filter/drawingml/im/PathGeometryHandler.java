/*
 * Turns a custom geometry, collected in the current shape properties, into an auto shape when its
 * element closes. ShapeGeometryBuilder converts guides, adjust values, paths, connection sites and
 * text rectangles into adjust values, a path, formulas, connection points and angles, and a text
 * box; these are copied onto the current shape, which must be an AutoShape. The coordinate space
 * comes from the paths' own width and height when both are given, otherwise from the one the
 * offset and extent handlers filled in, which is then cleared. Fixed text box edges are rescaled
 * into that coordinate space.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.Argument;
import com.tf.drawing.Argument.FormulaIndex;
import com.tf.drawing.AutoShape;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.Formula;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapePath;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.ShapeGeometryBuilder;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.TextBoxRect.TextBoxBounds;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;

final class PathGeometryHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of PathGeometryHandler.
     */
    public PathGeometryHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void endElement(String tag) {
        Collection guides = currentProps().guides;
        Collection adjust = currentProps().adjustValues;
        DrawingMLCTPath2DList pathList = currentProps().pathList;
        Collection handles = currentProps().connectionSites;
        Collection textRect = currentProps().textRects;
        DrawingMLCTGeomRect geomRect = currentProps().geomRect;

        ShapeGeometryBuilder builder = new ShapeGeometryBuilder(guides, adjust, pathList.getPaths(), handles, textRect, geomRect);

        int[] adjustValues = builder.getAdjustValues();
        ShapePath path = builder.path;
        Formula[] formulas = builder.getFormulas();
        ArgumentPoint[] points = builder.points;
        int[] anchor = builder.handleValues;

        CoordinateSpace coord = null;
        long pathW = 0;
        long pathH = 0;
        // Each path may declare w and h, and a later path's value replaces an earlier one: with
        // paths of w 100 and then w 200, the space is 200 wide.
        for (Iterator iterator = pathList.getPaths(); iterator.hasNext(); ) {
            DrawingMLCTPath2D objectDrawingMLCTPath2D = (DrawingMLCTPath2D) iterator.next();
            if (objectDrawingMLCTPath2D.getW() != null)
                pathW = objectDrawingMLCTPath2D.getW().value;
            if (objectDrawingMLCTPath2D.getH() != null)
                pathH = objectDrawingMLCTPath2D.getH().value;
        }
        // Both must be nonzero. A path with only w set falls back to the pending coordinate space.
        if(pathW != 0 && pathH != 0)
            coord = new CoordinateSpace(new Rectangle(0, 0, (int)pathW, (int)pathH));

        TextBoxRect textBox = builder.textBox;

        AutoShape autoShape = (AutoShape) currentShape();
        autoShape.setShapeType(0);

        // 1. set adjust values
        if (adjustValues != null) {
            // Adjust values are set by position, from index 0 upward.
            for (int i = 0; i < adjustValues.length; i++) {
                autoShape.setAdjustValue(i, adjustValues[i]);
            }
        }

        // 2. set ShapePath				
        if (path != null) {
             autoShape.setPath(path);
        }

        // 3. set formulas
        if (formulas != null) {
            autoShape.setFormulas(formulas);
        }

        // 4. set connection location
        if (points != null) {
            autoShape.setConnectLocation(points);
        }

        // 5. set connection angles
        if (anchor != null) {
            autoShape.setConnectAngles(anchor);
        }

        if (coord != null) {
            autoShape.setCoordinateSpace(coord);
        } else {
            autoShape.setCoordinateSpace(currentProps().coordinateSpace);
        }

        // Clearing the shared coordinate space stops the next shape read with these properties
        // from reusing it.
        currentProps().coordinateSpace = null;

        // 6. set textbox rect
        if (textBox != null) {
            // scale fixed textbox values from the shape bounds to the coordinate space
            // [TODO] just supports one textboxrect.
            TextBoxBounds textBoxBounds = textBox.textBoxBounds[0];
            // Only the first text box rectangle is read; any others stay as the builder produced
            // them.
            Argument x1 = textBoxBounds.getX1();
            Argument x2 = textBoxBounds.getX2();
            Argument y1 = textBoxBounds.getY1();
            Argument y2 = textBoxBounds.getY2();

            // Edges bound to formulas are left alone, and when all four are bound, no rescaling is
            // done.
            if (!((x1 instanceof FormulaIndex) && (x2 instanceof FormulaIndex) && (y1 instanceof FormulaIndex) && (y2 instanceof FormulaIndex))) { // at least one value is not linked to a formula
                Rectangle inBounds = new Rectangle();

                // When the bounds are rectangular, their width and height are read as twips and
                // turned into EMU with parseEmus, rounded to whole units.
                if (autoShape.getBounds() instanceof RectangularBounds) {
                    inBounds = ((RectangularBounds) autoShape.getBounds()).getBounds();
                    long w = Math.round(CSS2UnitValue.parseEmus(String.valueOf(inBounds.width), CSS2UnitValue.Unit.twip));
                    long h = Math.round(CSS2UnitValue.parseEmus(String.valueOf(inBounds.height), CSS2UnitValue.Unit.twip));
                    inBounds.width = (int) w;
                    inBounds.height = (int) h;
                }

                CoordinateSpace targetCoord = autoShape.getCoordinateSpace();

                if (!(x1 instanceof FormulaIndex)) {
                    // Each fixed edge is scaled by coordinate width over bounds width. For
                    // example, an x1 of 100 with a 21600-wide space and 43200-wide bounds becomes
                    // round(100 * 21600 / 43200) = 50.
                    textBoxBounds.getX1().value = (int) Math.round(x1.value * targetCoord.getWidth() / inBounds.width);
                }
                if (!(x2 instanceof FormulaIndex)) {
                    textBoxBounds.getX2().value = (int) Math.round(x2.value * targetCoord.getWidth() / inBounds.width);
                }
                if (!(y1 instanceof FormulaIndex)) {
                    textBoxBounds.getY1().value = (int) Math.round(y1.value * targetCoord.getHeight() / inBounds.height);
                }
                if (!(y2 instanceof FormulaIndex)) {
                    textBoxBounds.getY2().value = (int) Math.round(y2.value * targetCoord.getHeight() / inBounds.height);
                }
            }

            // The text box is stored on the shape under TEXTBOX_RECT whether or not any edge was
            // rescaled.
            autoShape.put(IShape.TEXTBOX_RECT, textBox);
        }
    }
}
