/*
 * Gathers the parsed properties of a floating drawing into shapeContext, which later applies them
 * to an AutoShape. The size and the horizontal and vertical position setters all share one
 * RectangularBounds held by the context, so width, height, x and y add up whatever order they are
 * called in. The private extraFormat and positionFormat objects are filled by several setters but
 * reach the context only where setWrapType and setPosH assign them. Later changes still show
 * through because the context keeps those same objects. behindDoc has to be set before setWrapType
 * is called.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.ExtraFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.write.drawing.model.ClientData;
import com.tf.write.filter.docx.drawingml.im.context.ShapeContext;
import com.tf.write.filter.docx.importer.model.HyperlinkRegistry;
import com.tf.write.filter.docx.importer.model.NamedValue;
import com.tf.write.util.UnitConverter;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects the properties of an anchored drawing into a shape context.
 */
public class DrawingMLImportCTAnchor extends DrawingMLObject {
    public Integer relativeHeight = null;
    public Boolean behindDoc = null;
    
    /**
     * Target of every setter here; ShapeContext.applyTo copies its non-null formats and client
     * data onto the shape.
     */
    public ShapeContext shapeContext = new ShapeContext();

    /**
     * Handed to shapeContext only in setWrapType; setEffectExtent writes into this same object, so
     * its extent reaches the context once setWrapType has run.
     */
    private ExtraFormat extraFormat = new ExtraFormat();
    private PositionFormat positionFormat = new PositionFormat();
    
    public DrawingMLImportCTAnchor() {
        // Starts with exclude mode on and the flag cleared; setWrapType raises the flag only for a
        // wrap-none drawing that sits behind the text.
        extraFormat.setExcludeMode(true);
        extraFormat.setBooleanKeyOne(false);
    }
    
    
    /**
     * Coordinates go through toCssLength and are truncated to int, so any fraction is dropped.
     */
    private static Point toPoint(DrawingMLCTPoint2D point){
    	int x = (int)point.getX().toCssLength();
    	int y = (int)point.getY().toCssLength();
    	return new Point(x, y);
    }
    
    /**
     * The start point comes first, then each line-to point in stored order; a path with a start
     * and three line-tos gives a four-point polygon.
     */
    private void applyWrapPath(ShapeContext shapeCtx, DrawingMLImportCTWrapPath polygon){
    	ArrayList ptlist = new ArrayList();
    	ptlist.add(toPoint(polygon.start));
    	
    	Iterator it = polygon.lineToIterator();
    	while(it.hasNext()){
    		ptlist.add(toPoint((DrawingMLCTPoint2D)it.next()));
    	}
    	
    	shapeCtx.shapePolygon = (Point[])ptlist.toArray(new Point[0]);
    }

    /**
     * Applies DrawingMLCTNonVisualDrawingProps.
     */
    public final void setDrawingProps(DrawingMLCTNonVisualDrawingProps drawingProps)
    {
        // A missing props element leaves any client data from an earlier call in place.
        if (drawingProps == null)
        {
            return;
        }
        HyperlinkRegistry registry = HyperlinkRegistry.getInstance();
        
        // A fresh ClientData replaces whatever an earlier call stored in the context.
        ClientData clientData = new ClientData();
        if (drawingProps.getHlinkClick() != null)
        {
            clientData.hlinkClickId = drawingProps.getHlinkClick().rid.value;
            // The relationship id is kept even when the registry has no entry; value and name are
            // filled only when one is found.
            NamedValue namedValue = registry.get(clientData.hlinkClickId);
            if (namedValue != null)
            {
                clientData.hlinkClickValue = namedValue.getValue(); 
                clientData.hlinkClickName = namedValue.name;
            }
        }
        if (drawingProps.getHlinkHover() != null)
        {
            clientData.hlinkHoverId = drawingProps.getHlinkHover().rid.value;
            NamedValue namedValue = registry.get(clientData.hlinkHoverId);
            if (namedValue != null)
            {
                clientData.hlinkHoverValue = namedValue.getValue();
                clientData.hlinkHoverName = namedValue.name;
            }
        }
        this.shapeContext.clientData = clientData;
    }
    
    /**
     * Applies DrawingMLCTPositiveSize2D.
     */
    public final void setSize(DrawingMLCTPositiveSize2D size)
    {
        // Reuses the bounds left by setPosH or setPosV so their x and y survive; a context with no
        // rectangular bounds gets a new rectangle.
        RectangularBounds bounds = shapeContext.getBounds();
        if(bounds == null){
        	bounds = new RectangularBounds();
        }
        // Both extents go through UnitConverter with the fixed codes 9 and 0 and are truncated to
        // int.
        int cx = (int)UnitConverter.convertUnits(9, size.getCx().value.longValue(), 0);
        int cy = (int)UnitConverter.convertUnits(9, size.getCy().value.longValue(), 0);
        bounds.setWidth(cx);
        bounds.setHeight(cy);
        shapeContext.bounds = bounds;
    }
    

    
    /**
     * Applies DrawingMLImportCTEffectExtent.
     */
    public final void setEffectExtent(DrawingMLImportCTEffectExtent effectExtent){
    	// The extents are packed as x=left, y=top, width=right, height=bottom; l=10, t=20, r=30,
    	// b=40 gives Rectangle(10, 20, 30, 40).
    	Rectangle rc = new Rectangle(effectExtent.l.value.intValue(), effectExtent.t.value.intValue(), effectExtent.r.value.intValue(), effectExtent.b.value.intValue());
    	extraFormat.setRectangleKey(rc);
    }
    
