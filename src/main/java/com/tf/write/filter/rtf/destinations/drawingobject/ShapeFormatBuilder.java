/*
 * Collects the format objects for one shape while its properties are parsed, then copies them onto
 * that shape in applyFormats. The constructor seeds defaults on the shape and on fresh format
 * objects. Property handlers then mutate the public and package fields directly, and applyFormats
 * must run last, once every property has been seen. The five effect formats stay null until a
 * property for them appears, so a shape without such properties gets none of them.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.UnitConverter;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathParser;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.drawing.PathValues;
import com.tf.write.filter.rtf.drawing.VmlPathWriter;

import java.awt.Insets;

/**
 * RTF Shape의 포멧을 파싱할때 사용합니다.
 * 파싱이완료된 후 shape객체에 포멧들을 설정합니다.
 */
public final class ShapeFormatBuilder{
	/*---------------------------------------------------------------------*
	 * 속성 값들.
	 *---------------------------------------------------------------------*/
	/** 좌상단 점의 x좌표 */
	int coordOriginX = 0;

	/** 좌상단 점의 y좌표 */
	int coordOriginY = 0;

	/** 좌표 공간의 Width */
	int coordWidth = 21600;

	/** 좌표 공간의 Height */
	int coordHeight = 21600;

	/*---------------------------------------------------------------------*
	 * Format들
	 *---------------------------------------------------------------------*/
	/** 도형 Shape 객체. */
	public IShape shape;

	/** 글상자 포멧. */
	TextFormat textFormat;

	/** 채우기 포멧 */
	public FillFormat fillFormat;

	/** 선 포멧. */
	public LineFormat lineFormat;

	/** WordArt textFormat */
	GeoTextFormat geoTextFormat;
	
	/** positionFormat */
	public PositionFormat positionFormat;
	
    /** extraFormat */
    public ExtraFormat extraFormat;
    
    /** BlipFormat */
    public BlipFormat blipFormat;
    
    /** 좌표들과 관련된 bounds */
    public RectangularBounds bounds;
    
    /** IShape 내에 저장되다 일부 프로퍼티가 preserve 필요하여 별도로 빼둔 것들 */
    public SparseArray preservedProperties;
    
    /** VML path 데이터 */
    public PathValues vmlPathData;
    
    /** VML path 명령 */
    public PathValues vmlPathCommands;
    
    
    
    /*---------------------------------------------------------------------*
	 * 생성자들
	 *---------------------------------------------------------------------*/
    /**
     * 생성자
     */
    public ShapeFormatBuilder(IShape shape) {
        // The shape is kept and returned unchanged by applyFormats; every format set later is
        // attached to this same object.
        this.shape = shape;

        // Insets takes top, left, bottom, right, so only the left and right wrap distances get
        // 114305 EMU, converted to twips; top and bottom are 0.
        shape.setWrapDistance(new Insets(
                UnitConverter.emuToTwips(0), UnitConverter.emuToTwips(114305),
                UnitConverter.emuToTwips(0), UnitConverter.emuToTwips(114305)));
        textFormat = new TextFormat(false);
        // The four text values get 45720 and 91440 EMU in alternation, which at the standard 635
        // EMU per twip are 72 and 144 twips.
        textFormat.setIntValueE(UnitConverter.emuToTwips(45720));
        textFormat.setIntValueF(UnitConverter.emuToTwips(91440));
        textFormat.setIntValueG(UnitConverter.emuToTwips(45720));
        textFormat.setIntValueH(UnitConverter.emuToTwips(91440));

        fillFormat = new FillFormat(false);
        lineFormat = new LineFormat(false);
        geoTextFormat = new GeoTextFormat(false);
        positionFormat = new PositionFormat(false);
        // Aspect locking is on by default and exclude mode is on for the extra format until a
        // property changes them.
        positionFormat.setLockAspect(true);
        extraFormat = new ExtraFormat(false);
        extraFormat.setExcludeMode(true);
        blipFormat = new BlipFormat(false);
        
        bounds = new RectangularBounds();
        preservedProperties = new SparseArray();
    }
    /**
     * Null until ShapePropertyDestination creates one on the first matching property; applyFormats
     * attaches only the non-null ones.
     */
    ReflectionFormat reflection;
    GlowFormat glow;
    InnerShadowFormat innerShadow;
    OuterShadowFormat outerShadow;
    SoftEdgesFormat softEdges;

