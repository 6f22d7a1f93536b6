/*
 * Builds a DrawingMLCTDefaultShapeDefinition from up to five children: shape properties, text body
 * properties, list style, shape style and an extension list. getNewHandler maps each tag name to
 * its own handler, and notifyElementEnd copies that handler's result into the field of the same
 * name on the object made in start. A tag outside these five gets no handler and is ignored when
 * it ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDefaultShapeDefinition;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeStyle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextListStyle;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class DefaultShapeDefinitionTagHandler extends TagHandler {

  /**
   * There is one flag per child, so only the first occurrence of each tag is parsed. A repeated
   * spPr, bodyPr, lstStyle, style or extLst gets a null handler.
   */
  private boolean spPrHandled = false;
  private boolean bodyPrHandled = false;
  private boolean lstStyleHandled = false;
  private boolean styleHandled = false;
  private boolean extLstHandled = false;
  

  /**
   * Create a new DefaultShapeDefinitionTagHandler.
   * @param context the import context for this handler
   */
  public DefaultShapeDefinitionTagHandler(DrawingMLImportContext context) {
    super(context);
  }
  
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;
    
    if (tagName.equals("spPr")) {
      if (!spPrHandled) {
        handler = new ShapePropertiesHandler(getContext());
        handler.setParent(this);
        spPrHandled = true;
      }
    } else if (tagName.equals("bodyPr")) {
      if (!bodyPrHandled) {
        handler = new TextBodyPropertiesHandler(getContext());
        handler.setParent(this);
        bodyPrHandled = true;
      }
    } else if (tagName.equals("lstStyle")) {
      if (!lstStyleHandled) {
        handler = new TextListStyleTagHandler(getContext());
        handler.setParent(this);
        lstStyleHandled = true;
      }
    } else if (tagName.equals("style")) {
      if (!styleHandled) {
        handler = new ShapeStyleHandler(getContext());
        handler.setParent(this);
        styleHandled = true;
      }
    } else if (tagName.equals("extLst")) {
      if (!extLstHandled) {
        handler = new OfficeArtExtensionListHandler(getContext());
        handler.setParent(this);
        extLstHandled = true;
      }
    }
    
    return handler;
  }

  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    // The tag name selects both the field and the cast, so each branch must stay paired with the
    // handler class that getNewHandler chooses for the same tag.
    if (tagName.equals("spPr")) {
      ((DrawingMLCTDefaultShapeDefinition)object).spPr = (DrawingMLCTShapeProperties)handler.getObject();
    } else if (tagName.equals("bodyPr")) {
      ((DrawingMLCTDefaultShapeDefinition)object).bodyPr = (DrawingMLCTTextBodyProperties)handler.getObject();
    } else if (tagName.equals("lstStyle")) {
      ((DrawingMLCTDefaultShapeDefinition)object).lstStyle = (DrawingMLCTTextListStyle)handler.getObject();
    } else if (tagName.equals("style")) {
      ((DrawingMLCTDefaultShapeDefinition)object).style = (DrawingMLCTShapeStyle)handler.getObject();
    } else if (tagName.equals("extLst")) {
      ((DrawingMLCTDefaultShapeDefinition)object).extLst = (DrawingMLCTOfficeArtExtensionList)handler.getObject();
    }
  }
  
  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    // A fresh object is created for each element. Fields whose child is absent stay at their
    // defaults.
    object = new DrawingMLCTDefaultShapeDefinition();
  }
}
