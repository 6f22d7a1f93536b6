/*
 * Holds the interim state that the DrawingML handlers share while one shape is read: geometry
 * inputs, fills and lines, colors, effects, 3D formats, text attributes and a text builder.
 * Handlers fill fields on start and consume or clear them on end; for example, the offset and
 * extent handlers fill coordinateSpace, which the path geometry handler applies and then nulls. It
 * also offers a helper that combines a color with extra operations, and a one-shot alpha read.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.Scene3DFormat;
import com.tf.drawing.Shape3DFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.color.operations.ColorComponents;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHyperlink;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGOfficeArtExtensionList;
import com.tf.show.doc.text.SimpleAttributeSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Hoard interim building variables.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShapeProperties {

    // Properties of shape
    public FloatRectangularBounds bounds = null;
    /**
     * Updated by the offset and extent handlers only when it is non-null. PathGeometryHandler uses
     * it as a fallback and then resets it to null.
     */
    public CoordinateSpace coordinateSpace = null;

    public Collection guides = null;
    public Collection adjustValues = null;
    public Collection connectionSites = null;
    public Collection textRects = null;
    public DrawingMLCTPath2DList pathList = null;
    public DrawingMLCTGeomRect geomRect = null;

    public BlipFormat blipFormat = null;
    public FillFormat fillFormat = null;
    public LineFormat lineFormat = null;
	   public DrawingMLMSOColor styleColor = null;
    /**
     * When set, ColorModsHandler modifies this color rather than styleColor.
     */
    public DrawingMLMSOColor colorOverride = null;
    public GradientProperty gradientProperty = null;

    /**
     * Effects pending for the next effect-list end; EffectsHandler clears all five there.
     */
    public OuterShadowFormat outerShadow = null;
    public InnerShadowFormat innerShadow = null;
    public GlowFormat glow = null;
    public SoftEdgesFormat softEdges = null;
    public ReflectionFormat reflection = null;

    public Scene3DFormat scene3D = null;
    public Shape3DFormat shape3D = null;

    public TextFormat textFormat = null;
    public SimpleAttributeSet paragraphAttributes = null;
    /**
     * Run attributes for the current run. RunPropertiesHandler sets them, and they are detached
     * when an end-of-paragraph run is stored.
     */
    public SimpleAttributeSet runAttributes = null;
    public DrawingMLCTHyperlink hyperlink = null;
    public HashMap properties = null;

    public ArrayList shapeList = null;
    
    /**
     * Operations read by getAlpha, which clears this field after one use.
     */
    public GroupColorOperation colorOperation  = null;
    public DrawingMLEGOfficeArtExtensionList extensionList = null;

    public ShapeProperties() {
        // The builder is given this object so its character classification can read and advance
        // whitespaceCount.
        textBuilder = new TextBuilder(this);
    }

    public TextBuilder textBuilder;   
    
    /**
     * Counter behind the distinct whitespace types handed out by TextBuilder.classifyChar; it only
     * grows.
     */
    int whitespaceCount = 0;


	/**
	 * Returns a new color copied from r1, whose operation group is a copy of r1's followed by
	 * copies of the given operations, so neither input's operation group is changed. A null r1
	 * yields null, and null operations just copy r1's group.
	 */
	public static DrawingMLMSOColor mergeColor(DrawingMLMSOColor r1, GroupColorOperation operations){
		DrawingMLMSOColor rst = null;
    	
    	if(r1 != null){
    		rst = new DrawingMLMSOColor(r1);
    		GroupColorOperation tempGroupColorOperation = r1.getColorOperation().copyGroup();
    		if(operations != null){
    			List list = operations.getOperations();
    			for(Iterator it = list.iterator(); it.hasNext(); )
    				tempGroupColorOperation.add( ( (IColorOperation)it.next()).copy());
    		}
    		rst.setColorOperation(tempGroupColorOperation);
    	}
    	
		return rst;
	}
	
    public final int getAlpha() {
    	// Operations are applied to opaque black, and only the resulting alpha is used.
    	ColorComponents compos = new ColorComponents(0f, 0f, 0f, 1f);
		if (colorOperation != null) 
			colorOperation.apply(compos);
		// Cleared so that a second call, without new operations, returns 255.
		colorOperation = null;
		// The cast truncates: an alpha of 0.5 gives 127, and 1.0 gives 255.
		return (int)(compos.alpha * 255f);
    }
}
