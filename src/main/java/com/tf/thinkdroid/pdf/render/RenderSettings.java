package com.tf.thinkdroid.pdf.render;

/**
 * Colours of a colour mode: backgroundColor behind the page (-1, white, when none is set),
 * pageColor replacing white fills (-1 keeps them) and textColor for text (-1 keeps the
 * document's colours). The plain mode uses the defaults; sepia and night set all three.
 */
public final class RenderSettings {
   public int backgroundColor;
   public int pageColor;
   public int textColor;

   public RenderSettings() {
      this.backgroundColor = -1;
      this.pageColor = -1;
      this.textColor = -1;
   }

   public RenderSettings(int pageColor, int textColor) {
      this.backgroundColor = pageColor;
      this.pageColor = pageColor;
      this.textColor = textColor;
   }

   public final boolean equals(Object obj) {
      if (!(obj instanceof RenderSettings)) {
         return false;
      }

      RenderSettings other = (RenderSettings)obj;
      return other.backgroundColor == this.backgroundColor && other.pageColor == this.pageColor && other.textColor == this.textColor;
   }

   public final int hashCode() {
      return (this.backgroundColor * 31 + this.pageColor) * 31 + this.textColor;
   }
}
