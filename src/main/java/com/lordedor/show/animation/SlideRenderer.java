/*
 * Renders slide backgrounds and the per-shape bitmaps used during animation. Each slide entry
 * point fills the paper area white. It then either copies the background gradient's first color
 * into the title placeholder's fill or draws the background shape through drawShapeContent.
 * cacheShapes renders each shape, unrotated, into a drawable stored in BitmapCache under its shape
 * id, together with its pixel bounds. drawAnimatedShape later reads the matrix and animation data
 * stored under the same id and draws the cached bitmap with the entrance or exit transform and the
 * shape's rotation.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShapeInheritance;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.show.SlideShapes;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.graphics.ShowShapeViewFactory;

import java.awt.Dimension;
import java.util.List;

/**
 * 슬라이드를 그리는 그래픽 템플릿 클래스입니다.
 */
public final class SlideRenderer{
	/** 도형 그래픽 객체 */
	ShowShapeViewFactory shapeGraphics = null;
	/**
	 * Reused for every animated shape and reset at the start of each drawAnimatedShape call, so
	 * settings from one shape do not carry over to the next.
	 */
	Paint paint = null;
	BitmapHolder entranceAnimator = null;
	ElementHolder exitAnimator = null;

	protected final Context context;

	public SlideRenderer(Context context){
		this.context = context;
		shapeGraphics = new ShowShapeViewFactory(context);
		paint = new Paint();
		entranceAnimator = new BitmapHolder();
		exitAnimator = new ElementHolder();
	}

	/** 도형의 외접사각형을 구한다. */
	private RectF getShapeRect(IShape shape) {
        // Each edge is converted and rounded on its own, so the resulting width can differ by one
        // pixel from the rounded converted width.
        java.awt.Rectangle shapeBounds = com.tf.thinkdroid.show.graphics.SlideRenderer.computeShapeBounds(context, shape);
        Rect bound = new Rect((int)shapeBounds.getX(), (int)shapeBounds.getY(), (int)(shapeBounds.getX() + shapeBounds.getWidth()), (int)(shapeBounds.getY() + shapeBounds.getHeight()));       
        
        float left = Math.round(ShowUnits.toPixels(bound.left));
        float top = Math.round(ShowUnits.toPixels(bound.top));
        float right = Math.round(ShowUnits.toPixels(bound.right));
        float bottom = Math.round(ShowUnits.toPixels(bound.bottom));
        return new RectF(left, top, right, bottom);
    }

	/** 도형 내부의 내용물을 그린다. */
    private void drawShapeContent(Canvas canvas, Slide slide, IShape shape) {
        // Offsets that center the raw bounds inside the box from computeShapeBounds; they stay 0
        // when the sizes match.
        float left = 0;
        float top = 0;

        ShapeDrawable drawer = shapeGraphics.createView(shape, false, false);        
        try {
            if(drawer != null){
            	// 도형의 bounds를 구한다.
            	java.awt.Rectangle sBounds = ShapeInheritance.getBoundsRect(shape);
            	// bounds가 없으면 slide 사이즈로 시작한다.
            	if (sBounds == null) {
					// A shape without bounds is given the full paper rectangle, and setBounds
					// keeps it on the shape after this call.
					Dimension pageSize = slide.getPaperSize();
					sBounds = new java.awt.Rectangle(0, 0, (int) pageSize.getWidth(), (int) pageSize.getHeight());
					RectangularBounds b= new RectangularBounds(sBounds);
					shape.setBounds(b);
				}
				java.awt.Rectangle sShapeBounds = com.tf.thinkdroid.show.graphics.SlideRenderer.computeShapeBounds(context, shape);

				float sShapeA = Math.round(ShowUnits.toPixels((float) sShapeBounds.getWidth()));
				float sShapeB = Math.round(ShowUnits.toPixels((float) sShapeBounds.getHeight()));
				float sBoundA = Math.round(ShowUnits.toPixels((float) sBounds.getWidth()));
				float sBoundB = Math.round(ShowUnits.toPixels((float) sBounds.getHeight()));
				
				if (sShapeA != sBoundA) {
					// Half the size difference: a computed width of 120 px against a bound width
					// of 100 px gives left 10.
					left = Math.round((sShapeA - sBoundA) / 2);
				}
				if (sShapeB != sBoundB) {
					top = Math.round((sShapeB - sBoundB) / 2);
				}

        		// Shape의 좌표와 크기를 얻습니다.
        		RectF bounds = new RectF();
        		bounds.left = left;
        		bounds.top = top;
        		bounds.right = bounds.left + sBoundA;
        		bounds.bottom = bounds.top + sBoundB;
        		
        		float f_shapeA = sBoundA;
        		float f_shapeB = sBoundB;
        		
        		// bounds.width() equals sBoundA and bounds.height() equals sBoundB, so both ratios
        		// come out 1 for any nonzero size.
        		float wratio = (f_shapeA / bounds.width());
        		float hratio = (f_shapeB / bounds.height());
                    
        		// outRect is in the unconverted units of sBounds, while bounds is in pixels.
        		Rect outRect = new Rect(0, 0, (int)(sBounds.getWidth() * wratio), (int)(sBounds.getHeight() * hratio));
        		// 도형을 그립니다.
        		if (!shape.getContainer().equals(slide)) {
        			com.tf.drawing.ShapeContainer copyShapeContainer = shape.getContainer();
        			shape.setContainer(slide);
        			try {
						drawer.draw(canvas, outRect, bounds);
        			} finally {
            			shape.setContainer(copyShapeContainer);
        			}
        		} else {
        			drawer.draw(canvas, outRect, bounds);
        		}	
            }
        } catch (Throwable e) {
        	e.printStackTrace();
        }
    }

