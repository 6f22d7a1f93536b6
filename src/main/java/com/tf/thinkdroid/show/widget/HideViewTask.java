package com.tf.thinkdroid.show.widget;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Hides the owner's overlay view, animating it out when a fade-out animation
 * is set and otherwise clearing the overlay container.
 */
final class HideViewTask implements Runnable {
    /**
     * Both the overlay lookup and the container lookup go through this owner.
     */
    private final FadeOverlayController owner;
    
    HideViewTask(FadeOverlayController owner) {
        this.owner = owner;
    }
    
    public final void run() {
        FadeOverlayController owner = this.owner;
        View overlay = owner.findOverlayView();
        // A missing or already hidden overlay is skipped, so running this again does nothing and
        // leaves hideGuard as it is.
        if ((overlay != null) && (overlay.getVisibility() != View.GONE)) {
            overlay.setVisibility (View.GONE);
            
            if (owner.fadeOutAnimation != null) {
                overlay.startAnimation (owner.fadeOutAnimation);
            } else {
                // With no fade-out animation, the container's views are removed at once.
                FrameLayout rootLayout = (FrameLayout) owner.activity.findViewById (R.id.overlay_fullscreen_wrapper);
                rootLayout.removeAllViews();
            }
            // Cleared only when an overlay was actually hidden.
            owner.hideGuard = null;
        }
    }
}
