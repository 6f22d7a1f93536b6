package com.tf.thinkdroid.pdf.cpdf;

/**
 * Optional render features. Layering draws clipped content into separate clip layers; it is off
 * unless switched on.
 */
public final class RenderFeatures {
   private static boolean layering;

   private RenderFeatures() {
   }

   public static boolean isLayeringEnabled() {
      return layering;
   }

   public static void setLayeringEnabled(boolean enabled) {
      layering = enabled;
   }
}
