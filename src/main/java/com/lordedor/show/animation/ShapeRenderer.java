/*
 * Draws a single shape onto a canvas for an animation frame. Hidden shapes, shapes with no
 * drawable, and ink shapes while ink annotations are off are skipped. Otherwise cached animation
 * data for the shape id goes to the entrance or exit holder with a null paint, and the shape is
 * drawn into its computed bounds.
 */
package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.drawing.view.ShapeDrawable;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.show.ShowShapeRects;
import com.tf.thinkdroid.show.graphics.ShowShapeViewFactory;

public final class ShapeRenderer {
	private final Context context;

	/** 도형 그래픽 객체 */
	private ShowShapeViewFactory shapeGraphics = null;

	private BitmapHolder entranceAnimator = null;
	private ElementHolder exitAnimator = null;

    public ShapeRenderer(Context context) {
		this.context = context;
		// The context must be a ShowActivity; any other Context fails this cast.
		shapeGraphics = new ShowShapeViewFactory((ShowActivity) this.context);
		entranceAnimator = new BitmapHolder();
		exitAnimator = new ElementHolder();
    }
	
	/** 도형그리기 */
	public final void drawShape(Canvas canvas, Slide slide, IShape shape, android.graphics.Rect rect) {
		java.awt.Rectangle shapeBounds = com.tf.thinkdroid.show.graphics.SlideRenderer.computeShapeBounds(context, shape);
		// Turns x, y, width, height into left, top, right, bottom with int truncation: x 10, y 20,
		// width 30, height 40 gives Rect(10, 20, 40, 60).
		Rect bound = new Rect((int)shapeBounds.getX(), (int)shapeBounds.getY(), (int)(shapeBounds.getX() + shapeBounds.getWidth()), (int)(shapeBounds.getY() + shapeBounds.getHeight()));       

		ShapeDrawable drawer = shapeGraphics.createView(shape, false, false);

		if (false == shape.isHidden() && drawer != null && (ShowPreferences.getShowInkAnnotations(context) || !shape.isInkType()))
		{			
			try {
				// 도형의 외접사각형을 얻습니다.
				RectF expected = new RectF();
				ShowShapeRects.computeShapeRect(shape, expected , 1);
				
                AnimationBitmap shapeData = BitmapCache.getAnimationBitmap(Long.valueOf(shape.getShapeID()));
 
				if (shapeData != null) {
					if (shapeData.presetClass == AnimationBitmap.AnimPresetClass.Entr) {
						entranceAnimator.applyEntrance(canvas, shapeData, null);
					} else if (shapeData.presetClass == AnimationBitmap.AnimPresetClass.Exit) {
						exitAnimator.applyExit(canvas, shapeData, null);
					}
				}
				// A shape owned by another container is drawn with the slide as its container, and
				// the finally block puts the original back even if drawing throws.
				if (!shape.getContainer().equals(slide))
				{
					com.tf.drawing.ShapeContainer copyShapeContainer = shape.getContainer();
					shape.setContainer(slide);
					try {
						drawer.draw(canvas, bound, expected);           
					} finally {
						shape.setContainer(copyShapeContainer);
					}
				} 
				else
				{
					drawer.draw(canvas, bound, expected);          
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
    }
}
