/*
 * Draws one non-group drawing shape onto an Android Canvas. drawShapeContent saves the canvas,
 * drops size-keyed caches and translates, then either paints through drawShape or, when the shape
 * has effects or a 3D scene, hands off to an effects drawer that calls back into this renderer.
 * drawShape layers an optional legacy outer shadow, then fill, picture and outline under the shape
 * matrix, and finally text under its own text matrix. Fill, outline, inner and edge paths and the
 * shape matrix are built lazily and kept until the drawn size changes. A parent group renderer, a
 * canceler and a text context are injected through setters and read by every drawing step.
 */
package com.tf.thinkdroid.drawing.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelXorXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lordedor.TestImageEffects.ImageEffects;
import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.ImageOptions;
import com.tf.common.util.GeometryPool;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.Bounds;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.Positionable;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.TransformUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.thinkdroid.common.util.PaintPool;
import com.tf.thinkdroid.drawing.image.GradientKey;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.view.effects.Effect;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.tf.thinkdroid.print.PrintUtils;
import com.seltatec.android.replay2d.Replay2dCanvas;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * IShape를 그리는 Class
 */
public class BaseShapeRenderer implements BoundedDrawable, ShapeDrawable {
	
	/**
	 * Fixed at construction; every draw reads its formats, type and geometry from it.
	 */
	final protected IShape shape;
	/**
	 * Set by setCanceler; passed to the image and paint factories and checked by isImageReady.
	 */
	protected ImageOptions imageLoader;
	/**
	 * When set, fills that follow the group fill (type 12) and non-rotating fills are drawn in the
	 * root group's coordinates.
	 */
	protected GroupDrawable parentRenderer;
	/**
	 * Created on the first draw that needs effects or 3D and reused for all later draws.
	 */
	protected Effect effectRenderer;
	/**
	 * drawTextBody draws nothing while this is null.
	 */
	protected RenderContext textRenderer;
	
	/**
	 * -1 marks the size as unknown, so getWidth and getHeight compute it from the shape anchor;
	 * after a draw these hold the last boundsRect size.
	 */
	protected int cachedWidth = -1;
	protected int cachedHeight = -1;
	
	/**
	 * The four paths and the matrix are valid only for the size in cachedWidth and cachedHeight;
	 * resetCache clears them together.
	 */
	protected Path cachedFillPath;
	protected Path cachedOutlinePath;
	protected Path cachedInnerPath;
	protected Path cachedEdgePath;
	protected Matrix cachedMatrix;
	
	/**
	 * Set by setBounds; the grouped branch of drawFill uses its center, so it must be set before a
	 * grouped shape without effects is filled.
	 */
	protected Rectangle bounds;
	
	public BaseShapeRenderer(IShape shape){
		this.shape = shape;
	}
	
	/**
	 * Clears caches only when the size differs: two draws at 200x100 reuse the same paths, while a
	 * following draw at 300x100 clears all five.
	 */
	private void resetCache(int width, int height) {
		
		if (width != cachedWidth || height != cachedHeight) {
			
			cachedWidth = width;
			cachedHeight = height;
			
			cachedMatrix = null;
			cachedFillPath = null;
			cachedOutlinePath = null;
			cachedInnerPath = null;
			cachedEdgePath = null;
		}
	}
	
	private static boolean isTextShape(IShape shape)
	{
		return ShapeTypeUtil.isTextShape(shape.getShapeType());
	}
	
	/**
	 * Lazily fills the cached size from the shape geometry the first time it is needed.
	 */
	private int getWidth(){
		if(cachedWidth < 0){
			computeSize();
		}
		return cachedWidth;  
	}
	
	private int getHeight(){
		if(cachedHeight < 0){
			computeSize();
		}
		return cachedHeight;
	}
	
	/**
	 * Uses the anchor when the bounds are positionable, else the coordinate-space bounds; sizes
	 * are truncated and negatives become 0, so a width of 120.7 gives 120.
	 */
	private void computeSize(){
		IShape shape = this.shape;
		Bounds bb = shape.getBounds();
		Rectangle2D shapeBounds;
		if(bb instanceof Positionable) {
			shapeBounds = ((Positionable) bb).getAnchor(shape);
		} else {
			shapeBounds = shape.getCoordinateSpace().getBounds();  
		}
		cachedWidth = Math.max(0, (int) shapeBounds.getWidth());
		cachedHeight = Math.max(0, (int) shapeBounds.getHeight());
	}
	
	/**
	 * True only when a canceler is set and reports canceled; drawText then throws
	 * DrawingRenderingCanceledException.
	 */
	private boolean isImageReady(){
		return imageLoader != null && imageLoader.isCanceled();
	}

	@Override
	public final void draw(Canvas canvas, Rect rect) {
		// The translation is the rectangle's top-left corner and the scale is 1.
		draw(canvas, rect, new RectF(rect), 1f);
	}

