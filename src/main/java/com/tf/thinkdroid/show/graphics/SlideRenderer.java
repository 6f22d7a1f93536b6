/*
 * Draws a slide onto an Android canvas: first the background, then each visible shape through
 * views made by ShowShapeViewFactory. When needsBackgroundLayer holds, the background and, if the
 * slide uses master objects, the slide-level shapes from SlideShapes.getSlideShapes are drawn once
 * into a bitmap. That bitmap is stored in a static LruCache shared by every renderer and keyed by
 * CacheKey, then scaled onto the target canvas. Cancellation is cooperative: each view gets this
 * renderer as its canceler, drawShapes polls isCanceled before each shape, and drawSlide catches
 * the resulting exception. computeShapeBounds is a separate static helper that measures a shape's
 * drawn extent, including shadow, text and rotation.
 */
package com.tf.thinkdroid.show.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LruCache;

import com.tf.base.TFLog;
import com.tf.common.imageutil.DrawingRenderingCanceledException;
import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.Bounds;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.Positionable;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShapeInheritance;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.util.PaintPool;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.view.PaintFactory;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.drawing.view.ShapePathFactory;
import com.tf.thinkdroid.show.BitmapPool;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.ShowShapeRects;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.SlideShapes;
import com.tf.thinkdroid.show.action.TextLayoutUtils;
import com.tf.thinkdroid.show.text.RootView;
import com.tf.show.doc.text.ShowTextUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Renders a slide and its shapes onto a canvas.
 */
public final class SlideRenderer implements ImageOptions {

	protected Context context;

	protected ShowShapeViewFactory viewFactory;

	/** a canceler */
	private boolean canceled = false;

	/**
	 * Passed as the justField argument to every shape view; the shown code only ever sets it to
	 * false.
	 */
	protected boolean overlayEnabled = false;

	/**
	 * Created lazily by getCache and shared by all instances, so cached background bitmaps outlive
	 * any single renderer.
	 */
	private static volatile LruCache cache = null;

