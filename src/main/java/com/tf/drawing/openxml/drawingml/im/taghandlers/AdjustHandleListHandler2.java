/*
 * Builds a DrawingMLCTAdjustHandleList from the children of an adjust-handle list element. start
 * creates the list. getNewHandler lets a fresh AdjustHandleListHandler claim each child tag and
 * wraps that child under the name _CT_AdjustHandleListChoice. notifyElementEnd adds each finished
 * wrapper's object to the list as one choice.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleListChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class AdjustHandleListHandler2 extends TagHandler {
  // CONSTRUCTORS
  public AdjustHandleListHandler2(final DrawingMLImportContext context) {
    super(context);
  } // end AdjustHandleListHandler2
  
  
  // ----------------- Methods of the TagHandler --------------------------------------
  
  @Override
  public final TagHandler getNewHandler(String tagName) {
    // A new wrapper is built for every child and there is no once-only flag, so each claimed child
    // element becomes its own choice; a tag the wrapper does not recognise is refused with null.
    final AdjustHandleListHandler handler = new AdjustHandleListHandler(this.getContext());
    TagHandler newHandler = handler.getHandler(tagName);
    
    if (newHandler != null) {
      // set the parent handler and initialize the new handler
      handler.setParent(this);
      // The wrapper stands for no real element, so it is started with the synthetic name and null
      // attributes; notifyElementEnd matches that same name.
      handler.start("_CT_AdjustHandleListChoice", null);
      return newHandler;
    } else {
      return null;
    }
  } // end getNewHandler()
  
  
  @Override
  public final void notifyElementEnd(final String tagName, final TagHandler tagHandler) {
    if (tagName.equals("_CT_AdjustHandleListChoice")) {
      ((DrawingMLCTAdjustHandleList)this.object).addChoice((DrawingMLCTAdjustHandleListChoice) tagHandler.getObject());
    }
  } // end notifyElementEnd()
  
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTAdjustHandleList();
  } // end start()
}