    /**
	 * scale 값은 사용되지 않고 1로 그린다.
	 * 
	 * @param canvas
	 * @param rect
	 * @param scale
	 */
	@Override
	public final void draw(Canvas canvas, Rect rect, float scale) {
		// The scale argument is ignored and 1 is used, as the comment above says.
		draw(canvas, rect, new RectF(rect), 1f);
	}
	
	/**
	 * @param canvas
	 * @param clip
	 * @param rect
	 */
	@Override
	public final void draw(Canvas canvas, Rect clip, RectF rect) {
		draw(canvas, clip, rect, 1f);
	}
	
	@Override
	public void draw(Canvas canvas, Rect clip, RectF rect, float scale) {
		// Translates by the target rectangle's top-left corner, so shape geometry is drawn
		// relative to (0, 0).
		drawShapeContent(canvas, clip, rect, rect.left, rect.top, scale);
	}
	
	public final void draw(Canvas canvas, Rect clip, float translateX,float translateY, float scale) {
	    // The clip rectangle doubles as the target rectangle; the translation comes from the
	    // arguments and the scale argument is replaced by 1.
	    drawShapeContent(canvas, clip, new RectF(clip), translateX, translateY, 1f);
	}
	
	/**
     * 실제로 Shape를 그리는 곳
     * 
     * @param canvas
     * @param boundsRect
     * @param rect
     * @param dx
     * @param dy
     * @param scale
     */
	private void drawShapeContent(Canvas canvas, Rect boundsRect, RectF rect, float dx, float dy, float scale) {
	    IShape shape = this.shape;
        // Hidden shapes are skipped only for shape or textbox types; hidden shapes of other types
        // are still drawn.
        if (shape.isHidden() && ShapeTypeUtil.isShapeOrTextbox(shape.getShapeType())) {
            return;
        }
        
        // Everything done below, including the translation and whatever the effects drawer
        // changes, is undone by the restore at the end.
        int anchor = canvas.save();
        
        resetCache(boundsRect.width(), boundsRect.height());
        
        // translate
        canvas.translate(dx, dy);
        
        Shape3DFormat s3df = shape.getShape3DFormat();
        // 3D drawing needs both a 3D format and a scene in it.
        boolean use3D = (s3df != null && s3df.getScene3D() != null);

        // effect도 3D도 없으면 직접 그린다.
        if (!ShapeTypeUtil.hasEffects(shape) && !use3D) {
            drawShape(canvas, shape, boundsRect, rect, scale, true);
        } 
        // effect나 3D가 있으면 effect renderer로 그린다.
        else {
            // The drawer is picked once, by whether the native effects library loads, and kept for
            // later draws.
            if (effectRenderer == null) {
                if(ImageEffects.loadNativeLibrary()) {
                    effectRenderer = new ShapeEffectsDrawer(this);
                } else {
                    effectRenderer = new LegacyEffectsDrawer(this);
                }
            }

            effectRenderer.draw(canvas, shape, boundsRect, rect, scale);
        }

        canvas.restoreToCount(anchor);	    
	}
	
	
	/**
	 * w, h는 fill영역이다.
	 * 
	 * @param canvas
	 */
	public final void drawShape(Canvas canvas, IShape shape, Rect boundsRect, RectF rect, float scale, final boolean bCanBeShape) {
		// Clears the caches first, because the effects drawers may call this directly without
		// going through drawShapeContent.
		int type = shape.getShapeType();
		
		// cache가 사용되는 경우 size가 변경되면 다시 만들어야 한다.
		resetCache(boundsRect.width(), boundsRect.height());
		
		float w = rect.width();
		float h = rect.height();
		
		// Outermost save; everything done in this method, including the text matrix, is undone at
		// the end.
		int anchor = canvas.save();
		
		boolean bHasShadow = shape.isShadowOK();
		boolean bHasFill = shape.isFillOK();
		boolean bHasLine = shape.isStrokeOK();

		// For shape and textbox types, fill and line also need a filled or stroked format. Without
		// a resolve parent, the format must also be defined on the shape itself. Other types rely
		// on isFillOK and isStrokeOK alone.
		boolean bShapeOrTextBox = ShapeTypeUtil.isShapeOrTextbox(type);
		if (bShapeOrTextBox) {
			if (shape.getResolveParent() != null) {
				bHasFill &= shape.getFillFormat().isFilled();
				bHasLine &= shape.getLineFormat().isStroked();
			}
			else {
				bHasFill &= shape.isDefined(IShape.FILL_FORMAT_KEY) && shape.getFillFormat().isFilled();
				bHasLine &= shape.isDefined(IShape.LINE_FORMAT_KEY) && shape.getLineFormat().isStroked();
			}
		}
		
		/*
		 *  draw outer shadow (if has)
		 */
		// native effect를 사용한다면 legacy form 의 shadow 를 그리지 않는다.
		if (bHasShadow && ImageEffects.loadNativeLibrary() == false) {
			
			OuterShadowFormat outerShadow = shape.getOuterShadowFormat();
			if (outerShadow != null && outerShadow.isVisible()) {
				// bShapeOrTextBox makes drawShadow include the fill path even when the shape is
				// not filled.
				drawShadow(canvas, shape, outerShadow, w, h, scale, bShapeOrTextBox);
			}
		}
		
		/*
		 * Drawing shape...
		 */
		int anchor2 = canvas.save();

	    Matrix matrix = getMatrix(w, h);
		if(!matrix.isIdentity()){
			canvas.concat(matrix);
		}
		
		// A zero width or height skips fill and picture, but the line below is still drawn.
		if (w != 0 && h != 0) {
			/*
			 * Draw Fill
			 */
			 
			fillBlock:
			if (bHasFill) {

			    // The nearest ancestor whose fill type is not 12; its fill format decides whether
			    // anything is filled.
			    IShape root = resolveFillGroup(shape);
			    FillFormat fillFormat = root.getFillFormat();
			    if(fillFormat.isFilled()) {
			        // group의 fill을 따르는 shape은 group 좌표계에서 그린다.
        			if (shape.getFillFormat().getType() == 12 && parentRenderer != null) {
        			    
        			    Path path = getFillPath(w, h);
        			    if(path != null) {
        			        int anchor3 = canvas.save();
        			        // Clips to the shape's fill outline in shape coordinates, then the
        			        // matrix is switched so the group-wide fill shows only through this
        			        // shape.
        			        canvas.clipPath(path, Region.Op.REPLACE);
        			        
        			        // When printing, the current matrix is cancelled by concatenating its
        			        // inverse and the parent's matrix is concatenated, which gives the
        			        // same result as the setMatrix call on the other branch but uses only
        			        // concat.
        			        if(PrintUtils.isPrinting(canvas)) {
        			            // reset canvas
        			            Matrix invertMatrix = new Matrix();
        			            canvas.getMatrix().invert(invertMatrix);
        			            canvas.concat(invertMatrix);
        			            
        			            canvas.concat(parentRenderer.getMatrix());
        			        }
        			        else {
        			            canvas.setMatrix(parentRenderer.getMatrix());
        			        }
        			        
        			        Rectangle groupBounds = parentRenderer.getGroupBounds(false);
        			        boolean gradientPDF = false;
        			        root = resolveFillGroup(shape);
        			        // If the root's gradient (type 10) or its picture rotates with the
        			        // shape, the group-wide fill is drawn in the group's inner bounds
        			        // under the root's shape matrix, so it turns with the group. Otherwise
        			        // it is only offset to the group bounds.
        			        if(root.getFillFormat().getType() == 10) {
        			            if(root.getFillFormat().getGradient().isRotateWithShape()) {
        			                gradientPDF = true;
        			            }
        			        } 
        			        else if(root.getBlipFormat().isRotateWithShape()) {
        			            gradientPDF = true;
        			        }
        			        
        			        if(gradientPDF) {
                                Rectangle innerBounds = parentRenderer.getInnerBounds(groupBounds);
                                canvas.translate(innerBounds.x, innerBounds.y);
                                
                                Matrix shapeMatrix = ShapeMatrices.getShapeMatrix(root, innerBounds.width, innerBounds.height);
                                canvas.concat(shapeMatrix);
                            }
        			        else {
        			            canvas.translate(groupBounds.x, groupBounds.y);
        			        }
        			        // Pooled geometry covering the whole group; it is returned to the pool
        			        // on both the normal path and the early break.
        			        java.awt.geom.GeneralPath geom = GeometryPool.obtain(new Rectangle(0, 0, groupBounds.width, groupBounds.height));
        	
        			        // group 영역 전체를 채우는 rect path
        			        Path path2 = ShapePathFactory.createRectPath(0, groupBounds.width, groupBounds.height);
        			        Paint paint = PaintPool.obtain();
        			        if(TfPdfDocument.isCanvasPrintable(canvas)) {
        			            paint = PaintFactory.applyFill(canvas, root, fillFormat, groupBounds.width, groupBounds.height, imageLoader, paint, geom, path2);
        			            // A null paint restores the clip, returns the geometry and leaves
        			            // fillBlock, so picture and line are still drawn; the pooled paint
        			            // is not recycled here.
        			            if(paint == null) {
        			                canvas.restoreToCount(anchor3);
        			                GeometryPool.recycle(geom);
        			                break fillBlock;
        			            }
        			            canvas.drawRect(0, 0, groupBounds.width, groupBounds.height, paint);
        			        }
        			        else {
        			            // Screen drawing goes through the one-fifth-size bitmap in
        			            // drawCachedFill.
        			            drawCachedFill(canvas, shape, fillFormat, groupBounds.width, groupBounds.height, paint, geom, path2);
        			        }
                            canvas.restoreToCount(anchor3);
        			        
        			        // Runs after the clip restore, in shape coordinates; forType can
        			        // return null for types that have no extra renderer.
        			        ShapeRenderer shapeRenderer = ShapeRenderer.forType(shape.getShapeType());
                            if (shapeRenderer != null) {
                                shapeRenderer.draw(canvas, shape, w, h);
                            }
                            
                            GeometryPool.recycle(geom);
                            PaintPool.recycle(paint);
        			        
        			    }
			        } else {
			            drawFill(canvas, shape, fillFormat, w, h, false);
			        }
			    }
			}

			/*
			 * Draw Picture
			 */
			if (bShapeOrTextBox) {
				// The picture is drawn for shape and textbox types even when there is no fill, and
				// drawBlip returns early when no image is found.
				drawPicture(canvas, shape, shape.getBlipFormat(), w, h);
			}
		}

		/*
		 * Draw Line
		 */
		if (bHasLine) {
			drawLine(canvas, shape, shape.getLineFormat(), w, h, scale);
		}
		canvas.restoreToCount(anchor2);

		/*
		 * Draw Text if this is a text shape
		 */
		if (isTextShape(shape) && bCanBeShape) {

            ClientTextbox textbox = shape.getClientTextbox();

            if (textbox != null) {
				TextFormat textFormat = shape.getTextFormat();
				// Applied on top of the translated canvas, after the shape matrix was restored.
				Matrix textMatrix = ShapeMatrices.getTextMatrix(shape, textFormat, w, h);
				if(!textMatrix.isIdentity()){
		            canvas.concat(textMatrix);
		        }
				drawTextBody(canvas, shape, textFormat, textbox, (int) w, (int) h, imageLoader, scale);
			}
			else {
				isTextShape(shape);
			}
		}

		canvas.restoreToCount(anchor);		
	}
	