	/**
	 * Returns null when the shape's bounds are not Positionable, and an all-zero Rectangle when no
	 * path can be built for the shape. Otherwise it returns the union of the outline, shadow, text
	 * box and rotation, converted back through ShowUnits.toTwips, and never narrower or shorter
	 * than the line-inflated bounds.
	 */
	public static Rectangle computeShapeBounds(Context context, IShape shape) {
		Bounds shapeBounds = shape.getBounds();
		Rectangle boundsRect;
		if (shapeBounds instanceof Positionable) {
			boundsRect = ((Positionable) shapeBounds).getRectangle(shape);
		} else {
			boundsRect = null;
		}

		// Grows the bounds by the line width times 20, split evenly on both sides. For example,
		// width 2 gives draftWeight 40, so x and y drop by 20 and width and height grow by 40. The
		// int fields truncate the float result.
		LineFormat lineFormat = shape.getLineFormat();
		if (boundsRect != null && lineFormat != null && lineFormat.getVisible()) {
			// 선 두께를 적용
			float draftWeight = (float) lineFormat.getWidth() * 20;
			boundsRect.x -= draftWeight / 2;
			boundsRect.y -= draftWeight / 2;
			boundsRect.width += draftWeight;
			boundsRect.height += draftWeight;
			lineFormat.hasArrowhead();
		}
		Rectangle bounds = boundsRect;
		if (bounds == null) {
			return null;
		}
		Rectangle2D.Float rect = new Rectangle2D.Float(ShowUnits.toPixels((float) bounds.getX()),
				ShowUnits.toPixels((float) bounds.getY()), ShowUnits.toPixels((float) bounds.getWidth()),
				ShowUnits.toPixels((float) bounds.getHeight()));

		// The path is built at the origin with the pixel width and height, and is then offset to
		// the shape's pixel position.
		Path path = ShapePathFactory.createShapePath(shape, 1, bounds,
				new Rectangle2D.Float(0, 0, (float) rect.getWidth(), (float) rect.getHeight()));

		Rectangle shaperect = new Rectangle();
		if (path != null) {
			path.offset((float) rect.getX(), (float) rect.getY());
			float shapeCenterX = (float) (rect.getX() + rect.getWidth() / 2);
			float shapeCenterY = (float) (rect.getY() + rect.getHeight() / 2);
			// shadow가 있으면 그 부분을 넓혀준다, 이때 위치는 안맞기 때문에 전과 후를 제계산해서 합해준다
			OuterShadowFormat shadowFormat = shape.getOuterShadowFormat();
			if (shadowFormat != null && shadowFormat.isVisible()) {
				int shadowAlignment = shadowFormat.getAlignment();
				boolean isRtoL = shadowAlignment == 1 || shadowAlignment == 5;
				float shapeX = (float) rect.getX();
				float shapeY = (float) rect.getY();
				float shapeWidth = (float) rect.getWidth();
				float shapeHeight = (float) rect.getHeight();
				Matrix tempMatrix = new Matrix();
				// shadow의 기준이 되는 점을 찾아낸다
				float shadowRefX = (float) (shadowFormat.getOriginX() * shapeWidth + (shapeX + 0.5f * shapeWidth));
				float shadowRefY = (float) (shapeHeight * shadowFormat.getOriginY() + (shapeY + 0.5f * shapeHeight));
				// shadow의 smudging, stretch계수, perspective팩터를 찾아낸다.
				float shearX, skewX, shearY, skewY, perspX, perspY;
				shearX = (float) shadowFormat.getScaleX();
				skewX = (float) shadowFormat.getSkewX();
				shearY = (float) shadowFormat.getSkewY();
				skewY = (float) shadowFormat.getScaleY();
				perspX = (float) shadowFormat.getPerspectiveX();
				perspY = (float) shadowFormat.getPerspectiveY();
				// MS에서 지원하지 않는 값을 넣은경우 최대가능한 perspective로 설정해준다.
				if (perspY < -0.0002f) {
					perspY = -0.0045f;
				} else if (perspY < 0) {
					perspY = -0.002f;
				}
				// shadow의 translate값을 지정해준다.
				int translateX = (int) (shadowFormat.getOffsetX() * 1.0f);
				int translateY = (int) (shadowFormat.getOffsetY() * 1.0f);
				// shape의 뒷편에 그려져야 하는 도형의 align에 의해서 음의 translation을 한다
				if (isRtoL) {
					switch (shadowFormat.getAlignment()) {
					case 5:
						translateX = -translateX;
						translateY = -translateY;
						break;
					case 1:
						translateX = shadowFormat.getAlignedOffsetX();
						translateY = shadowFormat.getAlignedOffsetY();
						break;
					}
				}
				// 계산한 모든 팩터들을 matrix에 넣는다.
				tempMatrix.setValues(new float[] { shearX, skewX, DisplayConfig.scale * translateX / 914400F, shearY,
						skewY, DisplayConfig.scale * translateY / 914400F, perspX, perspY, 1 });
				// setValues fills the Android matrix in row-major order: the scale, skew and
				// scaled translation, then the perspective terms. The pre- and post-translate pair
				// applies that transform about the shadow reference point rather than the canvas
				// origin. The transformed copy is then appended, so the path covers both the shape
				// and its shadow.
				tempMatrix.preTranslate(-shadowRefX, -shadowRefY);
				tempMatrix.postTranslate(shadowRefX, shadowRefY);
				// path를 Transform해서 추가해준다
				Path shadowPath = new Path();
				path.transform(tempMatrix, shadowPath);
				path.addPath(shadowPath);
			}
			// textBound계산
			DefaultStyledDocument document = ShowTextUtils.getTextDocument(shape);
			// For shapes with text, the text is laid out in a RootView sized to the text box minus
			// its insets. A rectangle covering the laid-out content plus the insets is then added,
			// so overflowing text widens the measured bounds.
			if (document != null) {
				Rectangle textboxRect = shape.getTextboxRect().getRectangle(shape, bounds);
				TextFormat textFormat = shape.getTextFormat();
				float inset_x = textFormat.getIntValueF() + textFormat.getIntValueH();
				float inset_y = textFormat.getIntValueE() + textFormat.getIntValueG();
				float width = ShowUnits.toPixels((float) textboxRect.getWidth() - inset_x);
				float height = ShowUnits.toPixels((float) textboxRect.getHeight() - inset_y);
				RootView textRootView = new RootView(context);
				textRootView.setDocument(document, width * 1.0f, height * 1.0f, 1.0f);
				textRootView.computeTextBounds();
				float offsets[] = TextLayoutUtils.computeTextOffsets(
						textRootView,
						new Insets(textFormat.getIntValueE(), textFormat.getIntValueF(), textFormat
								.getIntValueG(), textFormat.getIntValueH()), textFormat.getIntValueI(), width,
						height, textFormat.getIntValueJ());
				float tx = offsets[0] + ShowUnits.toPixels((float) textboxRect.getX());
				float ty = ShowUnits.toPixels((float) textboxRect.getY()) + offsets[1];
				path.addRect(tx, ty, textRootView.getContentRight() + ShowUnits.toPixels(inset_x) + tx, ty
						+ (textRootView.getContentBottom() + ShowUnits.toPixels(inset_y)), Path.Direction.CW);
			}
			// Rotation is applied about the unrotated shape centre, after the shadow and text have
			// been added, so both rotate with the shape.
			float rotation = (float) shape.getRotation();
			if (rotation != 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(rotation, shapeCenterX, shapeCenterY);
				path.transform(matrix);
			}
			// computeBounds with exact=true measures the real curve extent, not just the control
			// points.
			Rectangle tempRect = new Rectangle();
			RectF out = new RectF();
			path.computeBounds(out, true);
			tempRect.setRect(out.left, out.top, out.width(), out.height());
			// 트위스를 위한 라운딩 작업입니다
			shaperect.x = (int) ShowUnits.toTwips((float) tempRect.getX());
			shaperect.y = (int) ShowUnits.toTwips((float) tempRect.getY());
			shaperect.width = (int) ShowUnits.toTwips((float) tempRect.getWidth());
			shaperect.height = (int) ShowUnits.toTwips((float) tempRect.getHeight());
			// The outcome can only grow, never shrink, below the line-inflated bounds in either
			// dimension.
			if (boundsRect.width > shaperect.width) {
				shaperect.width = boundsRect.width;
			}
			if (boundsRect.height > shaperect.height) {
				shaperect.height = boundsRect.height;
			}
		}
		return shaperect;
	}

