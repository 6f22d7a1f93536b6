package com.tf.thinkdroid.pdf.java.render;

/**
 * Holds one compressed glyph table of the built-in fonts as a string of byte values.
 */
public abstract class BaseRenderer {
   private final String table;

   protected BaseRenderer(String table) {
      this.table = table;
   }

   /** The table bytes, one per character of the string. */
   public final byte[] getData() {
      byte[] data = new byte[this.table.length()];
      for (int i = 0; i < data.length; ++i) {
         data[i] = (byte)this.table.charAt(i);
      }

      return data;
   }
}
