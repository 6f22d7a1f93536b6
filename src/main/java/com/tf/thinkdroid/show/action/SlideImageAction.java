/*
 * Renders one slide to a bitmap for sharing. The slide is the navigator's current one, unless the
 * flow view is editable and exactly one slide is selected there. The slide view manager's
 * rendering is used when it is available. Otherwise the slide is drawn from the document at a
 * fixed 493x385 pixels.
 */
package com.tf.thinkdroid.show.action;

import com.tf.thinkdroid.amlite.R;
import android.graphics.Bitmap;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.view.SlideBitmapRenderer;
import com.tf.thinkdroid.show.view.SlideViewManager;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SlideImageAction extends ImageExportAction {
    public SlideImageAction(ShowActivity activity, int stringId) {
        super(activity, R.id.show_action_share_slide);
    }

    @Override
    protected final Bitmap createBitmap(ShowActivity activity) {
        Bitmap brn = null;

        SlideViewManager manager = activity.getSurfaceManager();

        SlideNavigator slideState = activity.getSlideState();

        int slideIdx = slideState.slideIndex;

        if (getActivity().getFlowState().editable) {
            // a single selected slide in the flow view wins over the current slide
            ArrayList<Integer> selected = ((FlowSlideView)getActivity().findViewById(R.id.show_ui_flow)).selectedIndices;

            // With zero or several slides selected, the navigator's slide index is kept.
            if (selected.size() == 1) {
              slideIdx = selected.get(0);
            }
        }

        // The slide index is mapped through the manager's getSlideIndex before rendering. A null
        // result falls through to drawing from the document.
        Bitmap temp = manager.renderBitmap(manager.getSlideIndex(slideIdx));
        
        if (null != temp) {
            // The returned bitmap is built from the manager's rendering with Bitmap.createBitmap.
            brn = Bitmap.createBitmap(temp);
        } else {
            // The fallback fetches the slide by the unmapped index directly from the session's
            // document and renders it in ARGB_8888.
            Slide slide = activity.getSlideState().getDocument().session.doc.getSlide(slideIdx);
                    
            brn = SlideBitmapRenderer.renderSlideBitmap(activity.createGraphicsContext(), slide,
                    493, 385, Bitmap.Config.ARGB_8888);
        }

        return brn;
    }
}