	/**
	 * The factory shares this context; overlay drawing starts disabled.
	 */
	public SlideRenderer(Context context) {
		this.context = context;
		this.overlayEnabled = false;
		this.viewFactory = new ShowShapeViewFactory(context);
	}

	/**
	 * Draws one shape with the given rects; the call does nothing when the factory returns no view
	 * for the shape.
	 */
	private void drawShape(Canvas canvas, Slide slide, IShape shape, Rect shapeRect, RectF shapeRectF, boolean justField, boolean placeHolder) {
		ShapeDrawable view = this.viewFactory.createView(shape, justField, placeHolder);
		if (view == null) {
			return;
		}

		// Lets the view poll isCanceled while it draws, so a long drawing can stop partway.
		view.setCanceler(this);

		// Shapes inherited from a layout or master belong to another container. They are attached
		// to this slide only for the draw call, and the finally block restores the original
		// container even when a cancellation exception escapes.
		if (shape.getContainer().equals(slide)) {
			view.draw(canvas, shapeRect, shapeRectF);
		} else {
			ShapeContainer originalContainer = shape.getContainer();
			// Temporarily attach the shape to the slide while drawing it
			shape.setContainer(slide);
			try {
				view.draw(canvas, shapeRect, shapeRectF);
			} finally {
				shape.setContainer(originalContainer);
			}
		}
	}

