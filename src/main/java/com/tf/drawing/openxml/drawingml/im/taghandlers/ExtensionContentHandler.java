/*
 * Consumes the content of one extension element by answering every child tag with another handler
 * of this same type, so nesting of any depth is walked without building a model object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

// Walks through the nested content of an extension element, whatever its tags.
final class ExtensionContentHandler extends TagHandler {
  /**
   * Handed unchanged to every nested level created below, so each level links back to the same
   * extension.
   */
  final OfficeArtExtensionHandler outerHandler;

  public ExtensionContentHandler(OfficeArtExtensionHandler outer, DrawingMLImportContext context) {
    super(context);
    this.outerHandler = outer;
  }

  @Override
  public final TagHandler getHandler(String tag) {
    TagHandler childHandler = new ExtensionContentHandler(outerHandler, getContext());
    childHandler.setParent(this);
    return childHandler;
  }
}