    /**
     * Applies the collected formats in place and returns the shape given to the constructor.
     */
    public final IShape applyFormats(){
    	// A left value of exactly 1 with no top defined is dropped and bounds x reset to 0; the
    	// right/bottom pair below does the same for bounds y.
    	if(positionFormat.getLeft() == 1 && !positionFormat.isDefined(PositionFormat.TOP)){
    		positionFormat.remove(PositionFormat.LEFT);
    		bounds.setX(0);
    	}
    	if(positionFormat.getRight() == 1 && !positionFormat.isDefined(PositionFormat.BOTTOM)){
    		positionFormat.remove(PositionFormat.RIGHT);
    		bounds.setY(0);
    	}
    	
    	// For shape type 75, line and fill are switched off unless a property explicitly defined
    	// them.
    	if(!lineFormat.isDefined_BooleanProperty(LineFormat.visible) && shape.getShapeType() == 75)
    		lineFormat.setVisible(false);
    	
    	if(!fillFormat.isDefined(FillFormat.fillEnabled) && shape.getShapeType() == 75)
    		fillFormat.setFillEnabled(false);
    	
    	shape.setLineFormat(lineFormat);
        shape.setFillFormat(fillFormat);
        shape.setTextFormat(textFormat);
        shape.setBlipFormat(blipFormat);
    	// An outer shadow is attached only when its rotate-with-shape flag is true; otherwise it
    	// is left off the shape.
    	if(outerShadow!=null){
	        if(outerShadow.getRotateWithShape()) {
	            shape.setOuterShadowFormat(outerShadow);
	        }
    	}
    	if(innerShadow!=null) {
    	    shape.setInnerShadowFormat(innerShadow);
    	}
    	if(glow!=null) {
            shape.setGlowFormat(glow);
        }
    	if(reflection!=null) {
            shape.setReflectionFormat(reflection);
        }
    	if(softEdges!=null) {
            shape.setSoftEdgesFormat(softEdges);
        }
    	
        // Geo text, preserved properties and the extra format are attached only when they hold
        // something, so the shape gets no empty entries.
        if(!geoTextFormat.isEmpty()) {
            shape.setGeoTextFormat(geoTextFormat);
        }
        
        if(preservedProperties.size()!=0) {
            shape.setPreservedProperties(preservedProperties);
        }

        if(!extraFormat.isEmpty()) {
            shape.put(IShape.EXTRA_FORMAT, extraFormat);
        }
        
        shape.setBounds(bounds);
    	shape.put(IShape.POSITION_FORMAT, positionFormat);
        // Uses origin 0,0 and a 21600 by 21600 space unless handlers changed those four fields.
        shape.setCoordinateSpace(new CoordinateSpace(coordOriginX,
                coordOriginY, coordWidth, coordHeight));
        
        // path 데이터와 명령이 모두 있으면 AutoShape에 VML path를 설정합니다.
        if(shape instanceof AutoShape) {
            // A path is set only when both data and commands were parsed; encodePath joins them
            // into one string that VmlPathParser reads back.
            if(vmlPathData != null && vmlPathCommands != null) {
                ((AutoShape)shape).setPath(new VmlPath(new
                        VmlPathParser(VmlPathWriter.encodePath(vmlPathData, vmlPathCommands))));
            }
        }
        
        if(shape instanceof GroupShape) {
            // Group bounds are printed only in debug builds; nothing else differs for groups.
            if(DebugLog.DEBUG) {
    	        System.out.println("Group Shape Bounds : " + shape.getBounds());
	        }
        }
        
        return shape;
    }
}