	/**
	 * Draws the shapes in list order, so later shapes paint over earlier ones.
	 */
	private void drawShapes(Canvas canvas, Slide slide, List shapes, boolean justField, boolean placeHolder) {
		RectF shapeRectF = new RectF();
		Rect shapeRect = new Rect();

		boolean isDrawingInk = ShowPreferences.isInkVisible(this.context);

		// The same Rect and RectF are reused for every shape and overwritten on each pass.
		for (Iterator it = shapes.iterator(); it.hasNext();) {
			IShape shape = (IShape) it.next();
			// Cancellation is checked before each shape. The exception unwinds to drawSlide, which
			// treats it as a failed draw.
			if (this.isCanceled()) {
				throw new DrawingRenderingCanceledException();
			}

			// 플레이스홀더를 그릴때 anyholder면 더 이상 그리지 않는다
			if (placeHolder && PlaceholderUtil.isOwnPlaceholder(shape)) {
				continue;
			}

			// 펜설정이 펜을 그리지 않는다면 인크 자동모양도 그리지 않는다
			if (!isDrawingInk && shape.isInkType()) {
				continue;
			}

			if (shape.isHidden()) {
				continue;
			}

			Context context3 = this.viewFactory.context;

			/* 모양 쪽 계산을 먼저한다 */
			ShowShapeRects.computeShapeRect(shape, shapeRectF, 1.0f);

			// MS의 bounds를 가져와 계산한다
			Rectangle boundsRect = ShapeInheritance.getBoundsRect(shape);

			// Converts x, y, width and height into edge coordinates; x 10 and width 30 give left
			// 10 and right 40.
			int left = boundsRect.x;
			int top = boundsRect.y;
			int right = boundsRect.x + boundsRect.width;
			int bottom = boundsRect.y + boundsRect.height;

			shapeRect.set(left, top, right, bottom);

			this.drawShape(canvas, slide, shape, shapeRect, shapeRectF, justField, placeHolder);
		}
	}

	/**
	 * When the background layer is in use, inherited content is already in the cached bitmap, so
	 * only the slide's own shape list is drawn here. Otherwise the list comes from
	 * SlideShapes.getAllShapes.
	 */
	private void drawSlideShapes(Canvas canvas, Slide slide, boolean justField, boolean placeHolder) {
		List shapes = null;
		if (needsBackgroundLayer(slide)) {
			ShapeList shapeList = slide.getShapes();
			int size = shapeList.size();

			shapes = new ArrayList(size);

			for (int i = 0; i < size; ++i) {
				shapes.add(shapeList.takeAt(i));
			}
		} else {
			shapes = SlideShapes.getAllShapes(slide, false);
		}

		this.drawShapes(canvas, slide, shapes, justField, placeHolder);
	}

