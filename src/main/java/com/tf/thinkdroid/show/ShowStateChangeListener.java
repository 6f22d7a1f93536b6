package com.tf.thinkdroid.show;

import com.tf.show.filter.event.FilterErrorEvent;
import com.tf.thinkdroid.show.common.view.PreviewSlideView;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;

/**
 * Follows the load of the document: the first slide is shown as soon as it is read, the find
 * index and the previews are made when all slides are read, and a failed load is reported.
 */
final class ShowStateChangeListener implements SlideArrangeListener {
    private final ShowActivity activity;

    ShowStateChangeListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(StateChangeEvent e) {
        if (!(e.getNewState() instanceof Integer) || !(e.getSource() instanceof DocumentSession)) {
            return;
        }
        DocumentSession session = (DocumentSession) e.getSource();
        SlideNavigator navigator = activity.getSlideState();
        switch (((Integer) e.getNewState()).intValue()) {
        case DocumentSession.LOADING_SLIDE:
            // the first slide shows as soon as it is read
            if (navigator.slideIndex < 0 && session.getSlideCount() > 0) {
                activity.getSurfaceManager().preloadFirst();
                navigator.setSlide(0, false, false, true, true);
            }
            break;
        case DocumentSession.LOADED:
            if (navigator.slideIndex < 0 && session.getSlideCount() > 0) {
                activity.getSurfaceManager().preloadFirst();
                navigator.setSlide(0, false, false, true, true);
            }
            activity.hideProgressDialog();
            activity.createFindReplaceManager();
            PreviewSlideView preview = activity.getPreviewSlideView();
            if (preview != null) {
                preview.requestLayout();
                preview.invalidate();
            }
            // the strip of previews below the slide in portrait
            android.view.View strip = activity.findViewById(R.id.full_preview_slideView);
            if (strip != null) {
                strip.requestLayout();
                strip.invalidate();
            }
            activity.invalidateOptionsMenu();
            break;
        case DocumentSession.ERROR:
            activity.hideProgressDialog();
            activity.onActionChanged(new FilterErrorEvent(session.error != null ? session.error
                    : new IllegalStateException("The presentation could not be read.")));
            break;
        case DocumentSession.CANCELED:
            activity.hideProgressDialog();
            activity.finish();
            break;
        default:
            break;
        }
    }
}
