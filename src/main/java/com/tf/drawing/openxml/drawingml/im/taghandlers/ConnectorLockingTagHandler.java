/*
 * Builds a DrawingMLCTConnectorLocking model object while its element is parsed. start creates the
 * object, getNewHandler hands an extLst child to an OfficeArtExtensionListHandler, and
 * notifyElementEnd stores that child's result in the object's extLst field. start must run before
 * any end notification, because the notification casts the object that start created.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectorLocking;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class ConnectorLockingTagHandler extends TagHandler {

  /**
   * Set when the first extLst child gets a handler, so any later extLst child gets null and at
   * most one extension list is stored.
   */
  private boolean extLstHandled = false;
  
  /**
   * Create a new ConnectorLockingTagHandler.
   * @param context the import context for this handler
   */
  public ConnectorLockingTagHandler(DrawingMLImportContext context) {
    super(context);
  }
  
  /** 
   * {@inheritDoc}
   */
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;
    
    if (tagName.equals("extLst")) {
      if (!extLstHandled) {
        handler = new OfficeArtExtensionListHandler(getContext());
        handler.setParent(this);
        extLstHandled = true;
      }
    }
    
    return handler;
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    if (tagName.equals("extLst")) {
      ((DrawingMLCTConnectorLocking)object).extLst = (DrawingMLCTOfficeArtExtensionList)handler.getObject();
    }
  }
  
  /** 
   * {@inheritDoc}
   */
  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    object = new DrawingMLCTConnectorLocking();
  }
}
