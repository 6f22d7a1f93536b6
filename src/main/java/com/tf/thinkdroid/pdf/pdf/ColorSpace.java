/*
 * Base of the colour spaces, plus the factory that turns a PDF name or array into a space. The
 * alias methods of each operation call one another in a cycle, so a subclass must override at
 * least one member of every cycle it uses; otherwise the call recurses until StackOverflowError.
 * create builds device spaces straight from names and hands array families to their subclasses.
 * Unknown names and malformed arrays log an error and return null.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Base of the colour spaces. Types: 0 DeviceGray, 2 DeviceRGB, 4 DeviceCMYK, 5 Lab, 6 ICCBased,
 * 7 Indexed, 8 Separation, 10 Pattern. The subclasses name their methods in several ways; each
 * group of names below stands for one operation and its defaults lead to whichever one a
 * subclass overrides.
 */
abstract class ColorSpace implements Cloneable {
   /**
    * getSpaceType and getType form a two-method cycle.
    */
   int getSpaceType() {
      return this.getType();
   }

   int getType() {
      return this.getSpaceType();
   }

   /**
    * toColor, getRGB, convertToRgb and transformColor form a four-method cycle, and getColor
    * enters it.
    */
   Color2 toColor(ColorValue color) {
      return this.getRGB(color);
   }

   Color2 getRGB(ColorValue color) {
      return this.convertToRgb(color);
   }

   Color2 convertToRgb(ColorValue color) {
      return this.transformColor(color);
   }

   Color2 transformColor(ColorValue color) {
      return this.toColor(color);
   }

   /**
    * getComponents, getComponentCount and getNumComponents form a three-method cycle;
    * getImageComponentCount only reads from it.
    */
   int getComponents() {
      return this.getComponentCount();
   }

   int getComponentCount() {
      return this.getNumComponents();
   }

   int getNumComponents() {
      return this.getComponents();
   }

   int getImageComponentCount() {
      return this.getComponents();
   }

   ColorValue getDefaultColor() {
      return this.getInitialColor();
   }

   ColorValue getInitialColor() {
      return this.getDefaultColor();
   }

   double[] getDefaultMin(int maxValue) {
      return this.getMinimum(maxValue);
   }

   /**
    * The default minimum is 0 for every component.
    */
   double[] getMinimum(int maxValue) {
      return new double[this.getComponents()];
   }

   double[] getDefaultMax(int maxValue) {
      return this.getMaximum(maxValue);
   }

   /** The decode range of each component, 1.0 for the device spaces. */
   double[] getMaximum(int maxValue) {
      double[] range = new double[this.getComponents()];
      java.util.Arrays.fill(range, 1.0D);
      return range;
   }

   boolean isNone() {
      return false;
   }

   /** True when painting in this space makes no marks (a Separation /None colorant). */
   boolean isEnabled() {
      return this.isNone();
   }

   Color2 getColor(ColorValue color) {
      return this.toColor(color);
   }

   public abstract Object clone();

   static double clamp(double value) {
      return value < 0.0D ? 0.0D : (value > 1.0D ? 1.0D : value);
   }

   /** Clamps a 16.16 fixed-point channel to 0..1. */
   static int toByte(int value) {
      // Unlike ColorConverter.toByte, which yields 0..255, this clamps to the fixed-point range
      // 0..65536.
      return value < 0 ? 0 : (value > 65536 ? 65536 : value);
   }

   static ColorSpace parse(Object object) {
      return create(object);
   }

   static ColorSpace create(Object object) {
      if (object instanceof String) {
         String name = (String)object;
         // CalGray and CalRGB become the plain device spaces, and /Pattern given as a name becomes
         // a pattern space without a base.
         if (name == "/DeviceGray" || name == "/G" || name == "/CalGray") {
            return new GraySpace();
         }

         if (name == "/DeviceRGB" || name == "/RGB" || name == "/CalRGB") {
            return new RgbColorSpace();
         }

         if (name == "/DeviceCMYK" || name == "/CMYK") {
            return new CmykColorSpace();
         }

         if (name == "/Pattern") {
            return new NullColorSpace();
         }

         ErrorLog.error(-1, "Bad color space '" + name + "'");
         return null;
      }

      if (!(object instanceof PdfArray) || ((PdfArray)object).size() < 1) {
         ErrorLog.error(-1, "Bad color space");
         return null;
      }

      PdfArray array = (PdfArray)object;
      Object family = array.get(0);
      if (family == "/Lab") {
         return LabColorSpace.create(array);
      }

      if (family == "/ICCBased") {
         return IccBasedColorSpace.create(array);
      }

      if (family == "/Indexed" || family == "/I") {
         return IndexedColorSpace2.create(array);
      }

      if (family == "/Separation") {
         return SeparationColorSpace.parse(array);
      }

      // Index 2 is the entry after the colorant names; an array with fewer than three entries
      // gives null.
      if (family == "/DeviceN") {
         // shown through the alternate space
         return array.size() > 2 ? create(array.get(2)) : null;
      }

      if (family == "/Pattern") {
         // A base that cannot be created falls back to a pattern space without a base.
         ColorSpace base = array.size() > 1 ? create(array.get(1)) : null;
         return base != null ? new NullColorSpace(base) : new NullColorSpace();
      }

      // Any other first element is retried as a bare name, so an array such as [/DeviceRGB] works,
      // while unknown families log an error and return null.
      return create(family);
   }
}
