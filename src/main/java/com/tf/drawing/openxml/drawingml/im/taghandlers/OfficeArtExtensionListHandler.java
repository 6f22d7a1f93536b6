/*
 * Builds a DrawingMLCTOfficeArtExtensionList whose group content is filled by a lazily attached
 * OfficeArtExtensionListTagHandler. start resets the group and creates the list object,
 * getNewHandler routes every child tag through the group, and notifyElementEnd stores the group's
 * object when the _EG_OfficeArtExtensionList pseudo-element ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class OfficeArtExtensionListHandler extends TagHandler {
  /**
   * Null until the first recognised child tag, and reset by every start so that one instance can
   * parse several lists.
   */
  private OfficeArtExtensionListTagHandler group;

  public OfficeArtExtensionListHandler(DrawingMLImportContext context) {
    super(context);
  }

  /**
   * Children are resolved through one OfficeArtExtensionListTagHandler per list, acting as a group.
   * The group is attached and started only when it first recognises a tag.
   */
  @Override
  public final TagHandler getNewHandler(String tag) {
    OfficeArtExtensionListTagHandler handler = this.group != null ? this.group : new OfficeArtExtensionListTagHandler(getContext());
    TagHandler childHandler = handler.getHandler(tag);
    // If the tag is not recognised, the candidate is dropped and group stays null, so the next tag
    // tries again with a new candidate.
    if (childHandler != null && handler != this.group) {
      this.group = handler;
      handler.setParent(this);
      handler.start("_EG_OfficeArtExtensionList", null);
    }
    return childHandler;
  }

  @Override
  public final void notifyElementEnd(String tag, TagHandler handler) {
    // Only the group's synthetic end tag carries a result; other end notifications are ignored.
    if (tag.equals("_EG_OfficeArtExtensionList")) {
      ((DrawingMLCTOfficeArtExtensionList)this.object)._EG_OfficeArtExtensionList = (DrawingMLEGOfficeArtExtensionList)handler.getObject();
    }
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    this.group = null;
    this.object = new DrawingMLCTOfficeArtExtensionList();
  }
}