	/**
	 * Does nothing when the fill path is null. A fill whose picture rotates with the shape is
	 * drawn in shape coordinates. Any other fill is drawn in unrotated coordinates over the
	 * bounding box of the rotated geometry, clipped to the shape outline.
	 */
	private void drawFill(Canvas canvas, IShape shape, Format _fill, float w, float h, boolean bFillWithOrigin) {
		Path path = getFillPath(w, h);
		
		if (path != null) {
		    FillFormat fill = (FillFormat) _fill;
		    BlipFormat bf = shape.getBlipFormat();
		    if (bf.isRotateWithShape()) {
			    java.awt.geom.GeneralPath geom = null;
			    if(shape instanceof AutoShape){
			        // Only AutoShapes get geometry; for other shapes the paint factory receives
			        // null.
			        geom = createGeometry(0, w, h);
			    }

			    Paint paint = PaintPool.obtain();
			    // need to dump gradient paint in case of PDF output
				boolean usePaint = TfPdfDocument.isCanvasPrintable(canvas);
				
	            int t = fill.getType();
                // PDF-printable canvases always use a direct paint. Printing also uses one for
                // fill types other than 10, 3 and 2, and those three go through drawCachedFill.
                if(PrintUtils.isPrinting(canvas) && t != 10 && t != 3 && t != 2) {
                    usePaint = true;
                }			    
				
				
				if (usePaint) {
					paint = PaintFactory.applyFill(canvas, shape, fill, w, h, imageLoader, paint, geom, path);
				}
				// applyFill may return null, in which case nothing is painted but the extra type
				// renderer still runs.
				if (paint != null) {
		            if (usePaint) {
		                canvas.drawPath(path, paint);
		            } else {
		                drawCachedFill(canvas, shape, fill, w, h, paint, geom, path);
		            }
				}
				if(geom != null){
					GeometryPool.recycle(geom);
				}
				ShapeRenderer shapeRenderer = ShapeRenderer.forType(shape.getShapeType());
                if (shapeRenderer != null) {
                    shapeRenderer.draw(canvas, shape, w, h);
                }
                
                if(paint != null){
                    PaintPool.recycle(paint);
                }
			} else {
				int anchor = canvas.save();
                // REPLACE discards any earlier clip, so only the shape outline limits the fill
                // drawn below.
                canvas.clipPath(path, Region.Op.REPLACE);

			    java.awt.geom.GeneralPath geom = null;
				if(shape instanceof AutoShape){
				    geom = createGeometry(0, w, h);
				}
				
				// need to transform origin of coordinate for gradient
				Rectangle geomRect;
				if(parentRenderer != null && !ShapeTypeUtil.hasEffects(shape)) {
				    GroupDrawable gs = parentRenderer;
				    
    				// Climbs to the outermost group, so the fill is laid out in the root group's
    				// coordinate system.
    				while(gs.getParent() != null) {
    				    gs = gs.getParent(); // get the root group
    				}
    				
                    if(PrintUtils.isPrinting(canvas)) {
                        // reset canvas
                        Matrix invertMatrix = new Matrix();
                        canvas.getMatrix().invert(invertMatrix);
                        canvas.concat(invertMatrix);
                        
                        canvas.concat(gs.getMatrix());
                    }
                    else {
                        canvas.setMatrix(gs.getMatrix());
                    }
                    
                    // For positionable bounds the geometry is rebuilt from the shape anchor, laid
                    // out within the renderer bounds.
                    if(shape.getBounds() instanceof Positionable) {
                        Rectangle anchorBoundsForFill = ((Positionable) shape.getBounds()).getAnchor(shape);
                        if(geom != null){
                            GeometryPool.recycle(geom);
                        }
                        geom = ShapePathFactory.createShapeGeometry(shape, 0, anchorBoundsForFill, bounds);
                    }

                    // Combines the parent chain's transform with the shape's own transform about
                    // the center of bounds; the resulting bounding box sets where the fill
                    // rectangle starts and how large it is.
                    AffineTransform inverseTransform = this.parentRenderer.getTransform(this.parentRenderer, null);
                    inverseTransform.concatenate(TransformUtil.createTransform(shape, bounds.getCenterX(), bounds.getCenterY()));
                    geomRect = inverseTransform.createTransformedShape(geom).getBounds();
				    canvas.translate(geomRect.x, geomRect.y);
				}
				else {
	                Matrix matrix = ShapeMatrices.getShapeMatrix(shape, w, h, true);
	                canvas.concat(matrix);
					
					Rectangle clipRect = new Rectangle(0, 0, (int) w, (int) h);

                    // Without geometry the plain w x h rectangle is used. If the shape transform
                    // is a 90° turn about the center, a 100x50 shape gives a 50x100 box at (25,
                    // -25).
                    geomRect = TransformUtil.createTransform(shape, clipRect.getCenterX(), clipRect.getCenterY()).createTransformedShape(geom != null ? (java.awt.Shape) geom : clipRect).getBounds();
				    canvas.translate(geomRect.x, geomRect.y);
				}
				Paint paint = PaintPool.obtain();
				// applyFill은 null을 돌려줄 수 있다.
			    Paint drawPaint = PaintFactory.applyFill(canvas, shape, fill, geomRect.width, geomRect.height, imageLoader, paint, geom, path);
			    if(drawPaint != null){
			        canvas.drawRect(0, 0, geomRect.width, geomRect.height, drawPaint);
			    }
				// Restores the clip and matrix before the extra type renderer, which draws in
				// shape coordinates.
				canvas.restoreToCount(anchor);
				ShapeRenderer shapeRenderer = ShapeRenderer.forType(shape.getShapeType());
				if(shapeRenderer != null){
				    shapeRenderer.draw(canvas, shape, w, h);
				}
				// applyFill has already pooled the paint when it returns null.
				if(drawPaint != null){
				    PaintPool.recycle(drawPaint);
				}
			}
		}
	}

