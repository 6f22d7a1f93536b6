package com.tf.thinkdroid.drawing.view;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;

/**
 * A class to render a shape's outer shadow.
 * 
 * 
 */
public final class OuterShadowRenderer
{
    /**
     * Draws the shape onto the shadow offset layer using the given alpha
     * blending value.
     */
    private static void drawShadowLayers(Canvas canvas, IShape shape, OuterShadowFormat shadow, float originX, float originY, float shapeWidth, float shapeHeight,
            Matrix shapeXF, Path fillShapePath, Path strokeShapePath, Path outlineShapePath,
            int alphaComponent, boolean drawMirror, float scaleFactor, ImageOptions imgOpts)
    {
        Matrix shadowMatrix;

        // An offscreen layer is used only when there is a fill and the shadow is partly
        // transparent.
        boolean shouldTransparencyLayer = fillShapePath != null && (alphaComponent < 255);

        // Restoring to this count undoes both concats and any layer, whichever branches ran.
        int o_saveCount = canvas.save();
        
        // Transform to the shadow base coordinate system.
        shadowMatrix = ShapeMatrices.getShadowMatrix(shadow, originX, originY, shapeWidth, shapeHeight, scaleFactor, drawMirror);
        // Because of concatenation order, shape points pass through shapeXF first and then the
        // shadow matrix.
        canvas.concat(shadowMatrix);

        // Combine the shadow with the main shape transformations.
        canvas.concat(shapeXF);
        
        if (shouldTransparencyLayer)
        {
            // Draw into a layer that is composited with the shadow's opacity.
            canvas.saveLayerAlpha(null, alphaComponent, Canvas.ALL_SAVE_FLAG);
        }
        
        if (fillShapePath != null)
        {
        	// Do the filling of the path.
            Paint shadowLayerPaint = PaintFactory.createShadowFillPaint(shape, shadow, drawMirror);
            // The layer applies alphaComponent when composited, so the paint is made opaque here
            // to avoid applying the opacity twice.
            if (shouldTransparencyLayer)
                shadowLayerPaint.setAlpha(255);

            // Draw the path.
            canvas.drawPath(fillShapePath, shadowLayerPaint);
        }
            
        if (strokeShapePath != null)
        {
            Paint shadowLayerPaint = PaintFactory.createShadowPaint(canvas, shape, shadow, drawMirror, scaleFactor, imgOpts);
            // Inside the layer, the stroke is drawn undashed and opaque; the layer supplies the
            // opacity.
            if (shouldTransparencyLayer)
            {
                // Remove the dash pattern.
                shadowLayerPaint.setPathEffect(null);
                shadowLayerPaint.setAlpha(255);
            }

        	// Do the filling of the path + line ends.
            LineRenderer.drawLineWithEnds(canvas, shape.getLineFormat(), strokeShapePath, shadowLayerPaint, true);
        }
        
        // The layer is closed before the outline is drawn, so the outline is not composited with
        // alphaComponent.
        if (shouldTransparencyLayer)
        {
            // Composite the transparent layer.
            canvas.restore();
        }
        
        if (outlineShapePath != null)
        {
        	// Prepare the outlining of the path.
            Paint shadowLayerPaint = PaintFactory.createShadowPaint(canvas, shape, shadow, drawMirror, scaleFactor, imgOpts);

            // Do the outlining of the path + line ends.
        	LineFormat lineFormat = shape.getLineFormat();
        	// When a stroke path exists, it is reused for the outline with the last argument
        	// false. Otherwise the outline path is drawn with true.
        	if (strokeShapePath != null) {
        		LineRenderer.drawLineWithEnds(canvas, lineFormat, strokeShapePath, shadowLayerPaint, false);
        	}
        	else {
        		LineRenderer.drawLineWithEnds(canvas, lineFormat, outlineShapePath, shadowLayerPaint, true);
        	}
        }
        
        // Restore the canvas to "o_saveCount".
        canvas.restoreToCount(o_saveCount);
    }

    /**
	 * Renders a shape's shadow onto the given Canvas.
	 */
    public static void drawOuterShadow(Canvas canvas, IShape shape, OuterShadowFormat shadow, float shapeWidth, float shapeHeight, Matrix shapeXF,
            Path fillShapePath, Path strokeShapePath, Path outlinePath, float scaleFactor, ImageOptions imgOpts)
    {
        double opacity = shadow.getOpacity();
        if (opacity <= 0.0)
        {
            // Nothing to draw when the shadow is 100% transparent.
            return;
        }

        // We only support shadows when there is a path to render.
        if ((fillShapePath == null) && (strokeShapePath == null) && (outlinePath == null))
            return;
        
        // Example: opacity 0.5 gives round(127.5) = 128.
        int shadowOpacity = (int) Math.round(opacity * 255);
                
        // Start with the original frame rectangle of the given shape:
        RectF shapeBounds = new RectF(0, 0, shapeWidth, shapeHeight);

        // Origin and size are taken from the transformed bounds. For a rotated shape, mapRect
        // yields the enclosing axis-aligned box.
        shapeXF.mapRect(shapeBounds);
        
        // For these alignments a mirrored shadow is drawn as well.
        int alignment = shadow.getAlignment();
        // For alignments 1 and 5, the mirrored pass is drawn first, and the normal pass is then
        // drawn over it.
        boolean alignedWithShape = ((alignment == 1) || (alignment == 5));

        float originX = shapeBounds.left;
        float originY = shapeBounds.top;
        float translatedWidth = shapeBounds.width();
        float translatedHeight = shapeBounds.height();

        if (alignedWithShape)
        {
            drawShadowLayers(canvas, shape, shadow, originX, originY, translatedWidth, translatedHeight, shapeXF, 
                    fillShapePath, strokeShapePath, outlinePath, shadowOpacity, true, scaleFactor, imgOpts);
        }
        
        drawShadowLayers(canvas, shape, shadow, originX, originY, translatedWidth, translatedHeight, shapeXF,
                    fillShapePath, strokeShapePath, outlinePath, shadowOpacity, false, scaleFactor, imgOpts);
    }
}
