package com.tf.thinkdroid.calcchart.view.chart;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.PathPool;
import com.tf.cvchart.doc.rec.FillEffectRec;
import com.tf.cvchart.view.abs.AbstractChartPainter;
import com.tf.cvchart.view.abs.AbstractPen;
import com.tf.cvchart.view.abs.ChartTextLayout;
import com.tf.cvchart.view.abs.LineStyleRenderer;
import com.tf.cvchart.view.ctrl.text.TextStyle;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.util.PictureUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.format.CellFormatState;
import com.tf.spreadsheet.doc.text.TextRun;
import com.tf.thinkdroid.calcchart.util.ChartLabelText;
import com.tf.thinkdroid.calcchart.util.IntStack;
import com.tf.thinkdroid.calcchart.view.util.PaintUtils;
import com.tf.thinkdroid.calcchart.view.util.TextLine;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.print.CanvasRegistry;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The class that draws a chart to an Android {@link Canvas}.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class CanvasRenderer extends AbstractChartPainter {

	/**
	 * Shared Path for drawing in Android.
	 */
    private static Path p = new Path();

    /**
     * Shared array for reading the segments of a shape's path.
     */
	private static float[] _points = new float[6];
	
	/**
	 * Shared Paint for drawing a shape.
	 */
	private Paint shapePaint;
	
	/**
	 * Shared Paint for writing a text.
	 */
	private Paint textPaint;
	
	/**
	 * Another shared Paint for writing a text has the initial states.
	 */
	private Paint baseTextPaint;

	/**
	 * Shared FontMetrics for measuring a string.
	 */
    private Paint.FontMetrics fm = new Paint.FontMetrics();
    
    /**
     * The save counts returned by the canvas, restored in {@link #endPaint()}.
     */
    private IntStack saveStack = new IntStack(4);
    
    /**
     * Reused for every label whose style has a non-zero transform type; it rewrites the text
     * before layout.
     */
    private ChartLabelText labelText = new ChartLabelText();

    private Rect bounds = new Rect();
    
    /** The scale for creating a small scale canvas. */
    protected final float scaleTiny = 0.1f;
    
    /** The scale for creating a small scale canvas. */
    protected final float scaleSmall = 0.15f;

    /**
     * BitmapShaders used by drawFill for shapes drawn directly are added here and stay in the list
     * until clearShaders() is called.
     */
    private static List shaders = new LinkedList();

    /**
     * Clears the shaders kept for shapes drawn directly.
     */
    public static void clearShaders()
    {
    	shaders.clear();
    }
    
    /**
     * Creates a CanvasRenderer for mapping the virtual device plane into a canvas.
     * 
     * @param	doc		a document
     */
    public CanvasRenderer(SpreadsheetDocument doc) {
        super(doc);
        
        //set default drawing paints
        shapePaint = PaintFactory.createPaint();
        // textPaint is the working text paint. baseTextPaint stays a template that textPaint is
        // reset to with textPaint.set(baseTextPaint) after each measurement or draw.
        textPaint = PaintFactory.createPaint();
        baseTextPaint = PaintFactory.createPaint();
    }

    ///////////////////////////////////////////////////////
    ////
    //// Functions for setting paint options
    ////
    ///////////////////////////////////////////////////////
    
    /**
     * Turns on anti-aliasing for filling shapes and drawing lines.
     * The argument is ignored.
     * 
     * @param	antiAlias	a flag value
     */
    public final void setFillAntiAlias(boolean antiAlias) {
        // Both the shape paint and the canvas get anti-aliasing, whatever the argument is.
        shapePaint.setAntiAlias(true);
        canvas.setAntialias(true);
    }

    /**
     * Turns on anti-aliasing for text. The argument is ignored.
     * 
     * @param	antiAlias	a flag value
     */
    public final void setTextAntiAlias(boolean antiAlias) {
        baseTextPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
    }

    @Override
    public final void beginClip() {
    }

    /**
     * Fills through the shared paint shapePaint with the shader, then removes the shader so later
     * color fills through shapePaint are plain.
     */
    private void fillPath(Shape shape, Shader shader) {
    	Path p = buildPath(shape);
        shapePaint.setShader(shader);
        shapePaint.setStyle(Paint.Style.FILL);
        ((Canvas) context).drawPath(p, shapePaint);
        shapePaint.setShader(null);
    }
    
    /**
     * Draws the shape into a bitmap a tenth of the canvas size and stretches it back by ten, e.g.
     * an 800x600 canvas uses an 80x60 bitmap. The canvas must be at least 10 pixels each way, or
     * the size is zero, which Bitmap.createBitmap rejects.
     */
    private void fillPathDownscaled(Shape shape, Shader shader) {
    	Path p = buildPath(shape);
        Bitmap b = Bitmap.createBitmap((int) (scaleTiny * ((Canvas)context).getWidth()), (int)(scaleTiny * ((Canvas)context).getHeight()),  Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // A copy of shapePaint carries the shader, so the shared paint is left without it.
        Paint dst = new Paint(shapePaint);
        dst.setShader(shader);
        dst.setStyle(Paint.Style.FILL);

        c.scale(scaleTiny, scaleTiny);
        c.drawPath(p, dst);
        Matrix mat = new Matrix();
        mat.setScale(1f / scaleTiny, 1f / scaleTiny);
        ((Canvas) context).drawBitmap(b, mat, shapePaint);
        b.recycle();
    }

    /**
     * Converts a shape to the shared Android path.
     * 
     * @param shape   the shape to convert
     * @return        the shared path holding the shape's outline
     */
    public static Path buildPath(Shape shape) {
        Path p = CanvasRenderer.p;
        // Six floats hold the largest segment, a cubic with two control points and an end point.
        float[] _points = CanvasRenderer._points;
        // Every call resets the one static path, so a path returned earlier is overwritten; draw
        // it before building another.
        p.reset();
        // A null transform reads the shape's coordinates unchanged.
        PathIterator pi = shape.getPathIterator(null);
        while (!pi.isDone()) {
            // The codes are the PathIterator segment types: 0 move, 1 line, 2 quadratic, 3 cubic,
            // 4 close.
            switch (pi.currentSegment(_points)) {
            case 0:
                p.moveTo(_points[0], _points[1]);
                break;
            case 1:
                p.lineTo(_points[0], _points[1]);
                break;
            case 2:
                p.quadTo(_points[0], _points[1], _points[2], _points[3]);
                break;
            case 3:
                p.cubicTo(_points[0], _points[1], _points[2], _points[3], _points[4], _points[5]);
                break;
            case 4:
                p.close();
                break;
            }
            pi.next();
        }
        
        return p;
    }

    /**
     * Like fillPathDownscaled, but at 0.15 of the canvas size and stretched back by 1/0.15, about
     * 6.67, so an 800-pixel-wide canvas uses a 120-pixel bitmap.
     */
    private void fillPathSmallScale(Shape shape, Shader shader) {
    	Path p = buildPath(shape);
    	RectF dummy = new RectF();
    	boolean isRect = p.isRect(dummy);
    	
    	Bitmap b = Bitmap.createBitmap((int) (scaleSmall * ((Canvas)context).getWidth()), (int)(scaleSmall * ((Canvas)context).getHeight()),  Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint dst = new Paint(shapePaint);
        dst.setShader(shader);
        dst.setStyle(Paint.Style.FILL);
        
        // A rectangular path is drawn without scaling the small canvas; drawArc and drawArcSegment
        // scale only the gradient coordinates of a rectangle.
        if (!isRect) {
        	c.scale(scaleSmall, scaleSmall);
        }
        c.drawPath(p, dst);
        Matrix mat = new Matrix();
        mat.setScale(1f / scaleSmall, 1f / scaleSmall);
        ((Canvas) context).drawBitmap(b, mat, shapePaint);
        b.recycle();
    }
    
    /**
     * Paints a path defined by the {@code Shape} with a color fill.
     * 
     * @param shape   the vector to draw
     * @param color   the fill color
     */
    @Override
    public final void fillShapeWithColor(Shape shape, int color) {
    	Path p = buildPath(shape);
        shapePaint.setColor(color);
        shapePaint.setStyle(Paint.Style.FILL);
        ((Canvas) this.context).drawPath(p, shapePaint);
    }

    /**
     * Paints a path defined by the {@code Shape} with a color outline.
     * 
     * @param shape   the vector to draw
     * @param color   the outline color
     */
    @Override
    public final void drawOutline(Shape shape, int color) {
    	Path p = buildPath(shape);
        shapePaint.setColor(color);
        shapePaint.setStyle(Paint.Style.STROKE);
        ((Canvas) this.context).drawPath(p, shapePaint);
    }

    /**
     * Fills a path defined by the {@code Shape} with black of the given alpha.
     * 
     * @param shape   the vector to draw
     * @param alpha   the alpha of the fill
     */
    public final void drawStroke(Shape shape, int alpha) {
    	Path p = buildPath(shape);
        shapePaint.setColor(0xFF000000);
        shapePaint.setAlpha(alpha);
        shapePaint.setStyle(Paint.Style.FILL);
        ((Canvas) this.context).drawPath(p, shapePaint);
        shapePaint.setAlpha(255);
    }

    /**
     * Paints a {@code Shape} with the radial gradient.
     * 
     * @param shape
     *            the vector to draw
     * @param cx_
     *            the x-coordinate of the center of the gradient
     * @param cy_
     *            the y-coordinate of the center of the gradient
     * @param r
     *            the radius for the gradient
     * @param color0
     *            the ARGB value at the center
     * @param color1
     *            the ARGB value at the edge
     */
    @Override
    protected final void drawArc(Shape shape, float cx_, float cy_, float r, int color0, int color1) {
        // A canvas that can be drawn directly gets a full-size gradient fill; any other goes
        // through the 0.15-scale bitmap.
        if (CanvasRegistry.canDrawDirectly((Canvas) context)) {
            fillPath(shape, new RadialGradient(cx_, cy_, r, color0, color1, Shader.TileMode.CLAMP));
        } else {
            float cx;
            float cy;
            float radius;
            
            Path p = buildPath(shape);
            RectF dummy = new RectF();
            boolean isRect = p.isRect(dummy);
            
            Shader shader;
            
            // For a rectangle the gradient is placed in the small bitmap's coordinates, e.g.
            // center (200, 100) with radius 50 becomes (30, 15) with radius 7.5.
            if (isRect) {
                cx = cx_ * scaleSmall;
                cy = cy_ * scaleSmall;
                radius = r * scaleSmall;
                shader = new RadialGradient(cx, cy, radius, color0, color1, Shader.TileMode.CLAMP);
            } else {
                cx = cx_;
                cy = cy_;
                radius = r;
                shader = new RadialGradient(cx, cy, radius, color0, color1, Shader.TileMode.CLAMP);
            }
            
            fillPathSmallScale(shape, shader);
        }
    }

    /**
     * Paints a {@code Shape} with the linear gradient.
     * 
     * @param shape
     *            the vector to draw
     * @param x0
     *            the x-coordinate of the start point
     * @param y0
     *            the y-coordinate of the start point
     * @param color0
     *            the ARGB value for the start point
     * @param x1
     *            the x-coordinate of the end point
     * @param y1
     *            the y-coordinate of the end point
     * @param color1
     *            the ARGB value for the end point
     */
    @Override
    protected final void drawArcSegment(Shape shape, float x0, float y0, int color0, float x1, float y1, int color1) {
        // Same split as drawArc, with a linear gradient.
        if (CanvasRegistry.canDrawDirectly((Canvas) context)) {
            fillPath(shape, new LinearGradient(x0, y0, x1, y1, color0, color1, Shader.TileMode.CLAMP));
        } else {
        	float x0_;
        	float y0_;
        	float x1_;
        	float y1_;
        	
        	Path p = buildPath(shape);
        	RectF dummy = new RectF();
        	boolean isRect = p.isRect(dummy);
        	
        	Shader shader;
        	// Rectangle endpoints are scaled by 0.15, e.g. (400, 0) becomes (60, 0).
        	if (isRect) {
	        	x0_ = x0 * scaleSmall;
	        	y0_ = y0 * scaleSmall;
	        	x1_ = x1 * scaleSmall;
	        	y1_ = y1 * scaleSmall;
	            shader = new LinearGradient(x0_, y0_, x1_, y1_, color0, color1, Shader.TileMode.CLAMP);
        	} else {
	        	x0_ = x0;
	        	y0_ = y0;
	        	x1_ = x1;
	        	y1_ = y1;
	        	shader = new LinearGradient(x0_, y0_, x1_, y1_, color0, color1, Shader.TileMode.CLAMP);
        	}
            fillPathSmallScale(shape, shader);
        }
    }

    /**
     * Paints a {@code Shape} with the given FillEffectRec.
     * 
     * @param shape
     *            the vector to draw
     * @param fillEffect
     *            the fill effect object to draw
     */
    @Override
    protected final void drawFill(Shape shape, final FillEffectRec fillEffect) {
        IShape tfShape = fillEffect.shape;
        FillFormat ff = tfShape.getFillFormat();
        // Without a fill format nothing is drawn.
        if (ff == null) {
            return;
        }

        // Opacity from 0 to 1 becomes an alpha from 0 to 255, truncated, so 0.5 gives 127.
        int foreColor = ff.getForeColor().withAlpha(tfShape, (int) (ff.getForeOpacity() * 255.0)).getRGB();
        int backColor = ff.getBackColor().withAlpha(tfShape, (int) (ff.getBackOpacity() * 255.0)).getRGB();
        
        Rectangle shapeBounds = shape.getBounds();
        double width = shapeBounds.getWidth();
        double height = shapeBounds.getHeight();
        // The shape's transform is built around this point: the bounds' origin plus half of d()
        // and c().
        double x = (width / 2.0 + shapeBounds.getX());
        double y = (height / 2.0 + shapeBounds.getY());
        AffineTransform mat = TransformUtil.createTransform(tfShape, (float)x,  (float)y);
        Shape tgt;
        Bitmap bmp;
        boolean drawDirect = CanvasRegistry.canDrawDirectly((Canvas) context);
        // Types 1, 2 and 3 use a pattern bitmap when the pattern index is not negative and the
        // shape's picture otherwise. A missing bitmap falls back to a solid fore color fill, as do
        // type 0 and unknown types.
        switch (ff.getFillType()) {
        case 0:
            fillShapeWithColor(mat.createTransformedShape(shape), foreColor);
            break;
        case 1:
        {
            // tile tinted with the fore and back colors, repeated over the shape
            tgt = mat.createTransformedShape(shape);
        	if (ff.getPatternIndex() >= 0) {
        		bmp = ImageCache.getColoredShapeBitmap(ff.getPatternIndex(), tfShape, ff.getForeColor().resolve(tfShape), ff.getBackColor().resolve(tfShape), null);
        	} else {
        		TFPicture pic = (TFPicture) ff.getAdditionalProperty(FillFormat.PICTURE);
        		bmp = ImageCache.getPictureBitmap(pic, PictureUtil.getImageOptions(tfShape), null);
        		if (bmp != null) {
        			bmp = ImageCache.mapBitmapColors(bmp, foreColor, backColor, false, null);
        		}
        	}
        		
            if (null != bmp) {
                BitmapShader bs = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                if (drawDirect) {
                    fillPath(tgt, bs);
                    // The shader stays in the static list until clearShaders().
                    shaders.add(bs);
                } else {
                	fillPathDownscaled(tgt, bs);
                }
            } else
            {
                fillShapeWithColor(tgt, foreColor);
            }
            break;
        }
        case 2:
        {
            // tile repeated over the shape
            tgt = mat.createTransformedShape(shape);
        	if (ff.getPatternIndex() >= 0) {
        		bmp = ImageCache.getColoredShapeBitmap(ff.getPatternIndex(), tfShape, ff.getForeColor().resolve(tfShape), ff.getBackColor().resolve(tfShape), null);
        	} else {
        		TFPicture pic = (TFPicture) ff.getAdditionalProperty(FillFormat.PICTURE);
        		bmp = ImageCache.getPictureBitmap(pic, PictureUtil.getImageOptions(tfShape), null);
        	}

            if (null != bmp) {
                BitmapShader bs = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                if (drawDirect) {
                    fillPath(tgt, bs);
                    shaders.add(bs);
                } else {
                	fillPathDownscaled(tgt, bs);
                }
            } else
            {
                fillShapeWithColor(tgt, foreColor);
            }
            break;
        }
        case 3:
        {
            // bitmap stretched to the bounds of the shape
            tgt = mat.createTransformedShape(shape);
        	if (ff.getPatternIndex() >= 0) {
        		bmp = ImageCache.getColoredShapeBitmap(ff.getPatternIndex(), tfShape, ff.getForeColor().resolve(tfShape), ff.getBackColor().resolve(tfShape), null);
        	} else {
        		TFPicture pic = (TFPicture) ff.getAdditionalProperty(FillFormat.PICTURE);
        		bmp = ImageCache.getPictureBitmap(pic, PictureUtil.getImageOptions(tfShape), null);
        	}

            if(bmp != null) {
	            Rectangle bound = tgt.getBounds();
	            // The bitmap is stretched to the transformed shape's bounds and clamped, so it is
	            // drawn once, not tiled.
	            Bitmap bitmap = Bitmap.createScaledBitmap(bmp, bound.width, bound.height, true);
	            if (drawDirect) {
	            	fillPath(tgt, new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	            } else {
	            	fillPathDownscaled(tgt, new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	            }
            } else {
            	fillShapeWithColor(tgt, foreColor);
            }
            break;
        }
        case 10:
        {
            // the fill paint is built by PaintFactory; when not drawn directly
            // it is drawn at a tenth of the size and scaled back up
            Path path = buildPath(shape);
            java.awt.geom.GeneralPath geomPath = PathPool.obtain(shape);
            Canvas cv = (Canvas) this.context;
            // createGradientPaint is given shapePaint and its result replaces shapePaint; it may return null.
            this.shapePaint = PaintFactory.applyFill(cv, tfShape, ff, (int) shapeBounds.getWidth(), (int) shapeBounds.getHeight(), null, this.shapePaint, geomPath, path);
            if (this.shapePaint == null) {
                PathPool.recycle(geomPath);
                // A fresh paint keeps shapePaint non-null for later fills, and nothing is drawn.
                this.shapePaint = PaintFactory.createPaint();
                break;
            }
            if (drawDirect) {
                PathPool.recycle(geomPath);
                cv.drawPath(path, this.shapePaint);
                // The gradient shader is removed so later fills through shapePaint don't reuse it.
                this.shapePaint.setShader(null);
                break;
            }
            // Cleared before copying, so dst starts without the shader.
            this.shapePaint.setShader(null);
            float w = (float) shapeBounds.getWidth();
            float h = (float) shapeBounds.getHeight();
            Paint fillPaint = this.shapePaint;
            boolean isRect = path.isRect(new RectF());
            // The bitmap is a tenth of the shape bounds, e.g. 300x200 gives 30x20; bounds under 10
            // pixels still give at least one pixel each way.
            Bitmap b = Bitmap.createBitmap(Math.max(1, (int) (scaleTiny * w)), Math.max(1, (int) (scaleTiny * h)), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Paint dst = new Paint(fillPaint);
            Paint gradientPaint;
            // A rectangle gets a gradient sized for the small bitmap on an unscaled canvas; other
            // paths get a full-size gradient on a canvas scaled by 0.1.
            if (isRect) {
                gradientPaint = PaintFactory.applyFill(c, tfShape, ff, w * scaleTiny, h * scaleTiny, null, dst, geomPath, path);
            } else {
                gradientPaint = PaintFactory.applyFill(c, tfShape, ff, w, h, null, dst, geomPath, path);
            }
            if (gradientPaint != null) {
                if (!isRect) {
                    c.scale(scaleTiny, scaleTiny);
                }
                c.drawPath(path, gradientPaint);
                Matrix m = new Matrix();
                m.setScale(1f / scaleTiny, 1f / scaleTiny);
                ((Canvas) this.context).drawBitmap(b, m, fillPaint);
                b.recycle();
            }
            PathPool.recycle(geomPath);
            break;
        }
        default:
        	tgt = mat.createTransformedShape(shape);
            fillShapeWithColor(tgt, foreColor);
            break;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void drawPlot(ChartTextLayout textLayout, Rectangle bounds) {
    	
    	//get text related properties
    	TextStyle textElem = textLayout.textElement;
    	TextRun[] textRuns = textElem.runs;
    	String text = textElem.text;
    	FontFormat fmt = textLayout.textFormat;
    	CellFormatState axisInfo = textLayout.axisInfo;
    	float fontSize = textLayout.fontSize;
    	int h = textLayout.alignX;
    	int v = textLayout.alignY;
    	short orientation = textLayout.orientation;
    	
    	//get paint area related properties
        final int x = bounds.x;
        final int y = bounds.y;
        final int w = bounds.width;
        final int h2 = bounds.height;
    	
        //in case the text requires special processing
        if(textElem.transformType != 0) {
        	labelText.setChars(text.toCharArray());
        	text = labelText.getText();
        }
        
        final Canvas cv = (Canvas)this.context;
        
        // Styled runs are laid out by PaintUtils: a null result from breakIntoLines draws one
        // aligned line, otherwise the lines are drawn as a paragraph.
        if(textRuns != null) {
        	
        	TextLine l = new TextLine(baseTextPaint, fontSize);
        	ArrayList rets = PaintUtils.breakIntoLines(l, textLayout.chartStyle, fmt, text, textRuns, fontSize);
        	
        	//get the properties applied to the text run (besides color)
        	com.tf.thinkdroid.calcchart.view.util.TextRun tmpRun = l.getRun(0);
        	Paint paint = tmpRun.getPaint();
        	fmt = tmpRun.getFont();
            
        	if(rets == null) {
                PaintUtils.drawAlignedLine(cv, paint, l, fmt, axisInfo, fontSize,
                        0, 0, h, v,
                        x, y, w, h2, false, false, false);
        	}
        	else {
	        	PaintUtils.drawParagraphAligned(cv, paint, rets, fmt, 
	        			axisInfo, fontSize, 0, 0,
	        			h, v, x, y, w, h2, false, false);
        	}
        	
        }
        else {
        	//if the text is wider than the area, break it between characters
            if(textElem.wrapText) {
            	char[] arr = text.toCharArray();
            	
            	// Wrapping happens only when the whole string measures wider than w.
            	if (this.measureString( this.getFormatIndex(fmt), text) > w) {
                    StringBuilder sb = new StringBuilder();
                    float len = 0;
                	for(int i=0; i < arr.length; i++) {
                		// Each character's width includes the minimum indent on both sides, so the
                		// sum is wider than measureString of the same text.
                		float len2 = this.measureChars(this.getFormatIndex(fmt), arr, i, 1);
                		// A character that would pass w starts a new line; if the first character
                		// alone is wider than w, the text begins with a line break.
                		if(w < (len + len2)) {
                			sb.append('\n');
                			sb.append(arr[i]);
                			len = len2;
                		}
                		else {
                			sb.append(arr[i]);
                			len += len2;
                		}
                	}
                	text = sb.toString();
            	}
            	
            	
            }

        	textPaint.setColor(axisInfo.getHeight((byte) com.tf.cvchart.doc.util.ChartUtil.toBiffIndex(fmt.color & 0xFF)) | 0xFF000000);
        	// Code 10 is the line feed, so text with line breaks is drawn one paragraph line per
        	// piece.
        	if(text.indexOf(10) >= 0) {
        		PaintUtils.drawParagraph(cv, textPaint, text.split("\n"),
        			fmt, fontSize, 0, 0, h, v,
        			x, y, w, h2, false, false);
        	}
        	else {
                PaintUtils.drawStringLine(cv, textPaint, text, fmt, fontSize, 0, 0, h, v,
                        x, y, w, h2, false, false, false, false, orientation);
        	}

        	// Restores textPaint to the template state in baseTextPaint for the next measurement.
        	textPaint.set(baseTextPaint);
        }
    }
     
    /**
     * Set the scale size for this device
     * 
     * @param scale			scale size you want
     */
    @Override
    public final void setScale(float scale) {
    	super.setScale(scale);
    	
        // baseTextPaint is the template textPaint is reset to, so its text size must follow the
        // scale or measuring would start from the old size.
        float fontSize = FontFormat.computePixels(FontTable.defaultHeight, this.scale);
    	baseTextPaint.setTextSize(fontSize);
    }
    
    /**
     * Begins a new paint event.
     */
    @Override
    public final void beginPaint() {
        // save flag 2 keeps the clip
        int i = ((Canvas)this.context).save(2);
        IntStack stack = this.saveStack;
        // The save-count stack doubles when full, e.g. from 4 to 8 entries.
        if (stack.size >= stack.data.length) {
            int[] grown = new int[stack.data.length << 1];
            System.arraycopy(stack.data, 0, grown, 0, stack.size);
            stack.data = grown;
        }
        // Each beginPaint pushes one count and must be matched by one endPaint.
        stack.data[stack.size++] = i;
    }
  
    /**
     * Ends the current paint event.
     */
    @Override
    public final void endPaint() {
        // An endPaint with no matching beginPaint does nothing.
        if(saveStack.size > 0) {
            Canvas cv = (Canvas)this.context;
            IntStack stack = this.saveStack;
            if (stack.size <= 0) {
                throw new IllegalStateException("The stack is empty");
            }
            // Restoring to the count also undoes any saves made after the matching beginPaint,
            // including the clip set by fillRect.
            cv.restoreToCount(stack.data[--stack.size]);
        }
    }
    
    /**
    * Translates the canvas by the given offset.
    * 
    * @param x     the x offset
    * @param y     the y offset
    */
    @Override
    public final void drawPoint(int x, int y) {
    	((Canvas)this.context).translate(x, y);
    }
    
    /**
     * Intersects the canvas clip with the given rectangle.
     * 
     * @param x   the left edge
     * @param y   the top edge
     * @param w   the width
     * @param h   the height
     */
    @Override
    public final void fillRect(int x, int y, int w, int h) {
        ((Canvas)this.context).clipRect(x, y, x + w, y + h);
    }

    /**
     * Returns the line style renderer for drawing a series.
     */
    @Override
    public final LineStyleRenderer createCanvas() {
        // Each call returns a new renderer with its own stroke paint.
        return new StrokeRenderer();
    }
    
    /**
     * Calculates the line height with the specified font format.
     * 
     * @param fm    the font format with the calculating font
     * @return      the line height with the specified font
     */
    @Override
    protected final float measureFormat(FontFormat fm) {
        textPaint.setTextSize(fm.getPixelHeight(this.scale));
        textPaint.getFontMetrics(this.fm);
        textPaint.set(baseTextPaint);
        
        // Android ascent is negative, so the height is its magnitude plus descent and leading,
        // e.g. ascent -12, descent 3 and leading 1 give 16.
        return -this.fm.ascent + this.fm.descent + this.fm.leading;
    }
    
    /**
     * Calculates string width with the specified font format.
     * 
     * @param formati   the index of the font format
     * @param str       the calculating string
     * @return          the width (an integer value) with the specified font
     */
    @Override
    public final int measureString(int formati, String str) {
		PaintUtils.applyFont(textPaint, this.getFormat(formati), scale);

        // The width is truncated toward zero.
        int width = (int) textPaint.measureText(str);
        textPaint.set(baseTextPaint);
        return width;
    }
    
    /**
     * Calculates the width of one character plus the minimum indent on both sides.
     * 
     * @param formati   the index of the font format
     * @param data      the characters
     * @param offset    the index of the character to measure
     * @param length    not used, one character is measured
     * @return          the width (an integer value)
     */
    @Override
    public final int measureChars(int formati, char[] data, int offset, int length) {
    	FontFormat fm = this.getFormat(formati);
    	
		PaintUtils.applyFont(textPaint, fm, scale);

        // Only data[offset] is measured; length is ignored.
        int width = (int) (PaintUtils.getMinimumIndent(textPaint, scale) * 2f + textPaint.measureText(data, offset, 1));
        textPaint.set(baseTextPaint);
        return width;
    }
    
    @Override
    public final double measureText(String text, int bW, boolean sK, boolean aM) {
    	return super.measureText(text, bW, sK, aM);
    }

    @Override
    public final int measureTextLength(String text, int bW, boolean sK) {
    	return super.measureTextLength(text, bW, sK);
    }
    
    /**
     * Calculates the width of a string plus the minimum indent on both sides.
     * 
     * @param i     the index of the font format
     * @param s     the calculating string
     * @return      the width (an integer value)
     */
    @Override
    public final int lookupString(int i, String s) {
        FontFormat f = this.getFormat(i);
        PaintUtils.applyFont(textPaint, f, this.scale);

        int width = (int) (PaintUtils.getMinimumIndent(textPaint, scale) * 2f + textPaint.measureText(s));
        textPaint.set(baseTextPaint);
        return width;
    }
    
    /**
     * Gets the pen holding the font metrics of the specified format.
     * 
     * @param i		the index of the font format
     * @return		a pen with the font metrics
     */
    @Override
    public final AbstractPen getPen(int i) {
        FontFormat f = this.getFormat(i);
        PaintUtils.applyFont(textPaint, f, this.scale);
        
        // getFontMetrics() with no argument returns a new object, so the pen keeps the metrics
        // after textPaint is reset.
        Pen pen = new Pen(textPaint.getFontMetrics());
        textPaint.set(baseTextPaint);
        return pen;
    }

}
