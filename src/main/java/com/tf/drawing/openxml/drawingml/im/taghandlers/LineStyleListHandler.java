/*
 * Collects the ln children of a line style list into a DrawingMLCTLineStyleList. start creates the
 * list, getNewHandler gives each ln a fresh LinePropertiesHandler, and notifyElementEnd adds each
 * finished line properties object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineStyleList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class LineStyleListHandler extends TagHandler {
  // CONSTRUCTORS
  public LineStyleListHandler(final DrawingMLImportContext context) {
    super(context);
  } // end LineStyleListHandler
  
  // ----------------- Methods of the TagHandler --------------------------------------
  @Override
  public final TagHandler getNewHandler(String tagName) {
    // There is no limit on the number of ln children. A fresh handler is needed for each one
    // because LinePropertiesHandler keeps once-only flags, and any other tag is refused with null.
    if (tagName.equals("ln")) {
      final LinePropertiesHandler handler = new LinePropertiesHandler(this.getContext());
      // set the parent handler
      handler.setParent(this);
      
      return handler;
    } else {
      return null;
    }
  } // end getNewHandler()
  
  
  @Override
  public final void notifyElementEnd(final String tagName, final TagHandler tagHandler) {
    if (tagName.equals("ln")) {
      ((DrawingMLCTLineStyleList)this.object).addLine((DrawingMLCTLineProperties) tagHandler.getObject());
    }
  } // end notifyElementEnd()
  
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTLineStyleList();
  } // end start()
}
