/*
 * Hit-tests, measures and rotates slide shapes for a track handler working over one SlideView.
 * hitTest walks the slide's shapes from last to first and builds each shape's pixel rectangle at
 * the view's zoom factor. Tables get their rectangle from a cached cell layout, and other shapes
 * get it from ShowShapeRects. The click is rotated back into each shape's unrotated frame, then
 * tested either against that rectangle or, for two AutoShape types, against the stroked outline
 * path. The rotation methods report an angle corrected for flips, and they store the snapped angle
 * the tracker supplies.
 */
package com.tf.thinkdroid.show.widget.adapter;

import android.content.Context;
import android.graphics.RectF;

import com.tf.common.util.PathPool;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.Positionable;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.util.ShapeInheritance;
import com.tf.thinkdroid.common.widget.track.TrackHandler;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.ShowShapeRects;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.graphics.TableLayout;
import com.tf.thinkdroid.show.table.CellGraphicsCache;
import com.tf.thinkdroid.show.widget.SlideView;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * This class provide tracker to move objects like image or textbox.
 * 
 */
public final class ShapeTrackAdapter implements TrackHandler {
    /** Slide view for drawing slide. */
    protected SlideView slideView;

    /**
     * Creates a new instance of ShapeTrackAdapter.
     * 
     * @param slideView slide view for drawing slide
     */
    public ShapeTrackAdapter(final SlideView slideView) {
        // Every query below reads its slide, zoom factor and context from this view, so results
        // follow whatever the view shows at call time.
        this.slideView = slideView;
    }

