/*
 * Builds a DrawingMLCTNonVisualConnectorProperties from a non-visual connector element; no
 * attributes of the element are read here. getNewHandler accepts each of cxnSpLocks, stCxn, endCxn
 * and extLst at most once, tracked by per-instance flags, and creates a parented handler for it.
 * notifyElementEnd stores each finished child object directly in the matching public field of the
 * model object that start created.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectorLocking;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualConnectorProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class NonVisualConnectorHandler extends TagHandler {
  // CONSTRUCTORS
  public NonVisualConnectorHandler(final DrawingMLImportContext context) {
    super(context);
  } // end NonVisualConnectorHandler

  // ----------------- Methods of the TagHandler --------------------------------------
  private boolean cxnSpLocksParsed = false;
  private boolean stCxnParsed = false;
  private boolean endCxnParsed = false;
  private boolean extLstParsed = false;
  /**
   * Each branch hands out a handler only the first time its tag appears and sets the flag before
   * returning, so a second stCxn returns null, as does any tag not named here. The handlers are
   * parented here but not started. Since the flags live on the instance, each connector element
   * needs its own handler.
   */
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler newHandler = null;
    
    if (tagName.equals("cxnSpLocks")) {
      if (cxnSpLocksParsed == false) {
        final ConnectorLockingTagHandler handler = new ConnectorLockingTagHandler(this.getContext());
        newHandler = handler;
        
        // update the variable
        cxnSpLocksParsed = true;
        // set the parent handler
        handler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    } else if (tagName.equals("stCxn")) {
      if (stCxnParsed == false) {
        // stCxn and endCxn both use ConnectionReferenceHandler, so only the tag name passed to
        // notifyElementEnd decides which field receives the result.
        final ConnectionReferenceHandler handler = new ConnectionReferenceHandler(this.getContext());
        newHandler = handler;
        
        // update the variable
        stCxnParsed = true;
        // set the parent handler
        handler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    } else if (tagName.equals("endCxn")) {
      if (endCxnParsed == false) {
        final ConnectionReferenceHandler handler = new ConnectionReferenceHandler(this.getContext());
        newHandler = handler;
        
        // update the variable
        endCxnParsed = true;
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
    // Each child object is cast to the model type its tag implies and written into a public field;
    // tags other than these four are ignored.
    if (tagName.equals("cxnSpLocks")) {
      ((DrawingMLCTNonVisualConnectorProperties)this.object).cxnSpLocks = (DrawingMLCTConnectorLocking) tagHandler.getObject();
    } else if (tagName.equals("stCxn")) {
      ((DrawingMLCTNonVisualConnectorProperties)this.object).stCxn = (DrawingMLCTConnection) tagHandler.getObject();
    } else if (tagName.equals("endCxn")) {
      ((DrawingMLCTNonVisualConnectorProperties)this.object).endCxn = (DrawingMLCTConnection) tagHandler.getObject();
    } else if (tagName.equals("extLst")) {
      ((DrawingMLCTNonVisualConnectorProperties)this.object).extLst = (DrawingMLCTOfficeArtExtensionList) tagHandler.getObject();
    }
  } // end notifyElementEnd()
  
  @Override
  public final void start(final String name, final Attributes attributes) {
    // notifyElementEnd writes through this.object, so start must run before any child ends.
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTNonVisualConnectorProperties();
  } // end start()
}
