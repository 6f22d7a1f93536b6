/*
 * Parses shape properties in one of two modes chosen by the import context type. In PICTURE mode,
 * start creates a PictureContext, and notifyElementEnd copies each child's picture-side result
 * into it: transform, geometry, fill and blip, line, effect, scene and shape 3D. It also derives
 * adjust values from geometry guides. In other modes the transform goes to a
 * DrawingMLCTShapeProperties model and other children only trigger static mark calls. Geometry,
 * fill and effect children are claimed by group handlers started under _EG_Geometry,
 * _EG_FillProperties and _EG_EffectProperties, the names notifyElementEnd matches.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.GeomGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.FormulaArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.GeometryGuideSolver;
import com.tf.drawing.openxml.drawingml.defaultImpl.IntegerArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public final class ShapePropertiesHandler extends TagHandler {

  /**
   * Created by start only in PICTURE mode. The PICTURE branch of notifyElementEnd and applyGuides
   * dereference it, so start must come first.
   */
  public PictureContext pictureContext = null;
  /**
   * Holds the geometry guide list saved when adjust values already existed as geometry ended. The
   * xfrm branch hands it to applyGuides, which does nothing with null.
   */
  private Collection geometries = null;

  /**
   * Each flag turns true when the first handler for its child or child group is created, so each
   * child is handled at most once.
   */
  private boolean hasXfrm = false;
  private boolean hasGeometry = false;
  private boolean hasFillProperties = false;
  private boolean hasLn = false;
  private boolean hasEffectProperties = false;
  private boolean hasScene3d = false;
  private boolean hasSp3d = false;
  private boolean hasExtLst = false;

  public ShapePropertiesHandler(DrawingMLImportContext context) {
    super(context);
  }

  /**
   * Collects VAL guides whose first argument is an IntegerArgument into a name-to-value map. It
   * then asks GeometryGuideSolver for adjust values using the shape type and the picture bounds,
   * or a fresh RectangularBounds when none are set. For example, guides adj1 = val 50000 and adj2
   * with a non-VAL formula give the map {adj1=50000}. A null solver result leaves adjustValues
   * unchanged.
   */
  private void applyGuides(final Collection gl) {
    if(gl != null) {
      RectangularBounds f = (RectangularBounds) pictureContext.bounds;
      if(f == null) {
        f = new RectangularBounds();
      }
      Map<String, Integer> avList = new HashMap<String, Integer>();
      for(GeomGuide formula : (Collection<GeomGuide>)gl) {
        if(formula.formula.type == DrawingMLFormula.Type.VAL) {
          FormulaArgument val = formula.formula.arguments.iterator().next();
          if(val instanceof IntegerArgument) {
            IntegerArgument integerArgument = (IntegerArgument) val;
            avList.put(formula.name, (int) integerArgument.value);
          }
        }
      }
      Integer[] res = GeometryGuideSolver.solve(avList, pictureContext.shapeType, f.getWidth(), f.getHeight());
      if(res != null) {
        // The boxed solver results are unboxed into an int array of equal length before being
        // stored.
        int[] values = new int[res.length];
        for(int j = 0; j < res.length; j++) {
          values[j] = (int)res[j];
        }
        pictureContext.adjustValues = values;
      }
    }
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#getNewHandler(java.lang.String)
   */
  @Override
  public final TagHandler getNewHandler(String qName) {
    TagHandler handler = null;
    GeometryHandler geometryHandler = null;
    FillHandler fillHandler = null;
    EffectPropertiesHandler effectHandler = null;
    // Tests run in order: xfrm by name, then the geometry, fill and effect groups, each built and
    // asked whether it takes qName, then ln, scene3d, sp3d and extLst by name. A group handler is
    // constructed for each probe even when it declines.
    if (qName.equals("xfrm") && !hasXfrm) {
      handler = new Transform2DTagHandler(getContext());
      handler.setParent(this);
      hasXfrm = true;
    } else if (!hasGeometry && 
        // _EG_Geometry, only one child element is allowed.
        (handler = (geometryHandler = new GeometryHandler(getContext())).getHandler(qName)) != null) {
      hasGeometry = true;
      geometryHandler.setParent(this);
      // The group gets the synthetic name and null attributes. The handler returned is the one the
      // group produced for qName.
      geometryHandler.start("_EG_Geometry", null);
    } else if (!hasFillProperties && 
        // _EG_FillProperties, only one child element is allowed.
        (handler = (fillHandler = new FillHandler(getContext())).getHandler(qName)) != null) {
      hasFillProperties = true;
      fillHandler.setParent(this);
      fillHandler.start("_EG_FillProperties", null);
    } else if (qName.equals("ln")) {
      // ln
      if (!hasLn) {
        handler = new LinePropertiesHandler(getContext());
        handler.setParent(this);
        hasLn = true;
      }
    } else if (!hasEffectProperties && 
        // _EG_EffectProperties, only one child element is allowed.
        (handler = (effectHandler = new EffectPropertiesHandler(getContext())).getHandler(qName)) != null) {
      hasEffectProperties = true;
      effectHandler.setParent(this);
      effectHandler.start("_EG_EffectProperties", null);
    } else if (qName.equals("scene3d")) {
      // scene3d
      if (!hasScene3d) {
        handler = new Scene3DHandler(getContext());
        handler.setParent(this);
        hasScene3d = true;
      }
    } else if (qName.equals("sp3d")) {
      // sp3d
      if (!hasSp3d) {
        handler = new Shape3DHandler(getContext());
        handler.setParent(this);
        hasSp3d = true;
      }
    } else if (qName.equals("extLst")) {
      // extLst
      if (!hasExtLst) {
        handler = new OfficeArtExtensionListHandler(getContext());
        handler.setParent(this);
        hasExtLst = true;
      }
    }
    return handler;
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#notifyElementEnd(java.lang.String, com.tf.drawing.openxml.drawingml.im.TagHandler)
   */
  @Override
  public final void notifyElementEnd(String qName, TagHandler subHandler) {
    DrawingMLImportContext context = getContext();
    if(context.type == DrawingMLImportContext.Type.PICTURE) {
      if (qName.equals("xfrm")) {
        pictureContext.setTransform(((Transform2DTagHandler) subHandler).createPictureContext());
        // This is tried only while adjustValues is still null, using the list the geometry branch
        // saved.
        if(pictureContext.adjustValues == null) {
          applyGuides(geometries);
        }
      }
      else if (qName.equals("_EG_Geometry")) {
        pictureContext.setGeometry(
            ((GeometryHandler) subHandler).geometryFormat);
        Collection l = ((GeometryHandler) subHandler).geometryList;
        // With no adjust values yet, the guides are solved immediately, even if xfrm has not
        // arrived. Otherwise the list is only kept in geometries.
        if(pictureContext.adjustValues == null) {
          applyGuides(l);
        }
        else {
          geometries = l;
        }
      }
      else if (qName.equals("_EG_FillProperties")) {
        FillHandler fillHandler = (FillHandler) subHandler;
        // The fill group yields two results, a fill format and a blip format, and both are copied.
        pictureContext.fillFormat = fillHandler.fillFormat;
        pictureContext.blipFormat = fillHandler.blipFormat;
      }
      else if (qName.equals("ln")) {
        pictureContext.lineFormat =
          ((LinePropertiesHandler) subHandler).lineFormat;
      }
      else if (qName.equals("_EG_EffectProperties")) {
        pictureContext.setEffect(((EffectPropertiesHandler) subHandler).pictureEffectContext);
      }
      else if (qName.equals("scene3d")) {
        Scene3DHandler scene3DHandler = (Scene3DHandler) subHandler;
        DrawingMLCTScene3D scene3d = (DrawingMLCTScene3D) scene3DHandler.getObject();
        pictureContext.scene3D = scene3d;
      }
      else if (qName.equals("sp3d")) {
        Shape3DHandler shape3DHandler = (Shape3DHandler) subHandler;
        DrawingMLCTShape3D shape3d = (DrawingMLCTShape3D) shape3DHandler.getObject();
        pictureContext.shape3D = shape3d;
      }
    } else {
      if (qName.equals("xfrm")) {
        ((DrawingMLCTShapeProperties) object).setXfrm((DrawingMLCTTransform2D) subHandler.getObject());
      } 
      else if (qName.equals("_EG_Geometry")) {
        // Outside PICTURE mode these results are fetched but not stored on the model. Only a
        // static mark method on DrawingMLCTShapeProperties is called for each.
        subHandler.getObject();
        DrawingMLCTShapeProperties.markGeometry();
      }
      else if (qName.equals("_EG_FillProperties")) {
        subHandler.getObject();
        DrawingMLCTShapeProperties.markFillProperties();
      }
      else if (qName.equals("ln")) {
        subHandler.getObject();
        DrawingMLCTShapeProperties.markLn();
      }
      else if (qName.equals("_EG_EffectProperties")) {
        subHandler.getObject();
        DrawingMLCTShapeProperties.markEffectProperties();
      }
      else if (qName.equals("scene3d")) {
        subHandler.getObject();
        DrawingMLCTShapeProperties.markScene3d();
      }
      else if (qName.equals("sp3d")) {
        subHandler.getObject();
        DrawingMLCTShapeProperties.markSp3d();
      }
      else if (qName.equals("extLst")) {
        subHandler.getObject();
        DrawingMLCTShapeProperties.markExtLst();
      }
    }
  }

  /**
   * @see com.tf.drawing.openxml.drawingml.im.TagHandler#start(java.lang.String, org.xml.sax.Attributes)
   */
  @Override
  public final void start(String qName, Attributes attrs) {
    super.start(qName, attrs);
    object = new DrawingMLCTShapeProperties();
    String value = null;
    // The bwMode value itself is not kept; its presence only triggers markBwMode.
    value = attrs.getValue("bwMode");
    if (value != null) {
      DrawingMLCTShapeProperties.markBwMode();
    }
    // pictureContext exists only in PICTURE mode, which matches the branch notifyElementEnd takes
    // later.
    if(getContext().type == DrawingMLImportContext.Type.PICTURE) {
      pictureContext = new PictureContext();
    }
  }
}