	/**
	 * fill type이 12인 동안 상위 GroupShape의 fill을 따른다.
	 * 
	 * @return fill을 가진 shape
	 */
	private IShape resolveFillGroup(IShape shape) {
		// Stops at the first shape whose fill type is not 12, or at a shape whose container is not
		// a group; a top group still using type 12 is returned as is.
		while (shape.getFillFormat().getType() == 12) {
		    if (shape.getContainer() instanceof GroupShape) {
		        shape = (GroupShape) shape.getContainer();
		    } else {
		        break;
		    }
		}
		return shape;
	}
	
	/**
	 * 축소된 bitmap에 fill을 그린 후 확대하여 canvas에 그린다.
	 * 
	 * @param canvas
	 */
	private void drawCachedFill(Canvas canvas, IShape shape, FillFormat fill, float w, float h, Paint paint, java.awt.geom.GeneralPath geom, Path path) {
        // Paints the fill into a bitmap at 0.2 scale and draws it back at 5x (0.2 * 25). A 500x250
        // fill uses a 100x50 bitmap, and sizes are truncated with a minimum of 1.
        Bitmap bitmap = null;
        final float SCALE = 0.2f;
        // Only while printing is the bitmap looked up in, and stored to, the thumbnail cache keyed
        // by shape and size; otherwise it is recycled after drawing.
        boolean hasCache = PrintUtils.isPrinting(canvas);
        if (hasCache) {
            GradientKey key = new GradientKey(shape, w, h);
            bitmap = (Bitmap) ImageCache.getThumbnailCache().get(key);
        }
        // Rectangular paths and type 10 fills get their paint built at the reduced size; other
        // shapes get a full-size paint on a canvas scaled by 0.2.
        boolean simpleShape = (path.isRect(new RectF()) || fill.getType() == 10);
        if (bitmap == null) {
            java.awt.geom.GeneralPath geomCache = geom;
            if (hasCache && simpleShape) {
                // scale cache geometry
                AffineTransform af = AffineTransform.getScaleInstance(SCALE, SCALE);
                geomCache = new java.awt.geom.GeneralPath(af.createTransformedShape(geom));
                if (fill.getType() == 10) {
                    // scale cache path also
                    Matrix m = new Matrix();
                    m.postScale(SCALE, SCALE);
                    // Copies the path before scaling, so the cached fill path keeps its full size.
                    path = new Path(path);
                    path.transform(m);
                }
            }

            bitmap = Bitmap.createBitmap(Math.max(1, (int) (SCALE * w)), Math.max(1, (int) (SCALE * h)), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bitmap);
            Paint cachedPaint = new Paint(paint);
            if (simpleShape) {
                cachedPaint = PaintFactory.applyFill(cv, shape, fill, SCALE * w, SCALE * h, imageLoader, cachedPaint, geomCache, path);
            } else {
                cachedPaint = PaintFactory.applyFill(cv, shape, fill, w, h, imageLoader, cachedPaint, geomCache, path);
            }

            if (cachedPaint != null) {
                if (!simpleShape) {
                    cv.scale(SCALE, SCALE);
                }
                cv.drawPath(path, cachedPaint);
            }

            if (hasCache) {
                ImageCache.getThumbnailCache().put(new GradientKey(shape, w, h), bitmap);
            }
        }
        Matrix bm = new Matrix();
        bm.setScale(0.2f * 25, 0.2f * 25);
        // The caller's paint is used to draw the bitmap, so its alpha and transfer mode also
        // apply.
        canvas.drawBitmap(bitmap, bm, paint);
        if (!hasCache) {
            bitmap.recycle();
        }
	}

