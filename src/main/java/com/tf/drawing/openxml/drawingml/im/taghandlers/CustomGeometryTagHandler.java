/*
 * Parses a custom geometry element in one of two modes, chosen by the import context type. For
 * pictures, the guide, adjust-value and connection-site lists are kept in this handler's
 * collections, and createPictureContext later feeds them, together with the rect and path list, to
 * ShapeGeometryBuilder. In the other mode every child list is stored on the
 * DrawingMLCTCustomGeometry2D created in start. createPictureContext reads what the end
 * notifications stored, so it belongs after the element has been fully parsed.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.ShapeGeometryBuilder;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSiteList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomGeometry2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuideList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;

import org.xml.sax.Attributes;

public final class CustomGeometryTagHandler extends TagHandler {

  /**
   * Guides from gdLst. This is filled only in picture mode and stays null otherwise.
   */
  private Collection guides = null;
  /**
   * Adjust values from avLst, which is also parsed as a guide list. Picture mode only.
   */
  private Collection adjustValues = null;
  /**
   * Connection-site positions from cxnLst; the matching angles go into connectionRects. Picture
   * mode only.
   */
  private Collection connectionSites = null;
  private Collection connectionRects = null;
  /**
   * Each flag lets a child list be handled once, so a repeated tag of the same name gets a null
   * handler.
   */
  private boolean avLstHandled = false;
  private boolean gdLstHandled = false;
  private boolean ahLstHandled = false;
  private boolean cxnLstHandled = false;
  private boolean rectHandled = false;
  private boolean pathLstHandled = false;
  

  /**
   * Create a new CustomGeometryTagHandler.
   * @param context the import context for this handler
   */
  public CustomGeometryTagHandler(DrawingMLImportContext context) {
    super(context);
  }
  
  /**
   * Builds the picture context from the collected geometry data.
   * @return the new picture context
   */
  public final PictureContext createPictureContext() {
    PictureContext pictureContext = new PictureContext();
    
    pictureContext.shapeType = 0;

    // The pathLst child must already be stored on the model, because its paths are read here and
    // again below.
    ShapeGeometryBuilder builder = new ShapeGeometryBuilder(this.adjustValues,
        this.guides, ((DrawingMLCTCustomGeometry2D) object).getPathLst()
            .getPaths(), this.connectionSites, this.connectionRects, ((DrawingMLCTCustomGeometry2D) object).getRect());
        
    pictureContext.adjustValues = builder.getAdjustValues();
    pictureContext.shapePath = builder.path;
    pictureContext.formulas = builder.getFormulas();
    pictureContext.argumentPoints = builder.points;
    pictureContext.extraInts = builder.handleValues;
    
    long width = 0;
    long height = 0;
    // Width and height come from the paths' w and h. A later path that sets a value overwrites an
    // earlier one, so the last path giving each value wins. With one path of w=21600 and h=21600,
    // the coordinate space is the rectangle 0,0,21600,21600.
    Iterator pathIter = ((DrawingMLCTCustomGeometry2D) object).getPathLst().getPaths();
    
    while (pathIter.hasNext()) {
      DrawingMLCTPath2D path = (DrawingMLCTPath2D) pathIter.next();
      if(path.getW() != null) {width = path.getW().value;}
      if(path.getH() != null) {height = path.getH().value.longValue();}
    }
    
    // If either size stays 0, for example when no path sets h, the coordinate space is null. Both
    // sizes are narrowed to int for the Rectangle.
    pictureContext.coordinateSpace = (width == 0 || height == 0) ? null : new CoordinateSpace(new Rectangle(0, 0, (int) width, (int) height));
    
    // The text box rectangle is copied only when the builder produced one; otherwise the context
    // keeps its default.
    if (builder.textBox != null)
    pictureContext.textBoxRect = builder.textBox;
    
    return pictureContext;
  }

  
  @Override
  public final TagHandler getNewHandler(String tagName) {
    TagHandler handler = null;

    // Both avLst and gdLst are parsed by GeomGuideListHandler, and notifyElementEnd tells them
    // apart by tag name.
    if (tagName.equals("avLst")) {
      if (!avLstHandled) {
        handler = new GeomGuideListHandler(getContext());
        handler.setParent(this);
        avLstHandled = true;
      }
    } else if (tagName.equals("gdLst")) {
      if (!gdLstHandled) {
        handler = new GeomGuideListHandler(getContext());
        handler.setParent(this);
        gdLstHandled = true;
      }
    } else if (tagName.equals("ahLst")) {
      if (!ahLstHandled) {
        handler = new AdjustHandleListHandler2(getContext());
        handler.setParent(this);
        ahLstHandled = true;
      }
    } else if (tagName.equals("cxnLst")) {
      if (!cxnLstHandled) {
        handler = new ConnectionSiteListHandler(getContext());
        handler.setParent(this);
        cxnLstHandled = true;
      }
    } else if (tagName.equals("rect")) {
      if (!rectHandled) {
        handler = new GeomRectTagHandler(getContext());
        handler.setParent(this);
        rectHandled = true;
      }
    } else if (tagName.equals("pathLst")) {
      if (!pathLstHandled) {
        handler = new PathListHandler(getContext());
        handler.setParent(this);
        pathLstHandled = true;
      }
    }

    return handler;
  }

  @Override
  public final void notifyElementEnd(String tagName, TagHandler handler) {
    
    // Picture mode pulls raw collections out of the child handlers for ShapeGeometryBuilder. The
    // exceptions are rect and pathLst, which go on the model, where createPictureContext reads
    // them.
    if (getContext().type == Type.PICTURE) {
      if (tagName.equals("avLst")) {
        this.adjustValues = ((GeomGuideListHandler) handler).guides;
      } else if (tagName.equals("gdLst")) {
        this.guides = ((GeomGuideListHandler) handler).guides;
      } else if (tagName.equals("ahLst")) {
        // adjust handles are not used when building a picture
      } else if (tagName.equals("cxnLst")) {
        // Positions become connection sites and angles become connectionRects, matching the order
        // of the builder's arguments.
        ConnectionSiteListHandler cls = (ConnectionSiteListHandler) handler;
        this.connectionSites = cls.positions;
        this.connectionRects = cls.angles;
      } else if (tagName.equals("rect")) {
        ((DrawingMLCTCustomGeometry2D) object).setRect((DrawingMLCTGeomRect) handler.getObject());
      } else if (tagName.equals("pathLst")) {
        ((DrawingMLCTCustomGeometry2D) object).setPathLst((DrawingMLCTPath2DList) handler.getObject());
      }
    } else {
      // Outside picture mode, each child's model object is stored, including ahLst, and the
      // collections stay null.
      if (tagName.equals("avLst")) {
        ((DrawingMLCTCustomGeometry2D) object).setAvLst((DrawingMLCTGeomGuideList) handler.getObject());
      } else if (tagName.equals("gdLst")) {
        ((DrawingMLCTCustomGeometry2D) object).setGdLst((DrawingMLCTGeomGuideList) handler.getObject());
      } else if (tagName.equals("ahLst")) {
        ((DrawingMLCTCustomGeometry2D) object).setAhLst((DrawingMLCTAdjustHandleList) handler.getObject());
      } else if (tagName.equals("cxnLst")) {
        ((DrawingMLCTCustomGeometry2D) object).setCxnLst((DrawingMLCTConnectionSiteList) handler.getObject());
      } else if (tagName.equals("rect")) {
        ((DrawingMLCTCustomGeometry2D) object).setRect((DrawingMLCTGeomRect) handler.getObject());
      } else if (tagName.equals("pathLst")) {
        ((DrawingMLCTCustomGeometry2D) object).setPathLst((DrawingMLCTPath2DList) handler.getObject());
      }
    }
  }

  @Override
  public final void start(String name, Attributes atts) {
    super.start(name, atts);
    // Every end notification casts this object, so start must run before any child ends.
    object = new DrawingMLCTCustomGeometry2D();

  }
}
