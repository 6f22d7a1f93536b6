/*
 * Fills the four script font slots of FontSettings with preset names and writes them inside a
 * w:defaultFonts element, leaving the element out entirely when hasFonts() reports no fonts.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

public final class DefaultFonts extends FontSettings {
   
   {
      // The instance initializer runs before the constructor body, so every new instance starts
      // with all four slots filled.
      this.ascii = "Times New Roman";
      this.eastAsia = "Batang"; //$NON-NLS-1$
      this.hAnsi = "Times New Roman";
      this.complexScript = "Times New Roman";
   }
   
   // constructor
   public DefaultFonts() {
      // do nothing
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void write(DocumentContext context, TagTrackingSerializer ser) {
      if( DebugLog.DEBUG ){
         DebugLog.checkMessageTrace(this.hasFonts(), "하나 이상의 속성은 설정해야하지 않을까???", true);
      }
      
      if (this.hasFonts()) {
         ser.beginTag("w:defaultFonts");
         super.write(context, ser);
         ser.closeLastTag();
      }
   }
}
