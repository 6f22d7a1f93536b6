/*
 * Renders one presentation slide onto an Android canvas, either as a still picture drawn once into
 * a cache bitmap or frame by frame while a native animation engine moves its shapes. setSlide
 * checks whether the slide's timing tree holds animation, keeps copies of the slide's shapes in
 * the static shapeRange, and loads each original shape's centre, size, rotation, fill and flips
 * into the engine before building actors. setViewport sizes the cache bitmap to fit the screen and
 * centres it with offsets. isReady advances the engine clock, and draw reads the changed values
 * back into the copies, paints the layer and the animated shapes into the cache, then copies the
 * cache to the target canvas. Because draw uses fields that setSlide and setViewport fill, the
 * slide must be set before setViewport makes a bitmap, and both must run before draw.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.Log;

import com.lordedor.animation.ActorSet;
import com.lordedor.animation.AnimationEngine;
import com.lordedor.animation.ShapeVariables;
import com.lordedor.animation.ShowAnimationController;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.SlideTiming;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.util.ShapeInheritance;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.show.BitmapHelper;
import com.tf.thinkdroid.show.SlideShapes;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.animation.ShowFlags;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

/**
 * Slide 애니메이션 렌더링을 하는 클래스.
 */
public final class SlideAnimationRenderer implements AnimationController {
	/** Application Context */
	private final Context context;
	/** 애니메이션 엔진 */
	private AnimationEngine engine = null;
	/** 현재 Slide */
	private Slide slide = null;
	/** 화면 사이즈에 맞게 정상 Scale 된 이미지들을 그리는 Renderer */
	private SlideRenderer cacheRenderer = null;
	/** Shape를 그리는 Renderer */
	private ShapeRenderer shapeRenderer = null;
	/** 전체 Slide 이미지를 그려두는 Bitmap */
	private Bitmap cacheBitmap = null;
	/** {@link #cacheBitmap}을 통해 생성한 renderCanvas */
	private Canvas cacheCanvas = null;
	/** cacheBitmap을 복제한 변수. 실제로는 cacheBitmap과 scaledBitmap중 하나만 usable 상태*/
	private Bitmap scaledBitmap = null;
	/** 애니메이션 대상 이외의 레이어 이미지들을 그려두는 Bitmap */
	private Bitmap layerBitmap = null;
	/** {@link #layerBitmap}을 통해 생성한 layerCanvas */
	private Canvas layerCanvas = null;
	/** 이미지들을 dpi scale에 맞게 확대하는 값 */
	private float scale = 1.0F;
	/** 실제 뷰포트 크기와 pDocCanvas 크기의 차이값. 좌우 여백값 */
	private int offsetX = 0;
	/** 실제 뷰포트 크기와 pDocCanvas 크기의 차이값. 위아래 여백값 */
	private int offsetY = 0;
	/** 현재 animation진행중 여부 */
	private boolean animated = false;
	/** 애니메이션의 상태를 별도로 저장하고 관리하는 객체 */
	private AnimationHolder state = null;
	/** animation or timing에 해당되는 각 shape 객체가 일시 저장되는 변수 */
	private List shapeList = null;

	/** 일반 drawing시 사용 */
	private Paint paint = null;
	/** layer가 한번 그려졌는지 확인하기 위한 flag. Time 줄이기 위한 플래그로 Frame에서 둘다 그려지는 상황을 방지한다. */
	private boolean layerDrawn = false;
	/** 렌더링하기전 리소스를 비우기 위한 dirty flag */
	private boolean dirty = false;
	/**
	 * Shared by every instance because it is static. It holds the shape copies that draw changes,
	 * in the same order as shapeList, so an index picks matching entries in both.
	 */
	private static final ShapeRange shapeRange = new ShapeRange();
	/**
	 * Longest update, frame and still-draw times seen so far. They are logged only when a new
	 * maximum is reached, and setSlide sets them back to zero.
	 */
	long maxUpdateTime = 0;
	long maxRenderTime = 0;
	long maxNonAnimTime = 0;
	/** animation이 되지 않는 슬라이드의 bitmap load 유무를 확인할 변수 */
	boolean nonAnimDrawn = false;

	private static boolean isUsable(Bitmap bitmap) {
		// A bitmap can be drawn only if it exists and has not been recycled.
		return bitmap != null && !bitmap.isRecycled();
	}
	/**
	 * LifeCycle Method
	 * @param context
	 */
	public SlideAnimationRenderer(final Context context) {
		this.context = context;
		// Both renderers are made only here. reset sets them to null and does not rebuild them.
		cacheRenderer = new SlideRenderer(this.context);
		shapeRenderer = new ShapeRenderer(this.context);
		state = new AnimationHolder();

		// 네이티브 라이브러리를 사용할 수 있을 때만 엔진을 생성한다.
		if (ShowFlags.loadNativeLibrary()) {
			// engine stays null when the native library cannot be loaded, so the methods below
			// check it before use and the class then draws only still slides.
			engine = new AnimationEngine();
		}

		paint = new Paint();
	}

