package com.tf.thinkdroid.show.common.view.flow;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;

import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.view.FlowViewScroller;

/**
 * A class to implement fling physics that stops on the
 * next or previous page boundary:
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SlideFlingScroller extends FlingPhysics {

   private ShowActivity activity;

   public SlideFlingScroller(Context context) {
      super(context);

      activity = ((ShowActivity)context);
   }

   /**
    * calculate a fling that ends on a page boundary.
    */
   @Override
   public final void onFling(FlowViewScroller scroller, int velocity) {
      // The view is found by resource id. When it is absent, no fling starts.
      FlowSlideView slideView = (FlowSlideView) activity.findViewById(R.id.show_ui_flow);
      if (slideView != null) {
         // get some info first
         int startY = scroller.getScrollY();
         int viewHeight = scroller.getHeight() - scroller.getPaddingBottom() - scroller.getPaddingTop();
         int extentHeight = slideView.getHeight();
         int scrollLimit = extentHeight - viewHeight;

         float endY = slideView.getPageStride();
         double pixelDistance = flingDistance(velocity);
         int targetY = startY + (int)Math.round(pixelDistance);
         int targetSpeed = velocity;
         // The distance is stretched to the next page boundary only when the target lies strictly
         // inside the scroll range. Otherwise the raw velocity is used.
         if (0 < targetY && targetY < scrollLimit) {
            // get page-boundary-passed distance
            double distance= pixelDistance < 0 ? pixelDistance - (targetY % endY) : endY - (targetY % endY)+pixelDistance;
            // force Y to land here instead of passed value
            targetSpeed = (int)Math.round(flingVelocity(distance));
         }
         // finally, start it
         scroller.fling(0, Math.round(targetSpeed));
      }
   }
}