	/** 슬라이드를 그린다. */
	protected final void drawSlide(Canvas canvas, Slide slide) {
		// The paper size
		Dimension pageSize = slide.getPaperSize();
		int width = Math.round(ShowUnits.toPixels((float) pageSize.getWidth()));
		int height = Math.round(ShowUnits.toPixels((float) pageSize.getHeight()));

		// 용지 영역을 흰색으로 채운다.
		int savedClip = canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(0xffffffff);
		canvas.restoreToCount(savedClip);

		IShape bgShape = slide.getParentShape();
		FillFormat fillFormat = bgShape.getFillFormat();

		// 제목까지 그라디언트를 적용하는 경우 제목 도형에 그라디언트의 첫 색상을 채우고, 아니면 배경 도형을 그립니다.
		if (fillFormat.getGradient() != null && fillFormat.getGradient().getColorElements() != null
				&& ((ShowAutoShape) bgShape).isShadeToTitle()) {
			ShapeList slideShapes = slide.getShapes();
			if (slideShapes != null) {
				// Only the first title placeholder in the list is touched, since the method
				// returns right after it.
				for (int i = 0; i < slideShapes.size(); i++) {
					IShape titleShape = slideShapes.takeAt(i);
					if (PlaceholderUtil.isTitleShape(titleShape)) {
						FillFormat titleFormat = titleShape.getFillFormat();
						// A constant fill format is not modified in place; a new FillFormat takes
						// its place and is assigned back below.
						if(titleFormat.isConstant()) {
							titleFormat = new FillFormat();
						}
						// A title that already defines its own color keeps it, and the method
						// ends.
						if(titleFormat.isDefined(FillFormat.colorKey)) {
							return;
						}
						// The first gradient stop is resolved against the background shape and set
						// as the title's fill color.
						MSOColor mc = fillFormat.getGradient().getColorElements()[0].color;
						DrawingMLMSOColor dpmc = new DrawingMLMSOColor(mc.toColor(bgShape));
						titleFormat.setColor(dpmc);
						titleFormat.setFillEnabled(true);
						titleShape.setFillFormat(titleFormat);
						return;
					}
				}
			}
		} else {
			// The background shape is drawn only when the shade-to-title gradient does not apply.
			drawShapeContent(canvas, slide, bgShape);
		}
	}
	