    /**
     * Applies DrawingMLImportCTPosH.
     */
    public final void setPosH(DrawingMLImportCTPosH posH){
    	// DrawingMLImportCTPosH stores its relative-from code in top and its alignment code in
    	// left; both are copied here.
    	int top = posH.getPositionFormat().getTop();
    	int left = posH.getPositionFormat().getLeft();
    	
    	positionFormat.setTop(top);
    	positionFormat.setLeft(left);
    	// Assigning here also carries the values that setPosV, setLayoutInCell and setAllowOverlap
    	// put into this same object.
    	shapeContext.positionFormat = positionFormat;
    	
    	RectangularBounds bounds = shapeContext.getBounds();
        if(bounds == null){
        	bounds = new RectangularBounds();
        }
        // The offset is already converted by DrawingMLImportCTPosH and stays 0 when only an
        // alignment was given.
        int x = posH.getOffset();
        bounds.setX(x);
        shapeContext.bounds = bounds;
    }
    
    /**
     * Applies DrawingMLImportCTPosV.
     */
    public final void setPosV(DrawingMLImportCTPosV posV){
    	// DrawingMLImportCTPosV keeps its relative-from code in bottom and its alignment code in
    	// right.
    	int bottom = posV.getPositionFormat().getBottom();
    	int right = posV.getPositionFormat().getRight();
    	
    	// This method does not assign positionFormat to the context; these values reach it through
    	// the shared object once setPosH has run.
    	positionFormat.setBottom(bottom);
    	positionFormat.setRight(right);
    	
    	RectangularBounds bounds = shapeContext.getBounds();
    	if(bounds == null){
    		bounds = new RectangularBounds();
    	}
    	int y = posV.getOffset();
    	bounds.setY(y);
    	shapeContext.bounds = bounds;
    }
    
    /**
     * Applies DrawingMLImportEGWrapType.
     */
    public final void setWrapType(DrawingMLImportEGWrapType wrapType){
    	// Matching is by exact class, so a subclass of a wrap type matches no branch and leaves
    	// the wrap type as it was; extraFormat is still attached to the context at the end.
    	if(wrapType.getObject().getClass() == DrawingMLImportCTWrapNone.class){
    		// behindDoc is unboxed here, so it must be set first; wrap-none gives 4 when the
    		// drawing is not behind the text, or 3 with the flag raised when it is.
    		if(!behindDoc){
    			extraFormat.setWrapType(4);
    		}else{
    			extraFormat.setBooleanKeyOne(true);
    			extraFormat.setWrapType(3);
    		}
    	}else if(wrapType.getObject().getClass() == DrawingMLImportCTWrapSquare.class){
    		// Square gives 1, through 2, tight 5 and top-and-bottom 6; through and tight also copy
    		// a non-null polygon into the context.
    		extraFormat.setWrapType(1);
    	}else if(wrapType.getObject().getClass() == DrawingMLImportCTWrapThrough.class){
    		extraFormat.setWrapType(2);
    		DrawingMLImportCTWrapThrough wrapThrough = (DrawingMLImportCTWrapThrough)wrapType.getObject();
    		if(wrapThrough.wrapPolygon != null){
    			applyWrapPath(shapeContext, wrapThrough.wrapPolygon);
    		}
    	}else if(wrapType.getObject().getClass() == DrawingMLImportCTWrapTight.class){
    		extraFormat.setWrapType(5);
    		DrawingMLImportCTWrapTight wrapTight = (DrawingMLImportCTWrapTight)wrapType.getObject();
    		if(wrapTight.wrapPolygon != null){
    			applyWrapPath(shapeContext, wrapTight.wrapPolygon);
    		}
    	}else if(wrapType.getObject().getClass() == DrawingMLImportCTWrapTopBottom.class){
    		extraFormat.setWrapType(6);
    	}
    	shapeContext.extraFormat = extraFormat;
    }

    /**
     * Applies layoutInCell.
     */
    public final void setLayoutInCell(Boolean b)
    {
        // Copies the flag into positionFormat's relative setting; b must not be null since it is
        // unboxed.
        positionFormat.setRelative(b.booleanValue());
    }
    
    /**
     * Applies allowOverlap.
     */
    public final void setAllowOverlap(Boolean b)
    {
        // Copies the flag into positionFormat's lock-aspect setting, which the context receives
        // through setPosH.
        positionFormat.setLockAspect(b.booleanValue());
    }
}