    /**
     * path를 생성해 낸다
     * 
     * @param type
     * @param width
     * @param height
     * @return
     */
    private Path createPath(int type, float width, float height)
    {    
        // The outer bounds come from the cached size, which after resetCache equals the drawn
        // bounds; the frame is the w x h fill area. Type is 0 for fill, 1 outline, 2 inner and 3
        // edge.
        Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
        Rectangle2D.Float frameBounds = new Rectangle2D.Float(0, 0, width, height);
        
        return ShapePathFactory.createShapePath(shape, type, bounds, frameBounds);
    }
    
    /**
     * path를 위한 graphics를 생성
     * 
     * @see {@link BaseShapeRenderer#createPath(int, float, float)}
     * @param type
     * @param width
     * @param height
     * @return
     */
    protected final java.awt.geom.GeneralPath createGeometry(int type, float width, float height) {
        // Same inputs as createPath, but returns AWT geometry for the paint factories and
        // transforms.
        Rectangle bounds = new Rectangle(0, 0, getWidth(), getHeight());
        Rectangle2D.Float frameBounds = new Rectangle2D.Float(0, 0, width, height);
        return ShapePathFactory.createShapeGeometry(shape, type, bounds, frameBounds);
    }
    
    /**
     * draw image
     * blip의 crop을 적용하여 drawable을 그린다.
     * 
     * @param canvas
     * @param blip
     * @param w
     * @param h
     * @param drawable
     */
    protected final void drawBlip(Canvas canvas, BlipFormat blip, float w, float h, Drawable drawable) 
    {
    	if(drawable == null){
    		return;
    	}
    	
        RatioBounds crop = blip.getCrop();
        double leftCropping = crop.left;
        double topCropping = crop.top;
        double rightCropping = crop.right;
        double bottomCropping = crop.bottom;
        
        // Crop values are fractions of the picture. With left 0.1, right 0.6 and w 200, the scale
        // is 2 and the shift is -20, so picture x 20..120 fills canvas x 0..200.
        float scaleX = (float) (1 / (rightCropping - leftCropping));
        float scaleY = (float) (1 / (bottomCropping - topCropping));
        float translateX = (float) -(leftCropping * w);
        float translateY = (float) -(topCropping * h);
        
        boolean fromPDF = TfPdfDocument.isCanvasPrintable(canvas);
        if(fromPDF) {
            // A Replay2dCanvas gets the bitmap attached to its rendering before the drawable is
            // drawn.
            if(canvas instanceof Replay2dCanvas) {
                if((drawable instanceof BitmapDrawable)) {
                    Replay2dCanvas sharp = ((Replay2dCanvas) canvas);
                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                    sharp.rendering.attach(bmp);
                }
            }
            
            canvas.save();
            // Crops to the shape outline, or to the plain rectangle when there is no path.
            final Path clipPath = getFillPath(w, h);
            if(clipPath != null){
            	canvas.clipPath(clipPath);
            }
            else{
            	canvas.clipRect(0, 0, w, h);
            }
            canvas.scale(scaleX, scaleY);
            canvas.translate(translateX, translateY);           
            drawable.setBounds(0, 0, (int) w, (int) h);
            drawable.draw(canvas);
            canvas.restore();
        }
        else {
            // On screen the cropped picture is drawn into a one-fifth-size bitmap and scaled back
            // up, so the crop shift uses bw and bh.
            final float SCALE = 0.2f;
            int bw = Math.max(1, (int) (SCALE * w));
            int bh = Math.max(1, (int) (SCALE * h));

            Bitmap osi = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas gc = new Canvas(osi);

            // Draw the picture with cropping
            Paint cachedPaint = new Paint();
            
            gc.clipRect(0, 0, bw, bh);
            gc.scale(scaleX, scaleY);
            gc.translate((float) -(leftCropping * bw), (float) -(topCropping * bh));
            drawable.setBounds(0, 0, bw, bh);
            drawable.draw(gc);
            Matrix bm = new Matrix();
            // Undoes the one-fifth off-screen size. A 500 x 250 picture is drawn into a 100 x 50
            // bitmap and shown at 500 x 250 (w / bw, as bw is truncated).
            bm.setScale(w / bw, h / bh);
            canvas.drawBitmap(osi, bm, cachedPaint);
            // The temporary bitmap is freed right after use.
            osi.recycle();
        }
    }
    
