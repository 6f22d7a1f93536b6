/*
 * Stateless geometry and bitmap helpers for the slide show. computeScale fits the slide's paper
 * size into the window's visible frame. computeCenterOffset then finds the margins that center the
 * scaled slide, which HyperLinkAnimation adds to slide coordinates. findShapeAt hit-tests shapes,
 * and the bitmap methods forward to the activity's SlideShowView, returning null when there is
 * none.
 */
package com.tf.thinkdroid.show.animation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.lordedor.show.animation.SlideShowView;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowShapeRects;
import com.tf.thinkdroid.show.doc.DocumentSession;

import java.awt.Dimension;

public final class SlideShowHelper {

	public static float computeScale(ShowActivity activity, int orientation) {
		DocumentSession pgSetup = activity.getSlideState().getDocument().session;

		float scale = 1;

		// The paper size is taken at scale 1, so the result is relative to the unscaled slide.
		Dimension dd = pgSetup.getScaledPaperSize(scale);
		int slideWidth = (int) dd.getWidth();
		int slideHeight = (int) dd.getHeight();

		Rect bounds = new Rect();
		activity.getContainerView().getWindowVisibleDisplayFrame(bounds);

		int forWidth = bounds.right - bounds.left;
		int forHeight = bounds.bottom - bounds.top;
		// After this swap, forHeight is the frame's long side in landscape and its short side
		// otherwise, whichever dimension that is. ratioX therefore always compares the slide width
		// against that side.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE ? (forWidth > forHeight) : (forWidth <= forHeight)){
			forWidth = bounds.bottom - bounds.top;
			forHeight = bounds.right - bounds.left;
		}

		if (activity.isPresenterMode()) {
			// In presenter mode both sides lose 25 percent.
			forHeight -= forHeight * 0.25f;
			forWidth -= forWidth * 0.125f * 2;
		}

		float ratioX = (float) slideWidth / (float) forHeight;
		float ratioY = (float) slideHeight / (float) forWidth;
		// The larger ratio is the tighter fit; inverting it gives the largest scale at which both
		// dimensions fit. Example: landscape 1280x720 and slide 960x720 give ratioX 0.75 and
		// ratioY 1.0, so the scale is 1.0.
		scale = Math.max(ratioX, ratioY);

		scale = 1 / scale;
		return scale;
	}

	public static Bitmap getCurrentBitmap(ShowActivity activity) {
		SlideShowView slideShowView = activity.getSlideShowView();
		return slideShowView != null ? slideShowView.getCurrentBitmap() : null;
	}
	
	public static Bitmap getSlideBitmap(ShowActivity activity, Slide slide) {
		SlideShowView slideShowView = activity.getSlideShowView();
		return slideShowView != null ? slideShowView.getSlideThumbnail(slide) : null;
	}
	
	public static Point computeCenterOffset(ShowActivity activity, float scale, View view) {
		DocumentSession pgSetup = activity.getSlideState().getDocument().session;
		Dimension dd = pgSetup.getScaledPaperSize(scale);
		int slideWidth = (int) dd.getWidth();
		int slideHeight = (int) dd.getHeight();
		int widthOffset = 0;
		int heightOffset = 0;

		Rect bounds = new Rect();
		view.getWindowVisibleDisplayFrame(bounds);
		int forWidth = bounds.right - bounds.left;
		int forHeight = bounds.bottom - bounds.top;
		
		if (activity.isPresenterMode()) {
			// In presenter mode the vertical offset starts at 12.5 percent of the full height, and
			// both sides then lose 25 percent.
			heightOffset = (int) (forHeight * 0.25f / 2);
			forWidth -= forWidth * 0.25f;
			forHeight -= forHeight * 0.125f * 2;
		}
		float ratio = (float) slideWidth / (float) slideHeight;

		int neededWidth, neededHeight;
		float currentRatio = (float) forWidth / (float) forHeight;
		// A frame wider than the slide ratio limits the fit by height, otherwise by width.
		// Example: frame 1280x720 and slide 960x720 give ratio 1.333 against 1.778, so neededWidth
		// is 960 and the offset is (160, 0).
		if (currentRatio >= ratio) {
			neededWidth = (int) (forHeight * ratio);
			neededHeight = forHeight;
		} else {
			neededHeight = (int) (forWidth / ratio);
			neededWidth = forWidth;
		}

		widthOffset = (forWidth - neededWidth) / 2;
		heightOffset += (forHeight - neededHeight) / 2;

		return new Point(widthOffset, heightOffset);
	}
	
	/**
	 * Returns null for a null slide, an empty list or no hit.
	 */
	public static IShape findShapeAt(Context context, Slide slide, float scale, float x, float y) {
		if (slide == null) {
			return null;
		}
		ShapeList shapesList = slide.getShapes();
		int numShapes = shapesList.size();
		if (numShapes > 0) {
			RectF bounds = new RectF();
			// Shapes are tested from the last index to the first, so where shapes overlap the one
			// listed later wins.
			for (int i = numShapes - 1; i >= 0; i--) {
				IShape shape = shapesList.takeAt(i);
				/*TODO:If there is a better way to get shape bounds*/
				ShowShapeRects.getShapeBounds(context, shape, bounds, scale, 10,10);
				if (bounds.contains(x, y)) {
					return shape;
				}
			}
		}
		return null;
	}
	
	public static void setOverlayBitmap(ShowActivity activity, Bitmap bitmap) {
		SlideShowView slideShowView = activity.getSlideShowView();
		if (slideShowView != null) {
			slideShowView.setOverlayBitmap(bitmap);
		}
	}
	
	public static Bitmap getThumbnail(ShowActivity activity, Slide slide) {
		SlideShowView slideShowView = activity.getSlideShowView();
		return slideShowView != null ? slideShowView.getSlideScaled(slide) : null;
	}

	public static Bitmap getSlideImage(ShowActivity activity, Slide slide) {
		SlideShowView slideShowView = activity.getSlideShowView();
		return slideShowView != null ? slideShowView.getSlideBitmap(slide) : null;
	}
}