    /**
     * Finds an object which is located at the given position.
     * 
     * @param x a x location
     * @param y a y location
     * @return returns target object
     */
    @Override
    public Object hitTest(final float x, final float y) {
        // With no slide or an empty shape list the method falls through to return null.
        Slide slide = slideView.getSlide();
        
        if (slide != null) {
            ShapeList shapes = slide.getShapes();
            int size = shapes.size();
            // When ink annotations are hidden, ink shapes are skipped so they can never be picked.
            final boolean showInkAnnotation = ShowPreferences.getShowInkAnnotations(slideView.getContext());
            
            if (size > 0) {
                RectF shapeRect = new RectF();
                
                // Walking from the last index down means a shape later in the list wins over ones
                // before it where both overlap the click.
                for (int i = size - 1; i >= 0; i--) {
                    IShape shape = shapes.takeAt(i);
                    
                    if ((!showInkAnnotation) && shape.isInkType()) {
                        continue;
                    }
                    // Table bounds are built here in absolute pixel coordinates: left and top come
                    // from the table's position, and right and bottom are end coordinates rather
                    // than sizes.
                    if (shape instanceof ShowTableShape) {
                        // The table's right and bottom edges follow the laid-out
                        // cell bounds when a context is available.
                        float rightPadding = 0, zoomRatio = slideView.getZoomFactor(); 
                        float leftPadding = 0, topPadding = 0, bottomPadding = 0;
                        
                        // temporal variables
                        TableLayout cellInfo = CellGraphicsCache.getGraphics(shape.getShapeID());
                        Context context = slideView.getContext();
                        
                        // calculate shape bounds
                        ShowTableShape tableShape = (ShowTableShape) shape;
                        // Factor from document units to screen pixels; for example, zoom 2 with
                        // one unit worth 0.05 pixels gives 0.1, so an x of 720 maps to 72.
                        float shapeScale = zoomRatio * ShowUnits.toPixels(1.0F);
                        
                        Bounds shapeBounds = tableShape.getBounds();
                        // Tables whose bounds are not Positionable get a fallback box from the
                        // origin to 1440 units in each direction, scaled the same way.
                        if (shapeBounds instanceof Positionable) {
                            Rectangle rect = ((Positionable) shapeBounds).getRectangle(tableShape);
                            leftPadding = (float) rect.getX() * shapeScale;
                            topPadding = (float) rect.getY() * shapeScale;
                            
                            // Without a context the table's own stored width and height give the
                            // right and bottom edges.
                            if (context != null) {
                                // On a cache miss the layout is computed once and stored under the
                                // shape ID, so later hit tests reuse it; the cast means the view's
                                // context must be a ShowActivity.
                                if (cellInfo == null) {
                                    cellInfo = new TableLayout();
                                    cellInfo.layout((ShowActivity) context, tableShape);
                                    
                                    // put to the CellGraphicsCache
                                    CellGraphicsCache.putGraphics(tableShape.getShapeID(), cellInfo);
                                }
                                
                                Rectangle cellRect = ((Positionable) cellInfo.bounds).getRectangle(tableShape);
                                // The laid-out width is converted with ShowUnits.toTwips, added to
                                // the table's x and then scaled; for example, x 720, a width that
                                // converts to 1440 and scale 0.1 give a right edge of 216.
                                rightPadding = ((float) rect.getX() + ShowUnits.toTwips((float) cellRect.getWidth())) * shapeScale;
                                bottomPadding = (((float) rect.getY() + ShowUnits.toTwips((float) cellRect.getHeight())) * shapeScale);
                            } else {
                                rightPadding = (float) (rect.getX() + rect.getWidth()) * shapeScale;
                                bottomPadding = (float) (rect.getY() + rect.getHeight()) * shapeScale;
                            }
                        } else {
                            // Left and top stay 0 here, so the fallback box starts at the page
                            // origin.
                            bottomPadding = rightPadding = 1440.0F * shapeScale;
                        }
                        
                        if (shapeRect == null) {
                            shapeRect = new RectF();
                        }
                        shapeRect.set (leftPadding, topPadding, rightPadding, bottomPadding);
                        
                        // Passes a 10 by 10 minimum so that a very thin table can still be hit.
                        ShowShapeRects.ensureMinSize (shapeRect, 10.0F, 10.0F);
                    } else {
                        // Non-table shapes get their zoomed rectangle from ShowShapeRects, with
                        // the same 10 by 10 minimum as tables.
                        ShowShapeRects.getShapeBounds (slideView.getContext(), shape, shapeRect,
                                    slideView.getZoomFactor(), 10.0F, 10.0F);
                    }
                    
                    // convert to float rectangle
                    Rectangle2D rect = new Rectangle2D.Float (shapeRect.left, shapeRect.top, 
                            shapeRect.right - shapeRect.left, shapeRect.bottom - shapeRect.top);
                    
                    // contains source point?
                    Point2D clickPos = new Point2D.Float(x, y);
                    // Unrotated shapes test the click position as given.
                    Point2D rotatedPos = clickPos;
                    
                    // rotation
                    if (shape.getRotation() != 0) {
                        // The click is rotated back by the shape's rotation about rect.getCenterX(),
                        // rect.getCenterY(), so it can be tested against the unrotated rectangle.
                        AffineTransform unrotate = AffineTransform.getRotateInstance(Math.toRadians(-shape.getRotation()), 
                                rect.getCenterX(), rect.getCenterY());
                        
                        // A fresh point receives the result, so clickPos itself is left unchanged.
                        rotatedPos = new Point2D.Float();
                        unrotate.transform (clickPos, rotatedPos);
                    }
                    
                    // Shape types 20 and 32 are tested against their drawn outline rather than
                    // their bounding box.
                    int shapeType = shape.getShapeType();
                    
                    // check to see if the path of the autoshape exactly is 
                    // including the point.
                    boolean isSpecialHit = 
                            (shapeType == 20) || 
                            (shapeType == 32);
                    
                    // The outline test applies only to AutoShape instances; other shapes with
                    // these type numbers use the rectangle test.
                    isSpecialHit = isSpecialHit && (shape instanceof AutoShape);
                    
                    if (isSpecialHit) {
                        AutoShape autoShape = (AutoShape)shape;
                        // The outline and stroke paths are built in the shape's own coordinate
                        // rectangle, then flipped about its centre so they match what is drawn.
                        Rectangle boundsRect = ShapeInheritance.getBoundsRect(autoShape);
                        // Take care of flip.
                        AffineTransform ftm = TransformUtil.createFlipTransformAt(autoShape, boundsRect.getCenterX(), boundsRect.getCenterY());
                        
                        GeneralPath fillPath = autoShape.getPath().getOutlineFillPath(autoShape, boundsRect);
                        
                        if ((fillPath != null) && (!ftm.isIdentity())) {
                            fillPath.transform(ftm);
                        }
                        
                        // stroke path
                        GeneralPath strokePath = autoShape.getPath().getStrokeFillPath(autoShape, boundsRect);
                        
                        if (strokePath != null && !ftm.isIdentity()) {
                            strokePath.transform(ftm);
                        }
                        
                        // The combined path starts from a copy of the fill path when one exists;
                        // the stroke path, if any, is appended without joining segments.
                        GeneralPath tempPath = PathPool.obtain();
                        
                        if (fillPath != null) {
                            tempPath = (GeneralPath) fillPath.clone();
                            PathPool.recycle(fillPath);
                        }
                        
                        if (strokePath != null) {
                            tempPath.append(strokePath, false);
                            PathPool.recycle(strokePath);
                        }
                        
                        // Same zoom-times-unit factor as the table case; it maps boundsRect into
                        // pixel space for the path conversion and the line width.
                        float scale = slideView.getZoomFactor();
                        float unit = ShowUnits.toPixels(1.0F);
                        scale *= unit;
                        Rectangle2D.Float finalRect = new Rectangle2D.Float();
                        finalRect.x = boundsRect.x * scale;
                        finalRect.y = boundsRect.y * scale;
                        finalRect.width = boundsRect.width * scale;
                        finalRect.height = boundsRect.height * scale;
                        
                        // final path
                        CoordinateSpace coordSpace = new CoordinateSpace (boundsRect);
                        // CoordinateSpace remaps the path from boundsRect into the scaled pixel
                        // rectangle, giving page-pixel coordinates comparable with the click.
                        GeneralPath dPath3 = coordSpace.toPath(tempPath, finalRect);
                        PathPool.recycle(tempPath);
                        tempPath = dPath3;
                        
                        // The outline is widened by the shape's line width in pixels, so a thick
                        // line gives a larger hittable band.
                        BasicStroke pathStroke = new BasicStroke (PaintFactory.toPixels(shape.getLineFormat().getWidth(), scale));
                        // stroke to shape
                        Shape finalShape = pathStroke.createStrokedShape(tempPath);
                        Area pathIntersects = new Area (finalShape);
                        
                        PathPool.recycle (dPath3);
                        
                        // A 20 by 20 box centred on the click means any stroked edge within 10
                        // pixels of the point counts as a hit.
                        if (pathIntersects.intersects(rotatedPos.getX() - 10.0, rotatedPos.getY() - 10.0, 20.0, 20.0)) {
                            return shape;
                        }
                    } else {
                        // All other shapes hit when the unrotated click lies inside their pixel
                        // rectangle.
                        if (rect.getBounds2D().contains(rotatedPos.getX(), rotatedPos.getY())) {
                            // contains destination point
                            return shape;
                        }
                    }
                }
            }
        }

        // Reached when the slide is missing, empty or no shape contains the click.
        return null;
    }