    protected final void drawText(Canvas canvas, IShape shape, float w, float h, float scale) {
        ClientTextbox textbox = shape.getClientTextbox();
        if (textbox != null) {
            TextFormat textFormat = shape.getTextFormat();

            Matrix textMatrix;
            textMatrix = ShapeMatrices.getTextMatrix(shape, textFormat, w, h);
            
            // The canvas may be null here; the matrix is then skipped, but the text is still
            // drawn.
            if (!textMatrix.isIdentity() && canvas != null) {
                canvas.concat(textMatrix);
            }

            // A canceled load aborts the whole drawing with an exception instead of drawing text.
            if (isImageReady()) {
                throw new DrawingRenderingCanceledException();
            } else {
                drawTextBody(canvas, shape, textFormat, textbox, (int)w, (int)h, imageLoader, scale);
            }
        } else if (isTextShape(shape) && isImageReady()) {
            throw new DrawingRenderingCanceledException();
        }
    }
	
	protected void drawPicture(Canvas canvas, IShape shape, BlipFormat blip, float w, float h){
	    Drawable drawable = null;	    
	    if(PrintUtils.isPrinting(canvas)) {
	        // When printing, the bitmap is fetched for the shape's aspect ratio (w / h); on screen
	        // the cached drawable is used.
	        Bitmap bitmap = ImageCache.getShapeBitmapWithScale(blip.getImageId(), shape, imageLoader, w / h);
            drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
	    }
	    else {
	    	drawable = ImageCache.getDrawable(blip.getImageId(), shape, false, imageLoader);
	    }
	   
	    drawBlip(canvas, blip, w, h, drawable);
	}

