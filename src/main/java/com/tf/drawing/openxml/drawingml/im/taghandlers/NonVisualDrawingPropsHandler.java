/*
 * Parses a non-visual drawing properties element into a DrawingMLCTNonVisualDrawingProps. start
 * creates the object and copies the id, name, descr and hidden attributes. getNewHandler accepts
 * one each of hlinkClick, hlinkHover and extLst through per-instance flags, and notifyElementEnd
 * passes each finished child object to the matching setter. Because notifyElementEnd casts
 * this.object, start must run before any child ends.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId;

import org.xml.sax.Attributes;

public final class NonVisualDrawingPropsHandler extends TagHandler {
  // CONSTRUCTORS
  public NonVisualDrawingPropsHandler(final DrawingMLImportContext context) {
    super(context);
  } // end NonVisualDrawingPropsHandler

  // ----------------- Methods of the TagHandler --------------------------------------
  private boolean hlinkClickParsed = false;
  private boolean hlinkHoverParsed = false;
  private boolean extLstParsed = false;  
  /**
   * A handler is handed out only on a tag's first appearance, with its flag set before returning,
   * so a second hlinkClick or any unknown tag gets null. The returned handler is parented but not
   * started here.
   */
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler newHandler = null;
    
    if (tagName.equals("hlinkClick")) {
      if (hlinkClickParsed == false) {
        final HyperlinkHandler handler = new HyperlinkHandler(this.getContext());
        newHandler = handler;
        
        // update the variable
        hlinkClickParsed = true;
        // set the parent handler
        handler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    } else if (tagName.equals("hlinkHover")) {
      if (hlinkHoverParsed == false) {
        // Click and hover links share HyperlinkHandler; the tag name given to notifyElementEnd is
        // what routes the result to setHlinkClick or setHlinkHover.
        final HyperlinkHandler handler = new HyperlinkHandler(this.getContext());
        newHandler = handler;
        
        // update the variable
        hlinkHoverParsed = true;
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
    // Any other tag name is ignored, and each cast assumes the child handler's object has the
    // model type its tag implies.
    if (tagName.equals("hlinkClick")) {
      ((DrawingMLCTNonVisualDrawingProps)this.object).setHlinkClick( (DrawingMLCTHyperlink) tagHandler.getObject());
    } else if (tagName.equals("hlinkHover")) {
      ((DrawingMLCTNonVisualDrawingProps)this.object).setHlinkHover((DrawingMLCTHyperlink) tagHandler.getObject());
    } else if (tagName.equals("extLst")) {
      ((DrawingMLCTNonVisualDrawingProps)this.object).setExtLst((DrawingMLCTOfficeArtExtensionList) tagHandler.getObject());
    }
  } // end notifyElementEnd()
  
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTNonVisualDrawingProps();
    
    {
      // id
      {
        // Each attribute is copied only when present, so absent ones leave the model unset. id is
        // parsed with DrawingMLSTDrawingElementId.parse, name and descr are kept as given, and
        // hidden goes through stringToBoolean.
        final String value = attributes.getValue("id");
        if (value != null) {
          ((DrawingMLCTNonVisualDrawingProps)this.object).setId(DrawingMLSTDrawingElementId.parse(value));
        }
      }
      
      // name
      {
        final String value = attributes.getValue("name");
        if (value != null) {
          ((DrawingMLCTNonVisualDrawingProps)this.object).setName(value);
        }
      }
      
      // descr
      {
        final String value = attributes.getValue("descr");
        if (value != null) {
          ((DrawingMLCTNonVisualDrawingProps)this.object).setDescr(value);
        }
      }
      
      // hidden
      {
        final String value = attributes.getValue("hidden");
        if (value != null) {
          ((DrawingMLCTNonVisualDrawingProps)this.object).setHidden(stringToBoolean(value));
        }
      }
    }
  } // end start()
}
