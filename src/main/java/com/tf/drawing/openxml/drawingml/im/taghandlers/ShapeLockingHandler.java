/*
 * Reads a shape-locking element into a DrawingMLCTShapeLocking. start creates the model and sets
 * noTextEdit from its attribute. getNewHandler accepts one extLst child through an
 * OfficeArtExtensionListHandler, and notifyElementEnd stores that list on the model when the child
 * ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeLocking;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class ShapeLockingHandler extends TagHandler {

  /**
   * Turns true on the first extLst, so later extLst elements get no handler.
   */
  private boolean hasExtLst = false;

  public ShapeLockingHandler(DrawingMLImportContext context) {
    super(context);
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#getNewHandler(java.lang.String)
   */
  @Override
  public final TagHandler getNewHandler(String qName) {
    TagHandler handler = null;
    // Any other element name, and any repeat of extLst, returns null.
    if (qName.equals("extLst") && !hasExtLst) {
      handler = new OfficeArtExtensionListHandler(getContext());
      handler.setParent(this);
      hasExtLst = true;
    }
    return handler;
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#notifyElementEnd(java.lang.String, com.tf.drawing.openxml.drawingml.im.TagHandler)
   */
  @Override
  public final void notifyElementEnd(String qName, TagHandler subHandler) {
    if (qName.equals("extLst")) {
      ((DrawingMLCTShapeLocking) object).extLst = (DrawingMLCTOfficeArtExtensionList) subHandler.getObject();
    }
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#start(java.lang.String, org.xml.sax.Attributes)
   */
  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);
    object = new DrawingMLCTShapeLocking();
    String value = null;
    // Only noTextEdit is read. When it is absent the model keeps its default; when present the
    // string is converted by the inherited stringToBoolean.
    value = attrs.getValue("noTextEdit");
    if (value != null) {
      ((DrawingMLCTShapeLocking) object).noTextEdit = stringToBoolean(value);
    }
  }
}