	public void drawLine(Canvas canvas, IShape shape, LineFormat line, float w, float h, float scale) {
		// Returns at once when the line is not stroked.
		if (!line.isStroked()){
			return;
		}
		
		Path outlinePath = getOutlinePath(w, h);
		Path innerPath = getInnerPath(w, h);
		Path edgePath = getEdgePath(w, h);
		
		ImageOptions decoder = imageLoader; 
		// Lines with ends draw the inner and edge paths through LineRenderer and pass true for
		// paths that are not closed; the outline path is used only when there are no ends.
		if (line.hasLineEnds()) {
			Paint paint = PaintFactory.createLinePaint(canvas, shape, line, scale, decoder);
			if (innerPath != null) {
                boolean close = !(new PathMeasure(innerPath, false).isClosed());
				LineRenderer.drawLineWithEnds(canvas, line, innerPath, paint, close);
			}
			if (edgePath != null) {
                boolean close = !(new PathMeasure(edgePath, false).isClosed());
				LineRenderer.drawLineWithEnds(canvas, line, edgePath, paint, close);
			}
		} else if (outlinePath != null){
			
			Paint paint = PaintFactory.createLinePaint(canvas, shape, line, scale, decoder);
			float strokeWidth = PaintFactory.toPixels(line.getWidth(), scale);
			// PDF-printable canvases draw compound styles as vector paths.
			if(TfPdfDocument.isCanvasPrintable(canvas)){
				LineRenderer.drawStyledPath(canvas, paint, line.getCompoundType(), outlinePath, strokeWidth);
			}
			else{
				int cmpd = line.getCompoundType();
				Xfermode xfermode = paint.getXfermode();
				Paint curPaint = new Paint(paint);
				paint.setShader(null);
				RectF bounds = new RectF();
				outlinePath.computeBounds(bounds, false);
				// Screen drawing renders the outline into a bitmap the size of the outline bounds
				// and draws it at the canvas origin.
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int)bounds.width()), Math.max(1, (int)bounds.height()), Bitmap.Config.ARGB_8888);
				Canvas curCanvas = new Canvas(bitmap);
				
