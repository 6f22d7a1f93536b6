/*
 * Parses a line-properties element into a DrawingMLCTLineProperties and, when the import context
 * type is PICTURE, also into a LineFormatContext for the picture line format. start reads the w,
 * cap, cmpd and algn attributes. getNewHandler hands each child to the fill, dash or join group
 * handler, or to a dedicated handler for headEnd, tailEnd or extLst, and accepts each at most
 * once. notifyElementEnd then either merges the child's result into lineFormat in picture mode or
 * stores the child's model object on this handler's object. The private flag fields carry state
 * from one getNewHandler call to the next.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;

import org.xml.sax.Attributes;

public final class LinePropertiesHandler extends TagHandler {
  // This lineFormat is used only in Picture import process.
  public LineFormatContext lineFormat = null;
  
  // CONSTRUCTORS
  public LinePropertiesHandler(final DrawingMLImportContext context) {
    super(context);
  } // end LinePropertiesHandler
  
  // ----------------- Methods of the TagHandler --------------------------------------
  private boolean fillParsed = false;
  private boolean dashParsed = false;
  private boolean joinParsed = false;
  private boolean headEndParsed = false;
  private boolean tailEndParsed = false;
  private boolean extLstParsed = false;
  /**
   * Each fill, dash and join group is probed by building its handler and asking getHandler whether
   * the tag belongs to it, and the groups are tried in that order. Once a group's flag is set, a
   * later tag of that group skips it and, unless another branch claims it, gets null; a second
   * fill child, for example, is refused. The flags are per instance, so each ln element needs a
   * new LinePropertiesHandler.
   */
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler newHandler = null;
    
    // the _EG_LineFillProperties element
    if (fillParsed == false) {
      final LineFillTagHandler handler = new LineFillTagHandler(this.getContext());
      newHandler = handler.getHandler(tagName);

      if (newHandler != null) {
        // update the variable
        fillParsed = true;
        // set the parent handler and initialize the new handler
        handler.setParent(this);
        // The group handler is parented to this handler and started under a synthetic name with
        // null attributes; notifyElementEnd later matches that name, while the returned inner
        // handler parses the actual element.
        handler.start("_EG_LineFillProperties", null);
        
        return newHandler;
      }
    } 
    // the _EG_LineDashProperties element
    if (dashParsed == false) {
      final LineDashTagHandler handler = new LineDashTagHandler(this.getContext());
      newHandler = handler.getHandler(tagName);

      if (newHandler != null) {
        // update the variable
        dashParsed = true;
        // set the parent handler and initialize the new handler
        handler.setParent(this);
        handler.start("_EG_LineDashProperties", null);
        
        return newHandler;
      } 
    }
    // the _EG_LineJoinProperties element
    if (joinParsed == false) {
      final LineJoinTagHandler handler = new LineJoinTagHandler(this.getContext());
      newHandler = handler.getHandler(tagName);

      if (newHandler != null) {
        // update the variable
        joinParsed = true;
        // set the parent handler and initialize the new handler
        handler.setParent(this);
        handler.start("_EG_LineJoinProperties", null);
        
        return newHandler;
      } 
    } 
    
    // the headEnd element
    if (tagName.equals("headEnd")) {
      if (headEndParsed == false) {
        // Head and tail ends use the same LineEndHandler class and are told apart only by the tag
        // name passed to notifyElementEnd. They are not started here, and LineEndHandler.start
        // needs the element's real attributes.
        newHandler = new LineEndHandler(this.getContext());
        
        // update the variable
        headEndParsed = true;
        // set the parent handler
        newHandler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    } else if (tagName.equals("tailEnd")) { // the tailEnd element
      if (tailEndParsed == false) {
        newHandler = new LineEndHandler(this.getContext());
        
        // update the variable
        tailEndParsed = true;
        // set the parent handler
        newHandler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    } else if (tagName.equals("extLst")) { // the extLst element
      if (extLstParsed == false) {
        newHandler = new OfficeArtExtensionListHandler(this.getContext());
        
        // update the variable
        extLstParsed = true;
        // set the parent handler
        newHandler.setParent(this);
        
        return newHandler;
      } else {
        return null;
      }
    }
    
    return null;
  } // end getNewHandler()
  
  
  /**
   * In picture mode the children feed lineFormat, which start creates, so start must run before
   * any child ends. extLst is accepted by getNewHandler but has no picture branch, so it only
   * reaches the model in the other mode. Outside picture mode, each child's model object is set on
   * this handler's DrawingMLCTLineProperties.
   */
  @Override
  public final void notifyElementEnd(final String tagName, final TagHandler tagHandler) {
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      if (tagName.equals("_EG_LineFillProperties")) {
        final LineFillTagHandler handler = (LineFillTagHandler) tagHandler;
        
        // Group results are merged into the lineFormat created in start rather than assigned over
        // it.
        this.lineFormat.merge(handler.lineFormat);
      } else if (tagName.equals("_EG_LineDashProperties")) {
        final LineDashTagHandler handler = (LineDashTagHandler) tagHandler;
        
          this.lineFormat.merge(handler.lineFormatContext);
      } else if (tagName.equals("_EG_LineJoinProperties")) {
        final LineJoinTagHandler handler = (LineJoinTagHandler) tagHandler;
        
          this.lineFormat.merge(handler.lineFormat);
      } else if (tagName.equals("headEnd")) { 
        final LineEndHandler handler = (LineEndHandler) tagHandler;
        
        // The code values for each end come from LineEndHandler's resolvers and are null when the
        // attribute was missing or unrecognised.
        this.lineFormat.headEndType = handler.getType();
        this.lineFormat.headEndWidth = handler.getWidth();
        this.lineFormat.headEndLength = handler.getLength();
      } else if (tagName.equals("tailEnd")) {
        final LineEndHandler handler = (LineEndHandler) tagHandler;
        
        this.lineFormat.tailEndType = handler.getType();
        this.lineFormat.tailEndWidth = handler.getWidth();
        this.lineFormat.tailEndLength = handler.getLength();
      }
    } else {
      if (tagName.equals("_EG_LineFillProperties")) {
        ((DrawingMLCTLineProperties)this.object).setLineFillProperties((DrawingMLEGLineFillProperties) tagHandler.getObject());
      } else if (tagName.equals("_EG_LineDashProperties")) {
        ((DrawingMLCTLineProperties)this.object).setLineDashProperties((DrawingMLEGLineDashProperties) tagHandler.getObject());
      } else if (tagName.equals("_EG_LineJoinProperties")) {
        ((DrawingMLCTLineProperties)this.object).setLineJoinProperties((DrawingMLEGLineJoinProperties) tagHandler.getObject());
      } else if (tagName.equals("headEnd")) { 
        ((DrawingMLCTLineProperties)this.object).setHeadEnd((DrawingMLCTLineEndProperties) tagHandler.getObject());
      } else if (tagName.equals("tailEnd")) {
        ((DrawingMLCTLineProperties)this.object).setTailEnd((DrawingMLCTLineEndProperties) tagHandler.getObject());
      } else if (tagName.equals("extLst")) { 
        ((DrawingMLCTLineProperties)this.object).setExtLst((DrawingMLCTOfficeArtExtensionList) tagHandler.getObject());
      }
    }
  } // end notifyElementEnd()
  
  @Override
  public final void start(final String name, final Attributes attributes) {
    super.start(name, attributes);
    
    // create an object
    this.object = new DrawingMLCTLineProperties();
    
    {
      // W
      {
        // Each attribute is copied only if present. w goes through DrawingMLSTLineWidth.parse,
        // while cap, cmpd and algn are kept as raw strings; cap and cmpd are decoded below only in
        // picture mode, and algn is stored without being decoded here.
        final String value = attributes.getValue("w");
        if (value != null) {
          ((DrawingMLCTLineProperties)this.object).setW(DrawingMLSTLineWidth.parse(value));
        }
      }
      
      // Cap
      {
        final String value = attributes.getValue("cap");
        if (value != null) {
          ((DrawingMLCTLineProperties)this.object).setCap(value);
        }
      }
      
      // Cmpd
      {
        final String value = attributes.getValue("cmpd");
        if (value != null) {
          ((DrawingMLCTLineProperties)this.object).setCmpd(value);
        }
      }
      
      // Algn
      {
        final String value = attributes.getValue("algn");
        if (value != null) {
          ((DrawingMLCTLineProperties)this.object).setAlgn(value);
        }
      }
    }
    
    // The picture conversion runs after the model is filled and reads values back from the object,
    // so both paths share one parse.
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      lineFormat = new LineFormatContext();
      // convert to the picture line format (width in EMU to points)
      if(((DrawingMLCTLineProperties)this.object).getW() != null) {
        final DrawingMLSTLineWidth width = ((DrawingMLCTLineProperties)this.object).getW();
        // Converts EMUs to points at 12700 per point, dividing in floating point after truncating
        // the parsed width to int: w="12700" gives 1.0 and w="19050" gives 1.5.
        this.lineFormat.width = width.value.value.intValue() / 12700.0;
      }
      
      
      // CAP
      final String cap = ((DrawingMLCTLineProperties)this.object).getCap();
      // Cap keywords map to endCapStyle as rnd 0, sq 1, flat 2; any other or missing value leaves
      // endCapStyle at the LineFormatContext's initial value.
      if ("flat".equals(cap)) {
        this.lineFormat.endCapStyle = 2;
      } else if ("rnd".equals(cap)) {
        this.lineFormat.endCapStyle = 0;
      } else if ("sq".equals(cap)) {
        this.lineFormat.endCapStyle = 1;
      }

      // CMPD
      final String cmpd = ((DrawingMLCTLineProperties)this.object).getCmpd();
      // Compound keywords map to sng 0, dbl 1, thickThin 2, thinThick 3 and tri 4; anything else
      // leaves compoundStyle untouched.
      if ("sng".equals(cmpd)) {
        this.lineFormat.compoundStyle = 0;
      } else if ("dbl".equals(cmpd)) {
        this.lineFormat.compoundStyle = 1;
      } else if ("thickThin".equals(cmpd)) {
        this.lineFormat.compoundStyle = 2;
      } else if ("thinThick".equals(cmpd)) {
        this.lineFormat.compoundStyle = 3;
      } else if ("tri".equals(cmpd)) {
        this.lineFormat.compoundStyle = 4;
      }
    }
  } // end start()
}
