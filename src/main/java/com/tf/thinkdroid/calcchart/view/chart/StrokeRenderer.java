package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.tf.cvchart.view.abs.LineStyleRenderer;
import com.tf.cvchart.view.abs.PatternCanvas;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.print.CanvasRegistry;

import java.awt.Shape;

/**
 * Android specific implementation for drawing lines to a {@link Canvas}.
 */
public final class StrokeRenderer extends LineStyleRenderer {
	
	/** The stroke paint. */
	private Paint strokePaint;
	
	/**
	 * Creates a renderer with a butt-capped, mitered stroke paint.
	 */
	public StrokeRenderer() {
		strokePaint = PaintFactory.createPaint();
		strokePaint.setStyle(Paint.Style.STROKE);
		// Butt caps end the line exactly at its endpoints, so dash lengths are not extended.
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
	}

	@Override
	protected final float getLineScale(short p) {

		float scale = 1;

	    // Style 2 triples and style 1 doubles the width. Any other value gives 1 with
	    // anti-aliasing and 0 without, and Android draws width 0 as a one-pixel hairline.
	    switch (p) {
	    	case 2:
	    		scale = 3;
	    		break;
	    		
	    	case 1:
	    		scale = 2;
	    		break;
	    		
	    	case -1:
	    	case 0:
	    	default:
	    		scale = strokePaint.isAntiAlias() ? 1f : 0f;
	    		break;
	    }
	    return scale;
	}
	
	/**
	 * Creates a canvas for drawing line style patterns.
	 */
	@Override
	protected final PatternCanvas createCanvas() {
		return new BitmapBuffer();
	}
	
	/**
	 * Draws a straight line.
	 * 
	 * @param x0		x-coordinate starting point
	 * @param y0		y-coordinate starting point
	 * @param x1		x-coordinate ending point
	 * @param y1		y-coordinate ending point
	 */
	@Override
	protected final void drawSegment(double x0, double y0, double x1, double y1) {
		((Canvas)this.peer).drawLine((float)x0, (float)y0, (float)x1, (float)y1, strokePaint);
	}
	
	/**
	 * Sets the line width and the dash pattern. The dash pattern is applied
	 * only when the canvas can be drawn directly.
	 * 
	 * @param lineWidth     the width of the line to draw
	 * @param pattern       the dash intervals, or null for a solid line
	 */
	@Override
	protected final void setStroke(float lineWidth, float[] pattern) {
        
        boolean drawDirect = CanvasRegistry.canDrawDirectly((Canvas) peer);
        strokePaint.setStrokeWidth(lineWidth);
        
        if(pattern != null) {
        	// When the canvas cannot be drawn directly, a dash pattern leaves the paint's current
        	// path effect unchanged.
        	if (drawDirect) {
	            // Phase 0 starts the pattern at the line's first point.
	            DashPathEffect dpe = new DashPathEffect(pattern, 0.0f);
	            strokePaint.setPathEffect(dpe);
        	}
            
        } else {
        	if (strokePaint.getPathEffect() != null) {
        		strokePaint.setPathEffect(null);
        	}
        }
	}
	
	/**
     * Sets the color for drawing a line.
	 * 
	 * @param colr		a color value
	 */
	@Override
	protected final void setColor(int colr) {
		strokePaint.setColor(colr);
	}
	
	/**
	 * Strokes the outline of the specified shape.
	 * 
	 * @param shape		the shape to draw
	 */
	@Override
	protected final void setPaint(Shape shape) {
		// The path is the shared one from buildPath, so it is stroked right away.
		Path p = CanvasRenderer.buildPath(shape);
        ((Canvas) peer).drawPath(p, strokePaint);
	}

	/**
	 * Uses the given bitmap as a repeated shader of the stroke paint.
	 * 
	 * @param bmp	the pattern bitmap, or null to remove the shader
	 * @see com.tf.cvchart.view.abs.LineStyleRenderer#applyClip(java.lang.Object)
	 */
	@Override
	protected final void applyClip(Object bmp) {
		
		Bitmap bitmap = (Bitmap) bmp;
        boolean drawDirect = CanvasRegistry.canDrawDirectly((Canvas) peer);
        
        if(bitmap != null) {
        	// As with dashes, the bitmap becomes the shader only when drawing directly; otherwise
        	// the current shader stays.
        	if (drawDirect) {
        		BitmapShader bs = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                strokePaint.setShader(bs);
        	}
        }
        else {
        	if(strokePaint.getShader() != null) {
        		strokePaint.setShader(null);
        	}
        }
    
	}

	/**
	 * @see com.tf.cvchart.view.abs.LineStyleRenderer#setAntialias(boolean)
	 */
	@Override
	public final void setAntialias(boolean aa) {
		strokePaint.setAntiAlias(aa);
	}
	
}