				// Types 1 to 3 stroke at full width, then XOR white at one third; type 4 strokes
				// full, XORs at two thirds, then draws plainly at one third. With width 9 that
				// gives 9 then 3, or 9, 6 and 3. Other types get one stroke with the paint's own
				// width.
				switch(cmpd){
					case 1:
					case 2:
					case 3:
						curPaint.setStrokeWidth(strokeWidth);
	                    curCanvas.drawPath(outlinePath, curPaint);
						curPaint.setXfermode(new PixelXorXfermode(Color.WHITE));
						curPaint.setStrokeWidth(strokeWidth/3);
						break;
					case 4:
						curPaint.setStrokeWidth(strokeWidth);
						curCanvas.drawPath(outlinePath, curPaint);
						
						curPaint.setXfermode(new PixelXorXfermode(Color.WHITE));
						curPaint.setStrokeWidth(2*strokeWidth/3);
						curCanvas.drawPath(outlinePath, curPaint);
						
						curPaint.setXfermode(null);
						curPaint.setStrokeWidth(strokeWidth/3);
						break;
					default:
						break;
				}
				
				curCanvas.drawPath(outlinePath, curPaint);
				canvas.drawBitmap(bitmap, new Matrix(), paint);
				// Restores the transfer mode of the caller's paint; its shader stays cleared.
				paint.setXfermode(xfermode);
			}
		}
	}

	protected void drawShadow(Canvas canvas, IShape shape, OuterShadowFormat shadow, float w, float h, float scale, boolean forShape) {
		Matrix shapeMatrix = getMatrix(w, h);
		// forShape forces the fill path into the shadow; the inner and edge paths are added only
		// when the line is stroked.
		boolean hasFill = forShape || (shape.isFillOK() && shape.getFillFormat().isFilled());
		boolean hasLine = shape.isStrokeOK() && shape.getLineFormat().isStroked();
		OuterShadowRenderer.drawOuterShadow(
				canvas, shape, shadow, w, h, shapeMatrix, 
				(hasFill ? getFillPath(w, h) : null), 
				(hasLine ? getInnerPath(w, h) : null), 
				(hasLine ? getEdgePath(w, h) : null),
				scale, imageLoader);
	}
	
	protected final Path getFillPath(float w, float h) {
		// Built at the w and h of the first call after a reset; later calls return it even with
		// other values until resetCache sees a new size.
		if (cachedFillPath == null){
			cachedFillPath = createPath(0, w, h);
		}
		return cachedFillPath;
	}
	
	protected final Path getOutlinePath(float w, float h){
		if(cachedOutlinePath == null)
			cachedOutlinePath = createPath(1, w, h);
		
		return cachedOutlinePath;
	}
	
	protected final Path getInnerPath(float w, float h){
		if(cachedInnerPath == null)
			cachedInnerPath = createPath(2, w, h);
		
		return cachedInnerPath;
	}
	
	protected final Path getEdgePath(float w, float h){
		if(cachedEdgePath == null)
			cachedEdgePath = createPath(3, w, h);
		
		return cachedEdgePath;
	}

    protected final Matrix getMatrix(float w, float h) {
		// Cached under the same rule as the paths, so it reflects the w and h of the first call
		// after a reset.
		if(cachedMatrix == null)
			cachedMatrix = ShapeMatrices.getShapeMatrix(shape, w, h);
		
		return cachedMatrix;
    }
    
	/**
	 * image load를 방해하기 위해 사용된다.
	 * 
	 * @param listener
	 */
	@Override
	public final void setCanceler(ImageOptions listener) {
		// The same object is also read by isImageReady and passed to every image and paint factory
		// call.
		imageLoader = listener;
	}
	
	/**
	 * text를 그릴 때 사용되는 context.
	 * 
	 * @param context
	 */
	@Override
	public final void setContext(RenderContext context){
		this.textRenderer = context;
	}
	
	/**
	 * 실제 그려지는 좌표.
	 * 
	 * @param bounds
	 */
	@Override
	public final void setBounds(Rectangle bounds) {
	    // drawFill reads this for grouped fills; getBounds returns it unchanged.
	    this.bounds = bounds;		
	}
	
	@Override
	public final Rectangle getBounds() {
		return bounds;
	}
	
	@Override
	public final void setParent(GroupDrawable parent) {
		this.parentRenderer = parent;
	}
	
	@Override
	public final GroupDrawable getParent(){
		return this.parentRenderer;
	}

	/**
	 * @param canvas
	 * @param shape
	 * @param textFormat
	 * @param textbox
	 * @param w
	 * @param h
	 * @param imageLoader
	 * @param scale
	 */
	protected void drawTextBody(Canvas canvas, IShape shape, TextFormat textFormat, ClientTextbox textbox, int w, int h, ImageOptions imageLoader, float scale){
		// The scale is dropped; subclasses can override this overload to use it.
		drawTextBody(canvas, shape, textFormat, textbox, w, h, imageLoader);
	}
	
	protected void drawTextBody(Canvas canvas, IShape shape, TextFormat textFormat, ClientTextbox textbox, int w, int h, ImageOptions imageLoader) {

	    // Text is drawn only when a render context was set through setContext.
	    if(textRenderer != null) {
	        textRenderer.drawText(canvas, shape, w, h);
	    }
	}
}
