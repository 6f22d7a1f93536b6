/*
 * Keeps loaded picture objects for each page in two sparse maps keyed by page number, and hands
 * SlidePictureHolder values back to the activity's BitmapPool when a page is released.
 * releasePicture looks up the page's SlideView first, so that a holder the view still uses as its
 * before-picture or before-slides-picture is kept unless effect mode is on. In effect mode such a
 * holder is released as well and the view's reference is cleared. Both map entries are removed
 * either way.
 */
package com.tf.thinkdroid.show.common.concurrent;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.show.BitmapPool;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.view.SlidePictureHolder;
import com.tf.thinkdroid.show.widget.SlideView;

/**
 * Slide에 사용될 Picture관련 처리 Worker Thread
 */
public final class PictureWorker extends HandlerWorker {

    /**
     * 페이지별로 Load된 Picture
     */
    public SparseArray pictures = new SparseArray();

    /**
     * 페이지별 Slide Picture
     */
    public SparseArray slidePictures = new SparseArray();

    public PictureWorker(ShowActivity activity, LoadTask loader, LoadCallback callback, int priority) {
        // The worker thread is started with priority 0.
        super(activity, loader, callback, 0);
    }

    @Override
    public final void stop() {
        // Empties both page maps.
        pictures.clear();
        slidePictures.clear();
    }

    public final Object getPicture(int what) {
        return pictures.get(what);
    }

    /**
     * 사용이 끝난 Picture를 해제한다.
     */
    public final void releasePicture(int pageNumber, boolean isEffectMode) {
    	// Pool that receives the released holders.
    	BitmapPool config = activity.getSlideShowConfig();
    	Object value = pictures.get(pageNumber);
        SlideView slideView = activity.getSurfaceManager().getSlideView(pageNumber);
        // The view's two before-pictures are read once here and used to guard both maps below.
        SlidePictureHolder currentSlideBeforePic = slideView.getBeforePicture();
        SlidePictureHolder currentSlideBeforeSlidesPic = slideView.getBeforeSlidesPicture();
        // Only SlidePictureHolder values go back to the pool; any other stored object is just
        // dropped from the map.
        if (value != null && value instanceof SlidePictureHolder) {
            // Example: when the value is the view's before-picture and isEffectMode is false, it
            // is kept; when isEffectMode is true it is released and setBeforePicture(null) stops
            // the view from holding a released holder.
            if( (value != currentSlideBeforePic && value != currentSlideBeforeSlidesPic) || isEffectMode){
	        	config.release((SlidePictureHolder)value);
	        	if(value == currentSlideBeforePic){
	        		slideView.setBeforePicture(null);
	        	}
	        	if(value == currentSlideBeforeSlidesPic){
	        		slideView.setBeforeSlidesPicture(null);
	        	}
            }
        }
        // The entry is removed even when the holder was kept, so hasPicture reports false for the
        // page afterwards.
        pictures.remove(pageNumber);

        // The same release rule applies to the slide picture of the page.
        value = slidePictures.get(pageNumber);
        if (value != null && value instanceof SlidePictureHolder) {
            if( (value != currentSlideBeforePic && value != currentSlideBeforeSlidesPic) || isEffectMode){
	            config.release((SlidePictureHolder)value);
	        	if(value == currentSlideBeforePic){
	        		slideView.setBeforePicture(null);
	        	}
	        	if(value == currentSlideBeforeSlidesPic){
	        		slideView.setBeforeSlidesPicture(null);
	        	}
            }
        }
        slidePictures.remove(pageNumber);
    }

    public final boolean hasPicture(int pageNumber) {

	    // A page counts as loaded only while it has a non-null entry in pictures, not
	    // slidePictures.
	    return pictures.get(pageNumber) != null;
    }
}