	/**
	 * Slide 를 원래 크기로 그린다.
	 */
	public final void drawSlideScaled(Canvas canvas, Slide slide, float scale) {
		// The paper size
		Dimension pageSize = slide.getPaperSize();
		int width = Math.round(ShowUnits.toPixels(((float) pageSize.getWidth()) * 1F));
		int height = Math.round(ShowUnits.toPixels(((float) pageSize.getHeight()) * 1F));

		
		Point size = new Point();
		size.x = Math.round(ShowUnits.toPixels((float) pageSize.getWidth()));
		size.y = Math.round(ShowUnits.toPixels((float) pageSize.getHeight()));
		// Records the unscaled paper size in pixels with BitmapCache.
		BitmapCache.setScreenSize(size);
		
		// 용지 영역을 흰색으로 채운다.
		int saved = canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(0xffffffff);
		canvas.restoreToCount(saved);
		
		// savedBeforeScale is restored at the end, so the caller's matrix is unchanged.
		int savedBeforeScale = canvas.save();
		canvas.scale(1, 1);
		
		IShape bgShape = slide.getParentShape();
		FillFormat fillFormat = bgShape.getFillFormat();

		// 제목까지 그라디언트를 적용하는 경우 제목 도형에 그라디언트의 첫 색상을 채우고, 아니면 배경 도형을 그립니다.
		if (fillFormat.getGradient() != null && fillFormat.getGradient().getColorElements() != null
				&& ((ShowAutoShape) bgShape).isShadeToTitle()) {
			ShapeList slideShapes = slide.getShapes();
			if (slideShapes != null) {
				for (int i = 0; i < slideShapes.size(); i++) {
					IShape titleShape = slideShapes.takeAt(i);
					if (PlaceholderUtil.isTitleShape(titleShape)) {
						FillFormat titleFormat = titleShape.getFillFormat();
						if(titleFormat.isConstant()) {
							titleFormat = new FillFormat();
						}
						if(titleFormat.isDefined(FillFormat.colorKey)) {
							// break rather than return, so the restoreToCount below still runs.
							break;
						}
						MSOColor mc = fillFormat.getGradient().getColorElements()[0].color;
						DrawingMLMSOColor dpmc = new DrawingMLMSOColor(mc.toColor(bgShape));
						titleFormat.setColor(dpmc);
						titleFormat.setFillEnabled(true);
						titleShape.setFillFormat(titleFormat);
						break;
					}
				}
			}
		} else {
			drawShapeContent(canvas, slide, bgShape);
		}

		canvas.restoreToCount(savedBeforeScale);
	}
	
	/**
	 * 애니메이션에 사용되는 shape bitmap 을 cache 해 둔다.
	 */
	public final void cacheShapes(Slide slide) {
		List shapeList = SlideShapes.getAllShapes(slide, false);
		
		// Resumes from the index BitmapCache reports, where -1 means start from the first shape.
		int index = BitmapCache.getCurrentIndex();
		if (index == -1) {
			index = 0;
		}
		for (int i = index; i < shapeList.size(); i++) {
			IShape shape = (IShape) shapeList.get(i);
			if(shape != null){
				long id = shape.getShapeID();
				// A picture uses the image ImageCache already holds instead of being rendered.
				// Once it is cached, the pass goes on with the next shape.
				if (ShapeTypeUtil.isPictureType(shape.getShapeType()) == true) {
					Bitmap buffer = ImageCache
							.getShapeBitmap(shape.getFillFormat().getBlipIndex(), shape, null);
					// When ImageCache has no image, the picture falls through and is rendered like
					// any other shape.
					if (buffer != null) {
						BitmapDrawable d = new BitmapDrawable(Resources.getSystem(), buffer);
						BitmapCache.setDrawable(Long.valueOf(shape.getShapeID()), d);
						RectF rect = getShapeRect( shape );
						BitmapCache.setBounds(Long.valueOf(shape.getShapeID()), rect);
						continue;
					}
				}
				
				// Shapes that already have a cached bitmap are not rendered again.
				if (BitmapCache.getBitmap2(Long.valueOf(id)) == null) {
					BitmapDrawable d;
					double rotationBack = shape.getRotation();
					try {
						// Rotation is set to 0 so the cached bitmap and its bounds hold the
						// unrotated shape; drawAnimatedShape applies the rotation when it draws.
						shape.setRotation(0);
						RectF rect = getShapeRect( shape );
						BitmapCache.setBounds(Long.valueOf(shape.getShapeID()), rect);
						// The bitmap size truncates the pixel bounds: a rect from 10.0 to 130.7
						// gives width 120.
						d = BitmapCache.createDrawable(Long.valueOf(shape.getShapeID()), 
								(int) (rect.right - rect.left), (int) (rect.bottom - rect.top), Bitmap.Config.ARGB_8888);
	
						if (d != null) {
							Bitmap buffer = d.getBitmap();
							Canvas canvas = new Canvas(buffer);
							
							drawShapeContent(canvas, slide, shape);
						}
						shape.setRotation(rotationBack);						
					} catch (OutOfMemoryError e) {
						// On out of memory the rotation is put back and the shape is skipped with
						// no cached bitmap.
						shape.setRotation(rotationBack);
						continue;
					}
				}
			}
		}
	}

