/*
 * Overlays a hyperlink icon at the top-right corner of each shape on the current slide that
 * carries a hyperlink click id, drawing them on the hyperlink screen view. onSlideEnter records
 * the slide index, finds that screen and registers a measure listener, so layoutLinks runs again
 * whenever the view is measured. showView makes the screen visible, lays out the icons and
 * attaches the touch listener; hideView and onPause clear the icons. layoutLinks maps slide
 * coordinates to screen pixels using the scale and centering offset from SlideShowHelper.
 */
package com.tf.thinkdroid.show.animation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;

import com.tf.drawing.ClientData;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.external.ExternalHyperlinkObject;
import com.tf.show.doc.external.ExternalObject;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.view.animation.SlideShowHyperLinkScreen;

import java.net.URI;

/*TODO: Follow up on HyperLinks(Check with Other Touch Events)*/
public final class HyperLinkAnimation implements SlideAnimation {

	/**
	 * Assigned only in onSlideEnter; showView and hideView dereference it without a check, so
	 * onSlideEnter must run first.
	 */
	private SlideShowHyperLinkScreen hyperLinkScreen;
	/**
	 * Static, so one flag is shared by every instance; showView and the end of each layoutLinks
	 * reset it to false.
	 */
	static boolean inProgress = false;
	private HyperlinkTouchListener touchListener = new HyperlinkTouchListener(this);
	/**
	 * scale, offsetX and offsetY are recomputed at the start of every layoutLinks.
	 */
	float scale = 1;
	ShowActivity activity;
	int slideIndex = 0;
	int offsetX = 0, offsetY = 0;

	public HyperLinkAnimation(ShowActivity the_activity) {
		activity = the_activity;
	}

	public final void onSlideEnter(int idx) {
		slideIndex = idx;
		hyperLinkScreen = (SlideShowHyperLinkScreen)activity.findViewById(R.id.screenContainer).findViewById(R.id.hyperlink_screen);
		hyperLinkScreen.setMeasureChangedListener(new MeasureChangedListener2(){
			public void onMeasureChanged() {
				layoutLinks();
			}

		});
	}

	public final void onStart() {
	}

	public final void onStop() {
	}

	public final void onSlideLeave(int idx) {
		slideIndex = idx;
	}

	/**
	 * Returns the shape's hyperlink click id, or -1 when the shape has no client data, the id is
	 * null or the id is -1. Client data is cast to ShowClientData, so any other ClientData type
	 * throws ClassCastException.
	 */
	static int getLinkId(IShape shape) {
		ClientData data = shape.getClientData();
		if (data != null && ((ShowClientData)data).getHlinkClickId() != null && ((ShowClientData)data).getHlinkClickId().intValue() != -1) {
			return ((ShowClientData)data).getHlinkClickId().intValue();
		} else {
			return -1;
		}
	}

	public final void onResume() {
	}

	public final void hideView() {
		clearScreen();
		hyperLinkScreen.setVisibility(View.GONE);
	}

	/**
	 * The index is used as the key for the document's external objects. A string comes back only
	 * for an ExternalHyperlinkObject with a non-null custom URI; every other case returns null.
	 */
	public static Object getHyperlinkUrl(SlideNavigator navigator, int slideIndex) {
		ExternalObject extObj = navigator.getDocument().session.doc.getExternalObject(slideIndex);
		if (extObj instanceof ExternalHyperlinkObject) {
			URI uri = ((ExternalHyperlinkObject)extObj).getCustomUri();
			if (uri != null) {
				return uri.toString();
			}
		}
		return null;
	}

	public final void showView() {
		inProgress  = false;
		hyperLinkScreen.setVisibility(View.VISIBLE);
		layoutLinks();
		hyperLinkScreen.setOnTouchListener(touchListener);
	}

	public final void onPause() {
		clearScreen();
	}

	public static void setInProgress(boolean inProgress) {
		HyperLinkAnimation.inProgress = inProgress;
	}

	//TODO:NEED TO LOOK FOR BETTER IMAGES SCALE HERE
	final void layoutLinks() {
		int orientation = activity.getResources().getConfiguration().orientation;
		scale = SlideShowHelper.computeScale(activity, orientation);
		Point offset = SlideShowHelper.computeCenterOffset(activity, scale, hyperLinkScreen);
		offsetX = offset.x;
		offsetY = offset.y;

		Slide currentSlide = activity.getSlideState().getDocument().session.doc.getSlide(slideIndex);
		if (currentSlide != null) {
			ShapeList shapesList = currentSlide.getShapes();
			// Old icons are cleared first, so repeated layouts, such as one per measure change, do
			// not stack duplicates.
			hyperLinkScreen.clearBitmaps();
			for (int i=0; i<shapesList.size(); i++){
				IShape shape = shapesList.takeAt(i);
				int linkId = getLinkId(shape);
				if (linkId >= 0) {
					RectangularBounds bounds = (RectangularBounds)shape.getBounds();
					// The anchor is the shape's right edge and top edge, converted with
					// ShowUnits.toPixels before scaling. For example, a right edge at 150 px,
					// scale 0.5, offsetX 20 and a 32 px icon give x = 150*0.5+20-32 = 63, so the
					// icon's right edge lines up with the scaled shape's right edge.
					float x = ShowUnits.toPixels(bounds.getX() + bounds.getWidth());
					float y = ShowUnits.toPixels(bounds.getY());
					Resources resources = activity.getResources();
					// A fresh bitmap is decoded for each linked shape.
					Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_show_touchview_hyperlink);
					if(AndroidUtils.isNotLowDensity(activity)) {
						x = x * scale + offsetX - bitmap.getWidth();
						y = y * scale + offsetY;
						hyperLinkScreen.addBitmap(bitmap, x, y);
					} else {
						// low density: draw the icon at half size
						int width = bitmap.getWidth()/2;
						int height = bitmap.getHeight()/2;
						Bitmap newBMP = Bitmap.createScaledBitmap(bitmap, width, height, false);
						// Only the scaled copy is added to the screen, so the full-size decode can
						// be recycled right away.
						bitmap.recycle();
						// Half the original width is subtracted, so the smaller icon still
						// right-aligns with the shape.
						x = x * scale + offsetX - width;
						y = y * scale + offsetY;
						hyperLinkScreen.addBitmap(newBMP, x, y);
					}
				}
			}
		}
		setInProgress(false);
	}

	public final void onDestroy() {
		// The controller calls onSlideLeave with the new index and then onDestroy or onFinish, so
		// this re-lays the links for that slide.
		showView();
	}

	public final void onFinish() {
		showView();
	}

	private void clearScreen() {
		// The check covers onPause arriving before onSlideEnter has found the screen.
		if(hyperLinkScreen != null) {
			hyperLinkScreen.clearBitmaps();
		}
	}
}