    /** Does nothing when a shape is dragged. */
    public void onDrag (final Object source, final float dx, final float dy) {
    }
    

    /** Returns the shape's rotation, adjusted for horizontal and vertical flips. */
    public float getShapeRotation(final Object source) {
        // The caller must pass an IShape, since the object is cast without a check.
        IShape shape = (IShape) source;
        float result = (float) shape.getRotation();
        
        // A horizontal flip mirrors the angle, so 30 degrees becomes -30.
        if (shape.isFlipH()) {
            result *= -1;
        }
        // A vertical flip then gives -(angle + 180): 30 alone becomes -210, and 30 with both flips
        // becomes -150.
        if (shape.isFlipV()) {
            result = -(result + 180);
        }
        return result;
    }

    /** Returns the shape's bounds at the current zoom factor. */
    public RectF getShapeBounds(Object source) {
        // A new rectangle is returned on each call, so callers may keep or change it without
        // affecting later calls.
        IShape shape = (IShape) source;
        
        // a retangle that should be returned.
        RectF outputRect = new RectF();
        
        // update that rectangle with the current page rectangle.
        ShowShapeRects.computeShapeRect (shape, outputRect, slideView.getZoomFactor());
        
        return outputRect;
    }

    /**
     * Returns whether the shape may be rotated. A group holding a control or
     * media shape may not.
     */
    public boolean isRotatable(final Object source) {
        // Non-group shapes skip straight to the shape's own isRotateOK answer.
        IShape shape = (IShape) source;
        
        boolean isRotatable = false;
        
        if (shape instanceof GroupShape) {
            ShapeList spRange = new ShapeRange();
            spRange.add(shape);
            
            // The group is wrapped in a one-element range so DrawingUtil can flatten it into its
            // contained shapes, passing true.
            ShapeList resultList = DrawingUtil.getAllShapes (spRange, true);
            
            for (int idx = 0; idx < resultList.size(); idx++) {
                IShape spInGroup = resultList.takeAt(idx);
                
                // One control or media shape anywhere in the group makes the group non-rotatable,
                // returning the still-false flag before isRotateOK is consulted.
                if ((spInGroup instanceof CVHostControlShape) || (spInGroup instanceof ShowMediaShape)) {
                    return isRotatable;
                }
            }
        }
        isRotatable = shape.isRotateOK();
        
        return isRotatable;
    }

    /** The shape's rotation as the tracker draws it. */
    public float getAngle(final Object source) {
        return getShapeRotation(source);
    }

    /** Applies a rotation made with the tracker's handle: the snapped angle is kept. */
    public void applyRotation(final IShape shape, final float degree, final float snappedDegree) {
        // The raw degree is ignored; only the snapped angle is written to the shape.
        shape.setRotation(snappedDegree);
    }
}
