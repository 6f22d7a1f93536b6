/*
 * Builds a DrawingMLCTOfficeArtExtension that holds the element's uri attribute, and passes every
 * child tag to an ExtensionContentHandler that walks the nested content without storing it.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtension;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class OfficeArtExtensionHandler extends TagHandler {
  public OfficeArtExtensionHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tag) {
    TagHandler childHandler = new ExtensionContentHandler(this, getContext());
    childHandler.setParent(this);
    return childHandler;
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    this.object = new DrawingMLCTOfficeArtExtension();
    // Without a uri attribute, the field keeps the default of the new object.
    if (attrs.getValue("uri") != null)
      ((DrawingMLCTOfficeArtExtension)this.object).uri = attrs.getValue("uri");
  }
}