	/**
	 * Returns true only when the background and all shapes were drawn. It returns false after a
	 * cancellation, which also clears the flag so the next draw can proceed, or after running out
	 * of memory. editorMode does not affect the result.
	 */
	private boolean drawSlide(Canvas canvas, Slide slide, boolean editorMode) {
		try {
			if (needsBackgroundLayer(slide)) {
				// 실제 크기와 보여지는 크기의 비율을 구함

				Dimension paperSize = slide.getPaperSize();

				// This branch requires the context to be a ShowActivity, since the slide size
				// comes from its slide show config.
				Dimension pptSize = ((ShowActivity) context).getSlideShowConfig().getSlideSize();

				int paperWidth = Math.round(ShowUnits.toPixels(paperSize.width));
				int paperHeight = Math.round(ShowUnits.toPixels(paperSize.height));

				// The scales map the bitmap size onto the paper size in pixels. A paper 960 px
				// wide over a slide size 480 wide gives xScale 2. The bitmap is then 480 wide,
				// drawing into it is scaled by 0.5, and it is painted back at 2x to cover 960 px.
				float xScale = paperWidth / (float) pptSize.width;
				float yScale = paperHeight / (float) pptSize.height;

				LruCache cache = getCache();

				Layout layout = slide.showDoc.getLayoutForSlide(slide);
				// Slides that use master objects, or whose layout has no master, are keyed by the
				// layout id; the rest are keyed by the master id. The master flag in the key keeps
				// the two kinds of bitmap apart even when the ids collide.
				long layoutId = (slide.usesMasterObjects() || layout.hasMaster() == false) ? layout.getId() : layout.getMasterId();

				CacheKey key = new CacheKey(layoutId, slide.usesMasterObjects());
				Bitmap bitmap = (Bitmap) cache.get(key);

				// On a cache miss, the background and, when master objects are used, the
				// slide-level shapes are drawn into a new ARGB_8888 bitmap.
				if (bitmap == null) {
					bitmap = Bitmap.createBitmap(pptSize.width, pptSize.height, Bitmap.Config.ARGB_8888);

					Canvas svgCanvas = new Canvas(bitmap);
					svgCanvas.scale(1.0f / xScale, 1.0f / yScale);
					this.drawBackground(svgCanvas, slide);
					if (slide.usesMasterObjects()) {
						ShapeList list = SlideShapes.getSlideShapes(slide);
						int size = list.size();
						List shapes = new ArrayList(size);
						for (int i = 0; i < size; i++) {
							shapes.add(list.takeAt(i));
						}

						this.drawShapes(svgCanvas, slide, shapes, overlayEnabled, false);
					}

					// The bitmap is stored only after all drawing succeeds; a cancellation or
					// error before this line leaves nothing cached.
					cache.put(key, bitmap);
				}

				Matrix matrix = new Matrix();
				matrix.setScale(xScale, yScale);

				Paint paint = PaintPool.obtain();
				canvas.drawBitmap(bitmap, matrix, paint);
				PaintPool.recycle(paint);
			} else {
				this.drawBackground(canvas, slide);
			}

			this.drawSlideShapes(canvas, slide, overlayEnabled, false);

			return true;
		} catch (DrawingRenderingCanceledException ex) {
			TFLog.d(TFLog.Category.SHOW, "DrawingRenderingCanceledException");
			this.setCanceled(false);
		} catch (OutOfMemoryError ex) {
			TFLog.d(TFLog.Category.SHOW, "OutofMemory Error");
			if (context instanceof ShowActivity) {
				BitmapPool mPool = ((ShowActivity) context).getSlideShowConfig();
				mPool.clear();
				mPool.releaseMemory();
			}
			return false;
		}

		return false;
	}

	/**
	 * True only when the slide has a master background, the background is not shaded to the title,
	 * and there is no theme key. Even then it is false when the background fill type is 0 and the
	 * slide has no slide-level shapes.
	 */
	private static boolean needsBackgroundLayer(Slide slide) {
		ShowAutoShape background = (ShowAutoShape) slide.getParentShape();

		boolean bg = false;
		if (slide.hasMasterBackground() && !background.isShadeToTitle() &&
				(slide.getThemeKey() == null)) {
			FillFormat fillFormat = background.getFillFormat();
			bg = !((fillFormat.getFillType() == 0) &&
					(SlideShapes.getSlideShapes(slide).size() <= 0));
		}

		return bg;
	}

