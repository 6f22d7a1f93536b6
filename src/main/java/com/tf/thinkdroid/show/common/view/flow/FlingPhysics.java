/*
 * Converts between a fling's speed and the distance it travels, so subclasses can pick a landing
 * point and work back the speed needed to reach it. The model depends on the SDK level: API 14 and
 * above use a power curve built on decelRate, and older levels use constant deceleration.
 * flingVelocity and flingDistance invert each other within each model, and the sign of the input
 * carries over to the result.
 */
package com.tf.thinkdroid.show.common.view.flow;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;

import com.tf.thinkdroid.show.common.view.FlowViewScroller;

/**
 * Fling physics that converts between fling velocity and fling distance.
 */
public abstract class FlingPhysics {

   private final float physicalCoefficient;
   private final float decelRate;

   public FlingPhysics(Context context) {
	  decelRate = (float)(Math.log(0.75) / Math.log(0.9));
      // Deceleration in pixels per second squared: density * 160 gives pixels per inch, which is
      // scaled by gravity in inches per second squared and by the scroll friction.
      physicalCoefficient = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f /* gravity constant */ * ViewConfiguration.getScrollFriction();
   }

   public void onFling(FlowViewScroller scroller, int velocity) {
   }

   protected final double flingVelocity(double distance) {
	  double abs = Math.abs(distance);
	  if(14 <= Build.VERSION.SDK_INT){
          // Inverse of the curve in flingDistance, solving d = 800 * (0.4v / 800)^k for v, where k
          // = decelRate / (decelRate - 1). For example, d = 800 gives v = 800 / 0.4 = 2000.
          abs = (800 * Math.exp(Math.log(abs / (800)) / (decelRate / (decelRate - 1.0))))/0.4f;
      }
      else{
          // From v² = 2ad, so v = sqrt(2ad).
          abs = Math.sqrt(abs * 2 * physicalCoefficient);
      }
      // Flip the sign
      return 0 < distance ? abs : -abs;
   }

   /**
    * calculate target or desired distance from velocity
    */
   protected final double flingDistance(double velocity) {
	  double abs = Math.abs(velocity);
	  if(14 <= Build.VERSION.SDK_INT){
          abs = (800 * Math.exp( Math.log((Math.abs(abs) * 0.4f) / (800))  * ( decelRate / (decelRate - 1.0)) ));
          if (!(0 < Math.abs(velocity))) {
              abs = -abs;
          }
      }
      else{
          abs = abs * abs / (2 * physicalCoefficient);
      }
      // Flip the sign
      return 0 < velocity ? abs : -abs;
   }
}
