/*
 * Builds a DrawingMLCTObjectStyleDefaults from its element. start creates the object;
 * getNewHandler gives spDef, lnDef and txDef each a DefaultShapeDefinitionTagHandler and gives
 * extLst an OfficeArtExtensionListHandler, at most once per tag; notifyElementEnd copies each
 * child's result into the field of the same name. Any other tag gets a null handler and is not
 * stored.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDefaultShapeDefinition;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class ObjectStyleDefaultsHandler extends TagHandler {
  /**
   * One flag per child kind; once a flag is set, a repeated element of that kind is given no
   * handler.
   */
  private boolean spDefParsed = false;
  private boolean lnDefParsed = false;
  private boolean txDefParsed = false;
  private boolean extLstParsed = false;

  public ObjectStyleDefaultsHandler(DrawingMLImportContext context) {
    super(context);
  }

  @Override
  public final TagHandler getNewHandler(String tag) {
    TagHandler childHandler = null;
    if (tag.equals("spDef")) {
      if (!spDefParsed) {
        // All three defaults share one handler type, so only the tag decides which field receives
        // the result in notifyElementEnd.
        childHandler = new DefaultShapeDefinitionTagHandler(getContext());
        childHandler.setParent(this);
        spDefParsed = true;
      }
    } else if (tag.equals("lnDef")) {
      if (!lnDefParsed) {
        childHandler = new DefaultShapeDefinitionTagHandler(getContext());
        childHandler.setParent(this);
        lnDefParsed = true;
      }
    } else if (tag.equals("txDef")) {
      if (!txDefParsed) {
        childHandler = new DefaultShapeDefinitionTagHandler(getContext());
        childHandler.setParent(this);
        txDefParsed = true;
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
    // Assignment is chosen by tag name alone; for example, an lnDef result lands in lnDef even
    // though it is parsed exactly like spDef.
    if (tag.equals("spDef")) {
      ((DrawingMLCTObjectStyleDefaults) this.object).spDef = (DrawingMLCTDefaultShapeDefinition) handler.getObject();
    } else if (tag.equals("lnDef")) {
      ((DrawingMLCTObjectStyleDefaults) this.object).lnDef = (DrawingMLCTDefaultShapeDefinition) handler.getObject();
    } else if (tag.equals("txDef")) {
      ((DrawingMLCTObjectStyleDefaults) this.object).txDef = (DrawingMLCTDefaultShapeDefinition) handler.getObject();
    } else if(tag.equals("extLst")) {
      ((DrawingMLCTObjectStyleDefaults) this.object).extLst = (DrawingMLCTOfficeArtExtensionList) handler.getObject();
    }
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    // Each start makes a new object, so any field whose element is absent stays at its default.
    this.object = new DrawingMLCTObjectStyleDefaults();
  }
}