	/**
	 * 정해진 Shape 와 Slide로 그림을 그린다.
	 * @param canvas
	 * @param slide
	 * @param shape
	 */
	private void drawShape(final Canvas canvas, final Slide slide, final IShape shape) {
		try {
			// An exception is printed and swallowed, so one bad shape does not stop the remaining
			// shapes from drawing.
			shapeRenderer.drawShape(canvas, slide, shape, null);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 정해진 Shape List 와 Slide로 그림을 그린다.
	 * @param canvas
	 * @param slide
	 * @param shapeList
	 */
	private void drawShapes(final Canvas canvas, final Slide slide, final List shapeList) {
		// The list is raw, and each element is cast to IShape.
		for (IShape shape : (List<IShape>) shapeList) {
			drawShape(canvas, slide, shape);
		}
	}

	/**
	 * Bitmap 메모리 해제
	 * @param bitmap
	 */
	private void recycleBitmap(final Bitmap bitmap) {
		// Null and already recycled bitmaps are ignored, so this can be called more than once on
		// the same field.
		if (isUsable(bitmap)) {
			bitmap.recycle();
		}
	}

	/**
	 * Draws a still preview of slide using the shared stepper. Shapes listed by the first "par"
	 * timing node are hidden first, so the bitmap shows the slide as it looks before those shapes
	 * come in.
	 */
	@Override
	public final Bitmap createPreviewBitmap(final Context context, final Slide slide, final int kind){
		final long start = System.currentTimeMillis();
		
		AnimationHolder state = this.state;
		SlideRenderer cacheRenderer = this.cacheRenderer;
		ShapeRenderer shapeRenderer = this.shapeRenderer;
		float scale = this.scale;
		
		Bitmap retVal = null;
		
		// The stepper lives in the shared state, so each call overwrites its slide, timing and
		// shape-id list.
		final AnimationStepper stepper = state.stepper;
		stepper.slide = slide;
		stepper.timing = stepper.slide.timing;
		stepper.shapeIds = new Vector<>();
		// A slide without timing or time nodes hides nothing and is drawn with all of its shapes.
		if (stepper.timing != null) {
			final CTTimeNodeList timeNodeList = stepper.timing.getTimeNodeList();
			if (timeNodeList != null) {
				final DocElement firstNode = timeNodeList.getChildNode(0);
				if (firstNode != null && firstNode.getName().equals("par")) {
					stepper.collectEntranceShapes(firstNode);
				}
			}
		}
		
		// 애니메이션 대상 shape들은 숨겨둔다.
		for (int i = 0; i < stepper.shapeIds.size(); i++) {
			// The ids are stored as Integer objects, and an id with no matching shape is skipped.
			final IShape shape = stepper.findShape(((Integer) stepper.shapeIds.get(i)).intValue());
			if (shape != null) {
				shape.setHidden(true);
			}
		}
		
        // kind 0 draws the slide frame and then the shapes, 1 draws only the frame, and 16 draws
        // only the shapes. Any other kind leaves retVal null, and null is returned.
        switch (kind){
        	case 0:
        		retVal = stepper.createSlideBitmap(scale);
        		Canvas renderCanvas = new Canvas(retVal);
        		
        		stepper.drawSlideFrame(cacheRenderer, scale, renderCanvas);
        		stepper.drawShapeFrame(shapeRenderer, scale, renderCanvas);
        		
        		break;
        	case 1:
        		retVal = stepper.createSlideBitmap(scale);
        		renderCanvas = new Canvas(retVal);
        		stepper.drawSlideFrame(cacheRenderer, scale, renderCanvas);
				
        		break;
        	case 16:
        		retVal = stepper.createSlideBitmap(scale);
        		renderCanvas = new Canvas(retVal);
        		
        		stepper.drawShapeFrame(shapeRenderer, scale, renderCanvas);
        		
        		break;
        }
        
        // Runs after the switch for every kind, including kinds that made no bitmap.
        stepper.unhideShapes();
        
		
		final long end = System.currentTimeMillis();
		Log.i("SHOW_ANIMATION", "createSlideBitmap() Time = " + (end - start) / 1000.0);
			
		return retVal;
	}
	
	@Override
	public final void reset() {
		if (this.engine != null) {
			this.engine.release();
			this.engine = null;
		}
		if (this.cacheRenderer != null) {
			final SlideRenderer cacheRenderer = this.cacheRenderer;
			BitmapCache.clearAll();
			this.cacheRenderer = null;
		}
		if (shapeRenderer != null){
			shapeRenderer = null;
		}
		if (cacheBitmap != null) {
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
		if (cacheCanvas != null) {
			cacheCanvas = null;
		}
		if (paint != null) {
			paint = null;
		}
		if (layerBitmap != null) {
			layerBitmap.recycle();
			layerBitmap = null;
		}
		if (layerCanvas != null) {
			layerCanvas = null;
		}

		if (scaledBitmap != null) {
			// scaledBitmap may already be recycled, so it is checked before recycle.
			if (!scaledBitmap.isRecycled()) {
				scaledBitmap.recycle();
			}
			scaledBitmap = null;
		}
	}
	
	/**
	 * 디스플레이 View Width/Height Size, Slide Width/Height Size, rendering scale을 셋팅한다.
	 * @param screenWidth  디스플레이 View Width Size 
	 * @param screenHeight 디스플레이 View Height Size
	 * @param slideWidth   Slide Width Size
	 * @param slideHeight  Slide Height Size
	 * @param scale        rendering scale
	 */
	@Override
	public final void setViewport(final int screenWidth, final int screenHeight, final int slideWidth, final int slideHeight, float scale) {
		
		// dirty is still true if setViewport ran again with no draw in between. The old cache and
		// scaled bitmaps are then recycled, so a new cache bitmap is made below.
		if (dirty) {
			dirty = false;
			recycleBitmap(cacheBitmap);
			recycleBitmap(scaledBitmap);
		}
		
		// Divides out the incoming scale to get the slide's base size. For example, 1920 x 1080 at
		// scale 2.0 gives 960 x 540.
		final int ssW     = (int) (slideWidth / scale);
		final int ssH    = (int) (slideHeight / scale);

		// A portrait or square screen fits the slide to the width and centres it vertically. For
		// example, a 1080 x 1920 screen with a 960 x 540 slide gives scale 1.125, height 607 and
		// offsetY (1920 - 607) / 2 = 656. A landscape screen fits the height and centres
		// horizontally.
		if (screenWidth <= screenHeight) {
			scale = (float) screenWidth / ssW; 
			offsetX = 0; 
			offsetY = (screenHeight - (int) (ssH * scale)) / 2;
		} else { 
			scale = (float) screenHeight / ssH; 
			offsetX = (screenWidth - (int) (ssW * scale)) / 2; 
			offsetY = 0;
		}
		// The parameter has been replaced by the fit scale. The caller's value was used only to
		// find ssW and ssH.
		this.scale = scale;
		
		
        int newWid = (int) (ssW * scale);
        int newHeight =  (int) (ssH * scale);
        Bitmap bmpRender = BitmapHelper.createBitmap(newWid, newHeight, Bitmap.Config.ARGB_8888);
        // If no render bitmap can be made, the bitmaps stay as they are, but the offsets, scale
        // and flags below are still updated.
        if(bmpRender == null){
        	//없는 경우에도 그대로 진행
        }else{

			// For a still slide, the old cache picture is rescaled into scaledBitmap, which draw
			// swaps in instead of drawing again. For an animated slide the old cache is dropped,
			// because every frame is drawn again.
			if (isUsable(cacheBitmap)) {
				if(!this.animated) {
					recycleBitmap(scaledBitmap);
					scaledBitmap = Bitmap.createScaledBitmap(cacheBitmap, newWid, newHeight, true);
				}
				else{
					this.cacheBitmap.recycle();
					cacheBitmap = Bitmap.createBitmap(bmpRender);
				}
			} else {
				cacheBitmap = Bitmap.createBitmap(bmpRender);
			}

			Bitmap bmpRenderCanvas = this.cacheBitmap;

			if (cacheCanvas != null) {
				cacheCanvas = null;
			}
			// The cache canvas must be bound to the current cacheBitmap, because draw writes
			// through cacheCanvas.
			cacheCanvas = new Canvas(bmpRenderCanvas);

            // 선택된 Shape 이외의 SlideImage도 Cache
            if(this.layerBitmap != null){
                this.layerBitmap.recycle();
                layerBitmap = null;
            }
            final SlideRenderer cacheRenderer = this.cacheRenderer;
            // Needs slide to be set. The layer is sized to the paper size in pixels at scale 1,
            // not to the screen, and draw scales cacheCanvas before copying it in. RGB_565 has no
            // alpha, and the layer is drawn first as the opaque background.
            final Dimension paperSize = slide.getPaperSize();
			final int width = Math.round(ShowUnits.toPixels((float) paperSize.getWidth() * 1.0F));
            final int height = Math.round(ShowUnits.toPixels((float) paperSize.getHeight() * 1.0F));
            layerBitmap = BitmapCache.createBitmap(width, height, Bitmap.Config.RGB_565);
            Bitmap bmpLayer = layerBitmap;

            if(layerCanvas != null){
                layerCanvas = null;
            }
			// When BitmapCache returns no bitmap, layerCanvas stays null and draw falls back to
			// drawing the whole slide each frame.
			if(layerBitmap != null) {
				layerCanvas =  new Canvas(bmpLayer);
			}

			// bmpRender is not stored in any field and is recycled here.
			bmpRender.recycle();
        }

		// Forces the still path to draw again. dirty also makes the animated path redraw even when
		// the engine state would skip it.
		nonAnimDrawn = false;
		dirty = true;	
	}
	
	/**
	 * 선택된 Shape로 Touch Action 처리
	 * @param shapeId
	 */
	@Override
	public final void setSelectedShape(final long shapeId) {
		// The shapeId argument is not passed on. While an animation runs, any touch sends OnClick
		// with 0 to the native controller, and only when its handle is non-zero.
		if (animated && engine != null) {
			final ShowAnimationController controller = engine.controller;
			if (controller.handle != 0L) {
				controller.nativeController.OnClick(controller.handle, 0L);
			}
		}
	}

	/**
	 * 외부에 저장해둔 Bitmap파일을 renderBitmap으로 사용한다. (Slide 전체이미지)
	 * @param bmpChache  Bitmap Slide
	 */
	public final void setCachedBitmap(Bitmap bmpChache){
		
		// The current scaled bitmap is recycled even when bmpChache is null.
		if (isUsable(scaledBitmap)) {
			scaledBitmap.recycle();
		}
		
		if(bmpChache != null){
			// Ownership passes to this class: draw later swaps it into cacheBitmap and recycles it
			// when it is replaced, so the caller must not recycle it.
			scaledBitmap = bmpChache;
		}
		
		//구조상 setViewport에 들어오기전에 동작하게 되더라도 setViewport에서 알아서 처리한다.
	}
	
	/**
	 * 애니메이션이 진행중인 슬라이드를 그려낸다.
	 * @param canvas pDocsCanvas
	 */
	@Override
	public final void draw(final Canvas canvas) {

		// Still path: the cache is filled only once until setViewport or setSlide clears
		// nonAnimDrawn. After that, each call only copies the cache to the canvas.
		if (!animated) {
			final long start = System.currentTimeMillis();

			if (!nonAnimDrawn) {
				final Canvas renderCanvas = this.cacheCanvas;
				final Slide renderSlide = slide;
				final float renderScale = scale;

				// A rescaled picture from setViewport or setCachedBitmap is used in place of
				// drawing. The old cache is recycled only after the swap, and the canvas is
				// rebound to the new cache.
				if (isUsable(scaledBitmap)) {
					Bitmap temp = this.cacheBitmap;
					this.cacheBitmap = this.scaledBitmap;
					this.scaledBitmap = null;
					recycleBitmap(temp);
					renderCanvas.setBitmap(cacheBitmap);

				} else {
					// The saved count makes sure the scale used for the shapes is undone, so later
					// draws on the same canvas are not scaled twice.
					final int save = renderCanvas.save();
					cacheRenderer.drawSlideWithScale(renderCanvas, renderSlide, renderScale);
					// drawSlideWithScale takes the scale itself, but the shapes are drawn in slide
					// units, so the canvas must be scaled for them.
					renderCanvas.scale(renderScale, renderScale);
					drawShapes(renderCanvas, renderSlide, SlideShapes.getAllShapes(renderSlide, false));
					renderCanvas.restoreToCount(save);
				}

				nonAnimDrawn = true;
			}

			{
				if (isUsable(cacheBitmap)) {
					// The offsets from setViewport centre the slide in the view.
					canvas.drawBitmap(cacheBitmap, offsetX, offsetY, paint);
				}
			}
			final long end = System.currentTimeMillis();

			if((end - start) > maxNonAnimTime){
				Log.i("SHOW_ANIMATION", "renderNonAnimation() Time = " + (end - start) / 1000.0);
				maxNonAnimTime = (end - start);
			}

		} else {
			// Animated frames are always built from the engine values, so any rescaled still
			// picture is not needed.
			if (isUsable(scaledBitmap)) {
				scaledBitmap.recycle();
				scaledBitmap = null;
			}

			final long start = System.currentTimeMillis();
			// AnimationEngine의 업데이트된 animation radian값을 통해 두 이미지들과 matrix를 구해낸다.
			int engineState = 0;

			if (engine != null) {
				engineState = engine.getState();
			}

			// The frame is drawn again only when dirty or when the engine state is not 4.
			// Otherwise the last frame left in cacheBitmap is copied to the canvas as it is.
			if ((dirty || engineState != 4) && cacheCanvas != null) {
				ShapeVariables vars = null;

				final int save = cacheCanvas.save();

				// shapeRange and shapeList hold matching entries at each index, because setSlide
				// adds one copy per shapeList element in order. Only the copy (dstShape) is
				// changed.
				for (int i = 0; i < shapeRange.size(); i++) {
					final IShape dstShape  = shapeRange.takeAt(i);
					final IShape srcShape =  (IShape) shapeList.get(i);

					if (dstShape == null || srcShape == null || engine == null) {
						continue;
					}

					vars = this.engine.variables;
					Dimension paperSize = this.slide.getPaperSize();

					if (srcShape != null) {
						final long shapeId = dstShape.getShapeID();

						// Selects this shape before reading the engine values, and it is selected
						// again before the matrix step.
						vars.selectShape(shapeId);

						// Only shapes whose values have changed are updated, and the others keep
						// the state they got in earlier frames.
						if (vars.nativeVariables.IsChanged(vars.handle, shapeId))
						{
							if (vars.nativeVariables.IsVisible(vars.handle, true) == false) {
								dstShape.setHidden(true);
							}
							else{
								dstShape.setHidden(false);
							}
							double scaleX = vars.nativeVariables.GetScaleX(vars.handle, true);
							double scaleY = vars.nativeVariables.GetScaleY(vars.handle, true);

							// The engine keeps the centre and size as fractions of the paper size.
							// For example, on paper 720 wide, x 0.5 gives a centre at 360, and
							// width 0.25 gives 180, so left is 270.
							double W = paperSize.getWidth();
							double H = paperSize.getHeight();

							double x = vars.getX(true) * W;
							double y = vars.getY(true) * H;
							double cx = vars.getWidth(true) * W;
							double cy = vars.getHeight(true) * H;

							// A negative width is turned into a horizontal flip opposite to the
							// flipH value read with false, and the width is made positive. Heights
							// are handled the same way for flipV below.
							if (cx < 0.0) {
								if (vars.nativeVariables.GetFlipH(vars.handle, false) == true){
									dstShape.setFlipH(false);   // flip 변화.
								}
								else{
									dstShape.setFlipH(true);
								}
								cx = Math.abs(cx);
							}

							if (cy < 0.0)
							{
								if (vars.nativeVariables.GetFlipV(vars.handle, false) == true){
									dstShape.setFlipV(false);   // flip 변화.
								}
								else{
									dstShape.setFlipV(true);  // flip 변화.
								}
								cy = Math.abs(cy);
							}

							double left = x - cx / 2.0;
							double top  = y - cy / 2.0;

							final Rectangle rect = new Rectangle();

							rect.setRect(left, top, cx, cy);

							// A scale other than 1 grows the rectangle about its centre. For
							// example, cx 180 with scaleX 2 gives a width of 360, and left moves
							// 90 to the left.
							if (scaleX != 1.0 || scaleY != 1.0)
							{
								double scaleW = cx * scaleX;
								double scaleH = cy * scaleY;
								rect.setRect((left - (scaleW - cx) / 2.0), (top - (scaleH - cy) / 2.0), scaleW, scaleH);
							}

							dstShape.setRotation(vars.nativeVariables.GetRotate(vars.handle, true));
							ShapeInheritance.setShapeBounds(dstShape, rect);

							FillFormat fillFormat = dstShape.getFillFormat();

							// Fill on/off, opacity and colour are written to the copy only when
							// the value read with false differs from the value read with true, so
							// fill that has not changed is left alone.
							boolean beforeFillOn = vars.isFillOn(false);
							double beforeFillOpacity = vars.getOpacity(false);
							int beforeFillColor = (int)vars.getFillColor(false);

							boolean fillOn = vars.isFillOn(true);
							double fillOpacity = vars.getOpacity(true);
							int fillColor = (int)vars.getFillColor(true);

							if (beforeFillOn != fillOn){
								fillFormat.setFillEnabled(fillOn);
							}

							if (beforeFillOpacity != fillOpacity){
								fillFormat.setOpacity(fillOpacity);
							}

							if (beforeFillColor != fillColor)
							{
								// Unpacks the colour packed in setSlide as alpha<<24 | red<<16 |
								// green<<8 | blue. For example, 0x80FF0000 gives a = 128, r = 255,
								// g = 0, b = 0.
								int r = (fillColor >> 16) & 0xFF;
								int g = (fillColor >> 8) & 0xFF;
								int b = fillColor & 0xFF;
								int a = (fillColor >> 24) & 0xFF;

								Color color = new Color(r,g,b,a);
								fillFormat.setColor(new MSOColor(color));
							}

							dstShape.setFillFormat(fillFormat);

							// Shapes the engine marks drawable lose their cached bitmap and are
							// drawn from their properties instead. The output is finished before
							// continue, because this path skips the finish call at the end.
							if (vars.nativeVariables.IsDrawable(vars.handle, shapeId)) {
								BitmapCache.remove(shapeId);
								vars.nativeVariables.FinishVariableOutput(vars.handle);
								continue;
							}

							// Shapes without a cached matrix or bounds are skipped.
							final Matrix matrix = BitmapCache.getMatrix(shapeId);

							if (matrix == null) {
								continue;
							}

							final RectF rectBmp = BitmapCache.getBounds(shapeId);

							if (rectBmp == null) {
								continue;
							}

							vars.selectShape(shapeId);
							// Pixel centres and sizes are found for the current values (true) and
							// the starting values (false), and each is rounded.
							final float x1 = Math.round(ShowUnits.toPixels((float)(vars.getX(true) * paperSize.getWidth())));
							final float y1 = Math.round(ShowUnits.toPixels((float)(vars.getY(true) * paperSize.getHeight())));
							final float nw = Math.round(ShowUnits.toPixels((float)(vars.getWidth(true) * paperSize.getWidth())));
							final float nh = Math.round(ShowUnits.toPixels((float)(vars.getHeight(true) * paperSize.getHeight())));
							final float ox = Math.round(ShowUnits.toPixels((float)(vars.getX(false) * paperSize.getWidth())));
							final float oy = Math.round(ShowUnits.toPixels((float)(vars.getY(false) * paperSize.getHeight())));
							final float ow = Math.round(ShowUnits.toPixels((float)(vars.getWidth(false) * paperSize.getWidth())));
							final float oh = Math.round(ShowUnits.toPixels((float)(vars.getHeight(false) * paperSize.getHeight())));

							// scale은 shape의 길이 변화 scale
							float scaleX2 = (float)(scaleX * (nw / ow));
							float scaleY2 = (float)((nh / oh) * scaleY);
							// translate를 위한 두 rectangle 중심사각형
							final float bmpWidth = rectBmp.right - rectBmp.left;
							final float bmpHeight = rectBmp.bottom - rectBmp.top;
							final float scaledWidth = bmpWidth * scaleX2;
							final float scaledHeight = bmpHeight * scaleY2;
							// translate 값들
							final float dx = -(ox - x1) + (bmpWidth - scaledWidth) / 2.0f;
							final float dy = -(oy - y1) + (bmpHeight - scaledHeight) / 2.0f;

							// The cached matrix object is used again on every frame, so it is
							// reset. The steps are then applied after each other: skew, then
							// scale, then the move to the bitmap's bounds.
							matrix.reset();

							// 이미지 기준 좌표계에서 Skew 적용된 Shape bounding을 translate해야한다.
							double skew = vars.nativeVariables.GetXShear(vars.handle, true);

							if(skew != 0) {
								matrix.postSkew((float) skew, 0);
							}

							matrix.postScale(scaleX2, scaleY2);
							matrix.postTranslate(dx + rectBmp.left, dy + rectBmp.top);

							AnimationBitmap abmp = BitmapCache.getAnimationBitmap(shapeId);

							if (abmp != null){
								int transition = vars.nativeVariables.GetEffectTransition(vars.handle, true);
								int filter = vars.nativeVariables.GetEffectFilter(vars.handle, true);

								// The engine's ints are used as positions in the enum values
								// arrays, so they must be inside each enum's range or the lookup
								// throws.
								abmp.transition = AnimationBitmap.AnimTransition.values()[transition];
								abmp.filter = AnimationBitmap.AnimFilter.values()[filter];
								abmp.duration = vars.nativeVariables.GetEffectProgress(vars.handle, true);
								int presetClass = vars.nativeVariables.GetPresetClass(vars.handle, true);
								abmp.presetClass = AnimationBitmap.AnimPresetClass.values()[presetClass];

							}

							vars.nativeVariables.FinishVariableOutput(vars.handle);
						}
					}
				}

				// The shapes and the paper-sized layer are in slide units, so the cache canvas is
				// scaled to screen size from here until the restore below.
				cacheCanvas.scale(scale, scale);

				int startShape = 0;
				final Canvas renderCanvas = cacheCanvas;

				// The current index is the first shape, in slide order, that setSlide found with a
				// cached bitmap, or -1. Shapes before it go into the layer, and drawing of the
				// copies starts from it.
				final int temp = BitmapCache.getCurrentIndex();

				if (temp != -1) {
					startShape = temp;
				}

				// 선택된 Shape 이외의 SlideImage도 Cache
				if (layerBitmap != null) {
					// The layer is drawn again only after setViewport (dirty) or setSlide
					// (layerDrawn reset), so later frames only copy it.
					if(dirty || !layerDrawn) {
						final Canvas layerCanvasLocal = this.layerCanvas;
						if (this.layerCanvas != null){
							// Draws the background at scale 1, then the original shapes up to the
							// current index. Nothing extra is drawn when the index is -1.
							this.cacheRenderer.drawSlideScaled(layerCanvas, slide, 1.0F);

							// 애니메이션이 시작되기 전의 도형들을 레이어에 그려준다.
							final int endShape = BitmapCache.getCurrentIndex();

							final List shapesTmp = SlideShapes.getAllShapes(slide, false);
							if (endShape != -1) {
								for (int i = 0; i < endShape; i++) {
									final IShape shape = (IShape) shapesTmp.get(i);

									drawShape(layerCanvas, slide, shape);
								}
							}

						}
						layerDrawn = true;
					}
					final SlideRenderer cacheRenderer = this.cacheRenderer;
					this.cacheCanvas.drawBitmap(this.layerBitmap, 0.0F, 0.0F, new Paint());
				}
				else{
					// 애니메이션이 되지 않는 것을 canvas에 그려준다.
					this.cacheRenderer.drawSlide(this.cacheCanvas, slide);
				}

				// 애니메이션 되고 있는 도형을 그려준다.
				for (int i = startShape; i < shapeRange.size(); i++) {
					final IShape shape = shapeRange.takeAt(i);

					if (shape == null) {
						continue;
					}

					// Non-picture copies are drawn from their updated properties by the shape
					// renderer.
					if(!ShapeTypeUtil.isPictureType(shape.getShapeType())){
						drawShape(renderCanvas, slide, shape);
					}
					else {
						final long shapeId = shape.getShapeID();
						boolean drawn;

						// A picture tries the image cache for its blip first, then the per-shape
						// animation bitmap. If neither is drawn, it falls back to a normal shape
						// draw.
						if (!shape.isHidden()) {
							Bitmap bitmap;
							if (ShapeTypeUtil.isPictureType(shape.getShapeType())) {
								final Bitmap image = ImageCache.getShapeBitmap(shape.getFillFormat().getBlipIndex(), shape, null);
								if (image != null) {
									drawn = cacheRenderer.drawAnimatedShape(image, shape, cacheCanvas);
								} else {
									bitmap = BitmapCache.getBitmap2(Long.valueOf(shapeId));
									drawn = bitmap == null ? false : cacheRenderer.drawAnimatedShape(bitmap, shape, cacheCanvas);
								}
							} else {
								bitmap = BitmapCache.getBitmap2(Long.valueOf(shapeId));
								drawn = bitmap == null ? false : cacheRenderer.drawAnimatedShape(bitmap, shape, cacheCanvas);
							}
						} else {
							// 숨겨진 도형은 그린 것으로 본다.
							drawn = true;
						}

						if (drawn == false) {
							drawShape(cacheCanvas, slide, shape);
						}
					}
				}

				// 기존 scale을 복구해준다.
				cacheCanvas.restoreToCount(save);
			}

			{
				if (isUsable(cacheBitmap)) {
					canvas.drawBitmap(cacheBitmap, offsetX, offsetY, paint);
				}
			}

			final long end = System.currentTimeMillis();

			if((end - start) > maxRenderTime) {
				Log.i("SHOW_ANIMATION", "renderCacheAnimation() Time = " + (end - start) / 1000.0);
				maxRenderTime = (end - start);
			}

		}

		// dirty is cleared by the first draw after setViewport. From then on, redraws depend only
		// on the engine state.
		if(dirty){
			dirty = false;
		}
	}
	

	@Override
	public final void setSlide(final Slide slide) {
		//실행중에 전후로 재생됬던 값들을 초기화한다.
		maxUpdateTime = 0;
		maxRenderTime = 0;
		maxNonAnimTime = 0;
		nonAnimDrawn = false;

		final long start = System.currentTimeMillis();
		int slideId = 0;

		this.slide = slide;
		
		final SlideTiming timing = slide.timing;
		CTTimeNodeList timeNodeList;
		DocElement firstNode;
		// A slide counts as animated only if its first timing node is "par" and that node's cTn
		// child has a childTnLst. The cTn child is expected to exist.
		if(timing != null
				&& (timeNodeList = timing.getTimeNodeList()) != null
				&& (firstNode = timeNodeList.getChildNode(0)) != null
				&& firstNode.getName().equals("par")
				&& firstNode.getChildNode("cTn").getChildNode("childTnLst") != null
		  ){
			animated = true;
		}
		else{
			animated = false;
		}

		if(animated) { 
			slideId = slide.slideId;

			final Dimension dm = slide.getPaperSize();

			// Each native object that exists is released and made again, so values from the
			// previous slide are not carried over.
			if (engine != null) {
				if (engine.controller != null) {
					engine.controller.release();
					engine.controller = null;
					engine.controller = new ShowAnimationController();
				}
				if (engine.variables != null) {
					engine.variables.release();
					engine.variables = null;
					engine.variables = new ShapeVariables();
				}
				if (engine.actors != null) {
					engine.actors.release();
					engine.actors = null;
					engine.actors = new ActorSet();
				}
			}

			// The static copies and the previous slide's shape list are emptied before they are
			// filled again.
			shapeRange.clear();

			if(shapeList != null && !shapeList.isEmpty()){
				shapeList.clear();
			}

			if (engine != null) {
				engine.controller.nativeController.IsContainTimingData(engine.controller.handle, slideId);
			}

			if (engine != null) {
				// If the timing cannot be animated, the method returns here as a still slide. It
				// then skips the shape loading, the layer reset and the clearing of the cache
				// canvas below.
				final boolean isAnimatable = new TimingChecker(this.slide).check(engine.actors);

				if (!isAnimatable) {
					animated = false;
					return;
				}
			}

			// 슬라이드의 shape 목록을 저장한다.
			shapeList = SlideShapes.getAllShapes(slide, false);

			for (int i = 0; i < shapeList.size(); i++) {

				final IShape shape = (IShape) shapeList.get(i);
				final IShape newShape = shape.copy();

				newShape.setShapeID(shape.getShapeID());

				shapeRange.add(newShape);

				if (engine != null) {

					final ShapeVariables vars = engine.variables;

					if (shape != null) {
						final long shapeId = shape.getShapeID();

						// Start and FinishVariableInput wrap the starting values of each shape,
						// keyed by its id.
						vars.nativeVariables.StartVariableInput(vars.handle, shapeId);

						boolean DrawState = false;

						if (shape.isHidden() == false) {
							DrawState = true;
						}

						vars.nativeVariables.SetVisible(vars.handle, DrawState);

						// Rotation is set to 0 for a moment so the bounds are measured unrotated.
						// The original value goes to the engine and is put back at the end.
						double rotate = shape.getRotation();
						shape.setRotation(0);


						final Rectangle bounds = ShapeInheritance.getBoundsRect(shape);

						double W = dm.getWidth();
						double H = dm.getHeight();

						// Stores the centre and size as fractions of the paper. For example,
						// bounds x 100 and width 200 on paper 1000 wide give x 0.2 and width 0.2.
						double left = (bounds.getX() + bounds.getWidth() / 2.0) / W;
						double top = (bounds.getY() + bounds.getHeight() / 2.0) / H;

						double cx = bounds.getWidth() /W;
						double cy = bounds.getHeight() /H;

						vars.nativeVariables.SetX(vars.handle, left);
						vars.nativeVariables.SetY(vars.handle, top);
						vars.nativeVariables.SetW(vars.handle, cx);
						vars.nativeVariables.SetH(vars.handle, cy);

						if (shape.isRotateOK() == true) {
							vars.nativeVariables.SetRotate(vars.handle, rotate);
						}

						final FillFormat fillFormat = shape.getFillFormat();
						final boolean fillOn = fillFormat.isFillEnabled();

						vars.nativeVariables.SetFillOn(vars.handle, fillOn);

						fillFormat.getColor().toColor(shape).getRGB();
						// Packs the fill colour as alpha, red, green, blue from high to low, which
						// draw unpacks in the same order.
						long color = fillFormat.getColor().toColor(shape).getAlpha() << 24 | fillFormat.getColor().toColor(shape).getRed() << 16
								| fillFormat.getColor().toColor(shape).getGreen() << 8 | fillFormat.getColor().toColor(shape).getBlue();

						vars.nativeVariables.SetFillColor(vars.handle, color);

						double opacity = fillFormat.getOpacity(); // opacity값
						vars.nativeVariables.SetStyleOpacity(vars.handle, opacity);

						final boolean strokeOn = shape.isStrokeOK();
						vars.nativeVariables.SetStrokeOn(vars.handle, strokeOn);

						// Every shape starts at scale 1, and draw grows the bounds only when the
						// engine changes it.
						vars.nativeVariables.SetScaleX(vars.handle, 1.0); // scaleX값
						vars.nativeVariables.SetScaleY(vars.handle, 1.0); // scaleY값
						boolean flipH = shape.isFlipH();
						vars.nativeVariables.SetFlipH(vars.handle, flipH);
						boolean flipV = shape.isFlipV();
						vars.nativeVariables.SetFlipV(vars.handle, flipV);
						vars.nativeVariables.FinishVariableInput(vars.handle);
						shape.setRotation(rotate);
					}
				}
			}

			// After all starting values are loaded, the variables are linked to the controller and
			// the actors are built. The controller is then attached for this slide.
			if (engine != null && engine.controller != null &&
					engine.variables != null && engine.actors != null) {
				final ShowAnimationController controller = engine.controller;
				if (controller.handle != 0L) {
					controller.nativeController.SetVariableExternFactory(controller.handle, engine.variables.handle, slideId);
				}
				if (controller.handle != 0L) {
					controller.nativeController.MakeActors(controller.handle, engine.actors.handle, slideId);
				}
				engine.controller.attach(engine.variables.handle, slideId);
			}

			// SlideRenderer 를 통해 필요한 이미지를 미리 로딩해 놓는다
			// 단, 이 시점에서 default 모양으로 변화된 shape이미지가 만들어지므로
			// diff로 적용될 Shape들을 한번 적용시켜주고 clear작업을 진행한다.
			final List shapesTmp = SlideShapes.getAllShapes(slide, false);
			// Stays -1 when no shape has a cached bitmap. The first match is searched before
			// clearAll below and is kept as the current index.
			int endShape = -1;

			// 애니메이션 상태로 진입하기 위해서 animated 상태인 shape 을 검색합니다
			for (int i = 0; i < shapesTmp.size(); i++) {
				final IShape shape = (IShape) shapesTmp.get(i);

				if (BitmapCache.containsId(shape.getShapeID())) {
					endShape = i;
					break;
				}
			}

			// 애니메이션 이전에 복구를 한번 진행해서 diff되었던  shape 처리를 한다.
			BitmapCache.clearAll();
			BitmapCache.setCurrentIndex(endShape);

			try {
                //최대한 필요한 이미지를 미리 만들도록 한다.
                this.cacheRenderer.cacheShapes(slide);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// Forces the layer to be drawn again and clears the cache to transparent, so no image from
		// the previous slide is shown.
		layerDrawn = false;
		if(cacheCanvas != null) {
			cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}

		final long end = System.currentTimeMillis();
		
		Log.i("SHOW_ANIMATION", "readyRun() Time = " + (end - start) / 1000.0);
	}

	 
	@Override
	public final boolean isRunning() {
		
		// Sends the begin action with the current time in seconds when an animation is loaded. The
		// method returns true in every case.
		if(animated && engine != null){
			engine.controller.nativeController.DoOnBeginAction(engine.controller.handle, System.currentTimeMillis() / 1000.0);
		}
		return true;
	}

	@Override
	public final boolean isPaused() {
		boolean retVal = false;
		
		if (engine != null) {
			final int state = engine.getState();
			
			// Engine states 1, 2 and 3 report as paused. Any other state, or no engine, gives
			// false.
			switch (state) {
				case 1:
					retVal = true;
					
					break;
				case 2:
					retVal = true;
					
					break;
				case 3:
					retVal = true;
					
					break;
				default:
					
					break;
			}
		}
		
		return retVal;
	}

	@Override
	public final boolean isFinished() {
		// Returns the animated flag from setSlide.
		return animated;
	}
	 
	@Override
	public final boolean isReady() {

		boolean retVal = false;
		final long start = System.currentTimeMillis();
		// The engine clock is given in seconds as a double. Without an engine or a controller
		// handle, false is returned.
		final double time = (double) (System.currentTimeMillis()) / 1000.0;

		if (engine != null && engine.controller.handle != 0) {
			retVal = engine.controller.nativeController.Update(engine.controller.handle, time);
		}
		
		final long end = System.currentTimeMillis();

		if((end - start) > maxUpdateTime) {
			Log.i("SHOW_ANIMATION", "update() Time = " + (end - start) / 1000.0);
			maxUpdateTime = (end - start);
		}
		
		return retVal;
	}


	/**
	 * Layer를 그리기 위한 Bitmap Wrapper (Image로 사용중)
	 * @return
	 */
	@Override
	public final Bitmap getFrameBitmap() {

		final long start = System.currentTimeMillis();

		// Gives the current cache bitmap to BitmapHelper.decodeSampled with arguments 60 and 2.
		// The result is returned, and cacheBitmap is kept by this class.
		final Bitmap ret = BitmapHelper.decodeSampled(cacheBitmap, 60, 2);
		final long end = System.currentTimeMillis();

		Log.i("SHOW_ANIMATION", "cloneRenderBitmap() Time = " + (end - start) / 1000.0);
		return ret;
	}

}
