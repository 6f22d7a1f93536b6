/*
 * Stores the instruction text of a deleted field code and writes it as a w:delInstrText element;
 * nothing is written while no text has been set.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class DelInstrText implements XmlWriter, TextElement {
   // Text
   private StringBuffer instrText = null;

   /**
    * Returns null until a non-null text is set, and write relies on this null to skip the element.
    */
   public final String getInstrText() {
      return this.instrText != null ? this.instrText.toString() : null;
   }

   /**
    * A null argument is ignored and keeps any earlier text, as in DelText.
    */
   public final void setInstrText(String text) {
      if (text != null) {
         this.instrText = new StringBuffer(text);
      }
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final void write(DocumentContext context, TagTrackingSerializer ser) {
      if (this.getInstrText() != null) {
         ser.beginTag("w:delInstrText");
         ser.writeText(this.getInstrText());
         ser.closeLastTag();
      }
   }
}