	/** 애니메이션 중인 도형을 그린다. */
	boolean drawAnimatedShape(Bitmap shapeBitmap, IShape shape, Canvas canvas) {
		long id = shape.getShapeID();
		Matrix m = BitmapCache.getMatrix(id);
		// With no matrix stored for this id, nothing is drawn and false is returned.
		if (m == null) {
			return false;
		}

		// Saved so the entrance, exit and rotation transforms are undone by the restore at the
		// end.
		int saved = canvas.save();
		paint.reset();

		Matrix t = null;
		AnimationBitmap animatedShape = BitmapCache.getAnimationBitmap(Long.valueOf(id));

		if (animatedShape != null) {
			if(animatedShape.presetClass == AnimationBitmap.AnimPresetClass.Entr) {
				// A non-null matrix returned by the entrance or exit holder replaces the stored
				// matrix when the bitmap is drawn.
				t = entranceAnimator.applyEntrance(canvas, animatedShape, paint);
			}
			else if(animatedShape.presetClass == AnimationBitmap.AnimPresetClass.Exit) {
				t = exitAnimator.applyExit(canvas, animatedShape, paint);
			}
		}

		double angle = shape.getRotation();

		// The rotation is applied about the animation center, after the entrance or exit step.
		if(angle != 0){
			PointF pt = animatedShape.getCenter();

			if(pt != null)
			{
				canvas.rotate((float) angle, pt.x, pt.y);
			}
		}
		
		if( t!=null ) {
			canvas.drawBitmap(shapeBitmap, t, paint);
		}
		else {
			canvas.drawBitmap(shapeBitmap, m, paint);
		}
		
		canvas.restoreToCount(saved);
		return true;
	}
	
	/**
	 * Slide 를 그린다.
	 * 주어진 배율로 canvas를 스케일 합니다. 
	 */
	protected final void drawSlideWithScale(Canvas canvas, Slide slide, float scale) {
		// The paper size
		Dimension pageSize = slide.getPaperSize();
		// The white fill's clip uses the scaled paper size: scale 0.5 clips to the pixel size of
		// half the paper width and height.
		int width = Math.round(ShowUnits.toPixels(((float) pageSize.getWidth()) * scale));
		int height = Math.round(ShowUnits.toPixels(((float) pageSize.getHeight()) * scale));

		Point size = new Point();
		size.x = Math.round(ShowUnits.toPixels((float) pageSize.getWidth()));
		size.y = Math.round(ShowUnits.toPixels((float) pageSize.getHeight()));
		// The screen size recorded in BitmapCache is the unscaled paper size, unlike the clip
		// above.
		BitmapCache.setScreenSize(size);

		// 용지 영역을 흰색으로 채운다.
		int saved = canvas.save(Canvas.CLIP_SAVE_FLAG);
		
		canvas.clipRect(0, 0, width, height);
		canvas.drawColor(0xffffffff);
		
		canvas.restoreToCount(saved);
		
		int savedBeforeScale = canvas.save();
		// The background is drawn in unscaled paper pixels, and this scale maps it onto the scaled
		// area.
		canvas.scale(scale, scale);

		IShape bgShape = slide.getParentShape();
		FillFormat fillFormat = bgShape.getFillFormat();

		// 제목까지 그라디언트를 적용하는 경우 제목 도형에 그라디언트의 첫 색상을 채우고, 아니면 배경 도형을 그립니다.
		if (fillFormat.getGradient() != null && fillFormat.getGradient().getColorElements() != null
				&& ((ShowAutoShape) bgShape).isShadeToTitle()) {
			ShapeList slideShapes = slide.getShapes();
			if (slideShapes != null) {
				for (int i = 0; i < slideShapes.size(); i++) {
					IShape titleShape = slideShapes.takeAt(i);
					if (PlaceholderUtil.isTitleShape(titleShape)) {
						FillFormat titleFormat = titleShape.getFillFormat();
						if(titleFormat.isConstant()) {
							titleFormat = new FillFormat();
						}
						if(titleFormat.isDefined(FillFormat.colorKey)) {
							// break so the scaled matrix is still restored below.
							break;
						}
						MSOColor mc = fillFormat.getGradient().getColorElements()[0].color;
						DrawingMLMSOColor dpmc = new DrawingMLMSOColor(mc.toColor(bgShape));
						titleFormat.setColor(dpmc);
						titleFormat.setFillEnabled(true);
						titleShape.setFillFormat(titleFormat);
						break;
					}
				}
			}
		} else {
			drawShapeContent(canvas, slide, bgShape);
		}

		// Restores the caller's matrix after the scaled drawing.
		canvas.restoreToCount(savedBeforeScale);
	}
}
