/*
 * Builds a DrawingMLCTNonVisualDrawingShapeProps from a non-visual shape properties element. start
 * creates the object and reads the txBox attribute. getNewHandler accepts at most one spLocks and
 * one extLst child, and notifyElementEnd writes each finished child object into the public field
 * named after its tag.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingShapeProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeLocking;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class NonVisualDrawingShapePropsHandler extends TagHandler {
  // CONSTRUCTORS
  public NonVisualDrawingShapePropsHandler(final DrawingMLImportContext context) {
    super(context);
  } // end NonVisualDrawingShapePropsHandler

  // ----------------- Methods of the TagHandler --------------------------------------
  private boolean spLocksParsed = false;
  private boolean extLstParsed = false;  
  /**
   * spLocksParsed and extLstParsed are set when a handler is handed out, so a repeat of either
   * child, or any other tag, returns null. They live on the instance, so each element needs its
   * own handler.
   */
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler newHandler = null;
    
    if (tagName.equals("spLocks")) {
      if (spLocksParsed == false) {
        final ShapeLockingHandler handler = new ShapeLockingHandler(this.getContext());
        newHandler = handler;
        
        // update the variable
        spLocksParsed = true;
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
    // The casts assume the child handlers built shape-locking and extension-list objects; unknown
    // tags are ignored.
    if (tagName.equals("spLocks")) {
      ((DrawingMLCTNonVisualDrawingShapeProps)this.object).spLocks = (DrawingMLCTShapeLocking) tagHandler.getObject();
    } else if (tagName.equals("extLst")) {
      ((DrawingMLCTNonVisualDrawingShapeProps)this.object).extLst = (DrawingMLCTOfficeArtExtensionList) tagHandler.getObject();
    }
  } // end notifyElementEnd()
  
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTNonVisualDrawingShapeProps();
    
    {
      // txBox
      {
        // txBox is converted with stringToBoolean only when present; otherwise the field keeps the
        // model's default.
        final String value = attributes.getValue("txBox");
        if (value != null) {
          ((DrawingMLCTNonVisualDrawingShapeProps)this.object).txBox = stringToBoolean(value);
        }
      }
    }
  } // end start()
}
