/*
 * Builds a DrawingMLCTNonVisualGraphicFrameProperties from a non-visual graphic frame properties
 * element; no attributes of the element are read here. start creates the object, getNewHandler
 * hands out at most one graphicFrameLocks handler and one extLst handler, and notifyElementEnd
 * stores each finished child object in the public field of the same name.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGraphicalObjectFrameLocking;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualGraphicFrameProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class NonVisualGraphicFramePropsHandler extends TagHandler {
  // CONSTRUCTORS
  public NonVisualGraphicFramePropsHandler(final DrawingMLImportContext context) {
    super(context);
  } // end NonVisualGraphicFramePropsHandler

  // ----------------- Methods of the TagHandler --------------------------------------
  private boolean graphicFrameLocksParsed = false;
  private boolean extLstParsed = false;  
  /**
   * Per-instance flags make each child kind acceptable only once. The flag is set as the handler
   * is returned, so a repeat or any other tag yields null. Handlers are parented here but not
   * started.
   */
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler newHandler = null;
    
    if (tagName.equals("graphicFrameLocks")) {
      if (graphicFrameLocksParsed == false) {
        final GraphicalObjectFrameLockingHandler handler = new GraphicalObjectFrameLockingHandler(this.getContext());
        newHandler = handler;
        
        // update the variable
        graphicFrameLocksParsed = true;
        // set the parent handler
        handler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    } else if (tagName.equals("extLst")) {
      if (extLstParsed == false) {
        final OfficeArtExtensionListHandler handler = new OfficeArtExtensionListHandler(this.getContext());
        newHandler = handler;

        // update the variable
        extLstParsed = true;
        // set the parent handler
        handler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    }
    
    return null;
  } // end getNewHandler()
  
  
  @Override
  public final void notifyElementEnd(final String tagName, final TagHandler tagHandler) {
    // Results are assigned straight into fields through this.object, so start must have run first;
    // tags other than these two are ignored.
    if (tagName.equals("graphicFrameLocks")) {
      ((DrawingMLCTNonVisualGraphicFrameProperties)this.object).graphicFrameLocks = (DrawingMLCTGraphicalObjectFrameLocking) tagHandler.getObject();
    } else if (tagName.equals("extLst")) {
      ((DrawingMLCTNonVisualGraphicFrameProperties)this.object).extLst = (DrawingMLCTOfficeArtExtensionList) tagHandler.getObject();
    }
  } // end notifyElementEnd()
  
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTNonVisualGraphicFrameProperties();
  } // end start()
}
