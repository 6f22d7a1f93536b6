/*
 * Builds a DrawingMLCTNonVisualPictureProperties from its element. start creates the object and
 * reads preferRelativeResize, getNewHandler hands out child handlers for picLocks and extLst, and
 * notifyElementEnd stores each finished child's object on it. start must run before
 * notifyElementEnd, because the stores cast this.object.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualPictureProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPictureLocking;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class NonVisualPictureHandler extends TagHandler {
  /**
   * Each of picLocks and extLst is parsed at most once; a repeated tag of either kind is given a
   * null handler.
   */
  private boolean picLocksParsed = false;
  private boolean extLstParsed = false;

  public NonVisualPictureHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tag) {
    TagHandler childHandler = null;
    if (tag.equals("picLocks")) {
      if (!picLocksParsed) {
        childHandler = new PictureLockingHandler(getContext());
        childHandler.setParent(this);
        picLocksParsed = true;
      }
    } else if (tag.equals("extLst")) {
      if (!extLstParsed) {
        childHandler = new OfficeArtExtensionListHandler(getContext());
        childHandler.setParent(this);
        extLstParsed = true;
      }
    }
    return childHandler;
  }

  @Override
  public final void notifyElementEnd(String tag, TagHandler handler) {
    // Tags other than picLocks and extLst are ignored here.
    if (tag.equals("picLocks")) {
      ((DrawingMLCTNonVisualPictureProperties) this.object).setPicLocks((DrawingMLCTPictureLocking) handler.getObject());
    } else if(tag.equals("extLst")) {
      ((DrawingMLCTNonVisualPictureProperties) this.object).extLst = (DrawingMLCTOfficeArtExtensionList) handler.getObject();
    }
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    this.object = new DrawingMLCTNonVisualPictureProperties();
    // When the attribute is absent, the field keeps the default of the newly created object.
    String value = attrs.getValue("preferRelativeResize");
    if (value != null) {
      ((DrawingMLCTNonVisualPictureProperties) this.object).preferRelativeResize = stringToBoolean(value);
    }
  }
}