	/**
	 * Double-checked lazy creation: the null test is repeated under the lock so that only one
	 * cache is built. The capacity is one sixteenth of the maximum heap in bytes. For example, a
	 * 256 MB heap gives 16 MB, and one 1920x1080 ARGB bitmap costs 1920*4*1080 = 8,294,400 bytes,
	 * so about two fit.
	 */
	private static LruCache getCache() {
		if (cache == null) {
			synchronized (ImageCache.class) {
				if (cache == null) {
					int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 16);
					// Sized by the bitmaps' byte count
					cache = new LruCache(maxMemory) {
						@Override
						protected int sizeOf(Object key, Object value) {
							Bitmap bitmap = (Bitmap) value;
							return bitmap.getRowBytes() * bitmap.getHeight();
						}
					};
				}
			}
		}
		return cache;
	}

	/**
	 * Fills the paper-sized rectangle in pixels. A parent shape supplies the background; without
	 * one the area is plain white.
	 */
	private void drawBackground(Canvas canvas, Slide slide) {
		Dimension dimension = slide.getPaperSize();
		int paperWidth = Math.round(ShowUnits.toPixels(dimension.width));
		int paperHeight = Math.round(ShowUnits.toPixels(dimension.height));

		Rect bounds = new Rect(0, 0, paperWidth, paperHeight);

		// Saves the clip so that clipping done here is undone by restoreToCount on both branches.
		int save = canvas.save(Canvas.CLIP_SAVE_FLAG);

		IShape shape = slide.getParentShape();
		if (shape != null) {
			Rectangle rect = null;
			boolean sts = false;

			FillFormat fillFormat = shape.getFillFormat();
			// Without gradient colour stops, or without shade-to-title, the canvas is whitened
			// first and the parent shape is then drawn as a shape covering the whole paper.
			if (fillFormat.getGradient() == null || fillFormat.getGradient().getColorElements() == null || !((ShowAutoShape) shape).isShadeToTitle()) {
				canvas.drawColor(Color.WHITE);
				this.drawShape(canvas, slide, shape, bounds, new RectF(bounds), false, false);
			} else {
				ShapeList shapeList = slide.getShapes();
				if (shapeList != null) {
					for (int i = 0; i < shapeList.size(); i++) {
						IShape shChile = shapeList.takeAt(i);

						if (PlaceholderUtil.isTitleShape(shChile)) {
							sts = true;
							FillFormat tmpFillFormat = shChile.getFillFormat();

							// A constant fill format is replaced with a fresh one before any
							// change, so only this title shape is altered.
							if (tmpFillFormat.isConstant()) {
								tmpFillFormat = new FillFormat();
							}

							// A title without its own colour takes the first gradient stop,
							// resolved against the background shape. The new fill is stored on the
							// title shape itself and stays on it after this call.
							if (!tmpFillFormat.isDefined(FillFormat.colorKey)) {
								MSOColor firstColor = fillFormat.getGradient().getColorElements()[0].color;
								tmpFillFormat.setColor(new DrawingMLMSOColor(firstColor.toColor(shape)));
								tmpFillFormat.setFillEnabled(true);
								shChile.setFillFormat(tmpFillFormat);
							}

							RectF shapeRect = new RectF();
							shapeRect = ShowShapeRects.computeShapeRect(shChile, shapeRect, 1);
							rect = new Rectangle((int) shapeRect.left, (int) shapeRect.top, (int) shapeRect.width(), (int) shapeRect.height());
							break;
						}
					}
				}

				// The gradient fill is drawn over the paper; rect stays null and sts false when no
				// title shape is found.
				Rectangle grctangle = new Rectangle(bounds.left, bounds.top, bounds.right - bounds.left, bounds.bottom - bounds.top);
				PaintFactory.drawFill(canvas, grctangle, shape, sts, rect);
			}
			canvas.restoreToCount(save);
		} else {
			canvas.clipRect(bounds);
			canvas.drawColor(Color.WHITE);
			canvas.restoreToCount(save);
		}
	}

	/**
	 * sets if the render has canceled or not.
	 */
	public final void setCanceled(boolean b) {
		if (this.canceled == b) {
			return;
		}
		this.canceled = b;
	}

	/**
	 * @see com.tf.common.imageutil.ImageOptions#isCanceled()
	 */
	@Override
	public final boolean isCanceled() {
		if (this.canceled) {
			return true;
		}
		return false;
	}

	/**
	 * Entry point for callers; it draws the whole slide and returns drawSlide's success flag.
	 */
	public final boolean draw(Canvas canvas, Slide slide) {
		return this.drawSlide(canvas, slide, false);
	}
}
