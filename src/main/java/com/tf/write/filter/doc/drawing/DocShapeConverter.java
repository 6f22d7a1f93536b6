package com.tf.write.filter.doc.drawing;

import com.tf.common.framework.context.ContextKey;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.util.DrawingUtil;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.ShapeTable;
import com.tf.write.filter.doc.structure.FloatingShapeLayout;
import com.tf.write.model.struct.StructReader;
import com.seltatec.io.DocumentSession;

import java.awt.Rectangle;

/**
 * dox에서 자동도형 Attribute값들을 객체로 변환해주는 클래스.
 *
 */
public final class DocShapeConverter extends com.tf.drawing.filter.ShapeConverter {
	
	/**
	 * document에서 사용되던 shapeTable의 attribute class.
	 */
	private ShapeTable shapeTable = null;

	/**
	 * {@link DocShapeConverter}를 생성하고 초기화.
	 * 
	 * @param shapeTable
	 * @param session 문서의 전체적인 데이터를 액세스할 수 있는 객체
	 */
	public DocShapeConverter(ShapeTable shapeTable, DocumentSession session) {
		super(session);
		this.shapeTable = shapeTable;
	}

	/**
	 * The third boolean key is always true and layout fields are copied only when shapeLayout is
	 * not null. The behind-document flag is read from the shape, so it must already be set.
	 */
	private static ExtraFormat createExtraFormat(FloatingShapeLayout shapeLayout, IShape shape) {
		ExtraFormat exFormat = new ExtraFormat();
		exFormat.setExcludeMode(true);
		if(shapeLayout != null) {
			exFormat.setAnchorLock(DocUtil.isValidFlag(shapeLayout.locked));
			exFormat.setWrapType(shapeLayout.getWrapStyle());
			exFormat.setWrapSide(shapeLayout.getWrapSide());
		}
		exFormat.setBooleanKeyOne(shape.isBehindDocument());
		return exFormat;
	}
	
	/**
	 * shape에 layout의 위치 정보를 적용하는 메서드.
	 * 
	 * @param shape shape
	 * @param shapeLayout 위치
	 */
	public static void applyAnchorLayout(IShape shape, FloatingShapeLayout shapeLayout) { 
		// create Bounds
		RectangularBounds bounds = new RectangularBounds();

		// x comes from the layout's left field and y from its top, the same as in createBounds for
		// a 4-byte anchor.
		shape.setFHdr(DocUtil.isValidFlag(shapeLayout.inHeader));
		bounds.setX(shapeLayout.left);
		bounds.setY(shapeLayout.top);
		bounds.setWidth(shapeLayout.getWidth());
		bounds.setHeight(shapeLayout.getHeight());
    	// An existing position format is kept; a new one uses relation 0 on both axes.
    	if(shape.getPositionFormat() == null) {
    		PositionFormat posFormat = new PositionFormat();
    		posFormat.setLeft(0);
    		posFormat.setTop(shapeLayout.getHorizontalAlignment());
    		posFormat.setRight(0);
    		posFormat.setBottom(shapeLayout.getVerticalAlignment());
    		shape.setPositionFormat(posFormat);
    	}
		// Holds the same values createExtraFormat gives for a non-null layout.
		ExtraFormat exFormat = new ExtraFormat();
		exFormat.setExcludeMode(true);
		exFormat.setAnchorLock(DocUtil.isValidFlag(shapeLayout.locked));
		exFormat.setWrapType(shapeLayout.getWrapStyle());
		exFormat.setWrapSide(shapeLayout.getWrapSide());
		exFormat.setBooleanKeyOne(shape.isBehindDocument());
		shape.put(IShape.EXTRA_FORMAT, exFormat);

		/*
		 * left나 right가 para 기준이고 top이나 bottom이 없으면 해당 위치를 0으로 둔다.
		 */
		PositionFormat posFormat = shape.getPositionFormat();
    	// A format made just above has left and right relation 0, so neither branch applies to it.
    	if(posFormat.getLeft() == 1 
    			&& !posFormat.isDefined_IntProperty(PositionFormat.TOP)) {
    		posFormat.remove(PositionFormat.LEFT);
    		bounds.setX(0);
    	} else if(posFormat.getRight() == 1 
    				&& !posFormat.isDefined_IntProperty(PositionFormat.BOTTOM)) {
    		posFormat.remove(PositionFormat.RIGHT);
    		bounds.setY(0);
    	}    
		shape.setBounds(bounds);
	}
	
    /**
     * charactor anchor를 converting한다.
     * 
     * @param anchor dft에서 파싱된 instance
     * @param shape 설정할 instance
     */
    @Override
    public final void convertAnchor(MsofbtAnchor anchor, IShape shape) {
    	RectangularBounds bounds = (RectangularBounds)createBounds(anchor, shape);
    	PositionFormat posFormat = shape.getPositionFormat();
    	if(posFormat.getLeft() == 1 
    			&& !posFormat.isDefined_IntProperty(PositionFormat.TOP)) {
    		posFormat.remove(PositionFormat.LEFT);
    		bounds.setX(0);
    	} else if(posFormat.getRight() == 1 
    				&& !posFormat.isDefined_IntProperty(PositionFormat.BOTTOM)) {
    		posFormat.remove(PositionFormat.RIGHT);
    		bounds.setY(0);
    	}    
    	
		shape.setBounds(bounds);
    }

    /**
     * {@link GroupShape}에 대한 Bounds를 convert하는 method.
     *
     * @param shape 설정할 instance.
     * @param containerBounds container(그룹도형)의 Bounds.
     * @param rStruct child에 대한 anchor
     */
    @Override
    public final void convertChildBounds(IShape shape, Bounds containerBounds, Bounds rStruct) {
    	// Both bounds must be RectangularBounds. The child's absolute rectangle is replaced by a
    	// ChildBounds holding its position relative to the group.
    	Rectangle container = ((RectangularBounds)containerBounds).getBounds();
    	Rectangle child = ((RectangularBounds)shape.getBounds()).getBounds();
		com.tf.drawing.RatioBounds pos = DrawingUtil.toRatioBounds(container, child);
		shape.setBounds(new ChildBounds(pos));
    }

	
    /**
     * text에 대한 ShapeData를 convertShape.
     *
     * @param record TextBox레코드
     * @param shape 설정할 instance
     */
	@Override
	public final void convertData(MRecord record, IShape shape) {
	}
	
	/**
	 * Sp에 대한 ExOpt를 convert하는 method.								 	
	 * 
	 * @param exOpt 해당 record. (null일 수 있으므로 주의해야 한다.)
	 * @param shape 설정할 instance.
	 */
	@Override
	public final void convertExOpt(MsofbtExOPT exOpt, IShape shape) {
		// Same mapping as the other ShapeConverter: the ExOPT position properties rebuild the
		// whole position format.
		if(exOpt == null) {
			return;
		}
		PositionFormat posFormat = new PositionFormat();
		Fopte[] fopteArray = exOpt.getFoptes();
		for(int j = 0; j < fopteArray.length; j++) {
			switch(fopteArray[j].PID) {
				case 911 :
					int pos = OptReader.getHorizontalRelation(exOpt);
					posFormat.setLeft(pos);
					break;
				case 912 :
					pos = OptReader.getHorizontalAlignment(exOpt);
					posFormat.setTop(pos);
					break;
				case 913 :
					pos = OptReader.getVerticalRelation(exOpt);
					posFormat.setRight(pos);
					break;
				case 914 :
					pos = OptReader.getVerticalAlignment(exOpt);
					posFormat.setBottom(pos);
					break;
				case 959 :
					int flagsVal = OptReader.getFlagHorizontal(exOpt);
					if(flagsVal != -1) {
						boolean lockAspect = flagsVal != 0;
						posFormat.setLockAspect(lockAspect);
					}
					flagsVal = OptReader.getFlagVertical(exOpt);
					if(flagsVal != -1) {
						boolean relative = flagsVal != 0;
						posFormat.setRelative(relative);
					}
					break;
			}
		}
		shape.setPositionFormat(posFormat);
	}

	@Override
	public final void convertOpt(MsofbtOPT opt, IShape shape) {
		super.convertOpt(opt, shape);
		// Type 75, the type ShapeFilter gives its picture shapes, gets no default fill color;
		// every type gets a default line color.
		if(shape.getShapeType() != 75) {
			// fill color가 없는 경우 default값을 넣어준다.
			FillFormat fillFormat = shape.getFillFormat();
			if(!fillFormat.isDefined_ObjectProperty(FillFormat.COLOR)) {
				// A constant format is replaced by a writable one, which then takes that format's
				// own default color.
				if(fillFormat == null || fillFormat.isConstant()) {
					fillFormat = new FillFormat(false);
				}
				fillFormat.setColor((MSOColor)fillFormat.getObjectDefaultValue(FillFormat.COLOR));
				shape.setFillFormat(fillFormat);
			}
		}
		// line color가 없는 경우 default값을 넣어준다.
		LineFormat lineFormat = shape.getLineFormat();
		if(!lineFormat.isDefined_ObjectProperty(LineFormat.COLOR)) {
			if(lineFormat == null || lineFormat.isConstant()) {
				lineFormat = new LineFormat(false);
			}
			lineFormat.setColor((MSOColor)lineFormat.getObjectDefaultValue(LineFormat.COLOR));
			shape.setLineFormat(lineFormat);
		}
	}
	
	/**
	 * 자동도형에 대한 text관련 attribute의 create하는 메서드.
	 * 
	 * @param rcFirst 성분
	 * @param shape child {@link IShape}
	 */
	@Override
	public final void convertTextbox(MRecord rcFirst, IShape shape) {

	}

	/**
	 * document에서 사용되던 MsofbtAnchor에 있는 자동도형 Bounds에 대한 attribute를 convert하는 메서드.
	 * 
	 * @param anchor 대상 Anchor
	 * @param shape 설정할 instance
	 * @return 위치 및 크기
	 */
	public final Bounds createBounds(MsofbtAnchor anchor, IShape shape) {
		// The anchor length picks how it is read: 4 bytes hold an id looked up in the ShapeTable,
		// 16 bytes hold four 4-byte coordinates.
		StructReader reader = new StructReader(anchor.m_anchor);
		RectangularBounds bounds = new RectangularBounds();
		switch(anchor.m_anchor.length)
		{
			case 4 :
			{
				// document의 현재 stream에서 anchorID를 통해 FloatingShapeLayout 을 가져온다.
				FloatingShapeLayout shpLayout = this.shapeTable.findShape((int)reader.readInt(0), (int)shape.getShapeID());
				if(shpLayout != null) {
					// create Bounds
					shape.setFHdr(DocUtil.isValidFlag(shpLayout.inHeader));
					bounds.setX(shpLayout.left);
					bounds.setY(shpLayout.top);
					bounds.setWidth(shpLayout.getWidth());
					bounds.setHeight(shpLayout.getHeight());
			    	// A position format already on the shape is kept.
			    	if(shape.getPositionFormat() == null) {
			    		PositionFormat pos = shape.getPositionFormat();
			    		if (pos == null) {
			    			pos = new PositionFormat();
			    		}
			    		pos.setLeft(0);
			    		pos.setTop(shpLayout.getHorizontalAlignment());
			    		pos.setRight(0);
			    		pos.setBottom(shpLayout.getVerticalAlignment());
						shape.setPositionFormat(pos);
			    	}
			    	shape.setExtraFormat(createExtraFormat(shpLayout, shape));
				}	
				break;
			}
			case 16 :
			{
				// anchor가 left, top, right, bottom 좌표일 때
				int l = (int)reader.readInt(0);
				int t = (int)reader.readInt(4);
				int r = (int)reader.readInt(8);
				int b = (int)reader.readInt(12);
				bounds.setX(l);
				bounds.setY(t);
				// Width and height are plain differences: l=100, r=400 gives 300. b below t gives
				// a negative height, which is kept.
				bounds.setWidth(r - l);
				bounds.setHeight(b - t);
				shape.setExtraFormat(createExtraFormat(null, shape));
				break;
			}
			// Any other length returns bounds that were never set; the message is written only
			// when tracing is on.
			default :
				if (FilterTrace.DEBUG) {
					FilterTrace.checkMessageTrace(false, "anchor 속성이 올바르지 않습니다.", true);
				}
		}
		return bounds;
	}

	/**
	 * {@link GroupShape}를 생성하고 diagram이면 문서 context에 알리는 메서드.
	 * 
	 * @param spPlaceHolder ShapeContainer 바로 아래 foPPSp레코드
	 * @return {@link GroupShape}
	 */
	@Override
	public final GroupShape createGroupShapeInstance(MContainer spPlaceHolder) {
		// A diagram group sets a global value in the document context.
		GroupShape group = super.createGroupShapeInstance(spPlaceHolder);
		if(group.isDiagram()) {
			this.shapeTable.wordDoc.getOutput().addKey(ContextKey.KEY_3_2_1006);
		}
		return group;
	}
	
	/**
	 * {@link AutoShape} 또는 null을 반환하는 메서드.
	 * 
	 * @param spPlaceHolder ShapeContainer 바로 아래 foPPSp레코드
	 * @return {@link AutoShape}
	 */
	@Override
	public final IShape createShapeInstance(MContainer spPlaceHolder) {
		// Only a group or placeholder gets an AutoShape with an extra format attached; otherwise
		// null is returned.
		MsofbtSp sp = (MsofbtSp)spPlaceHolder.findChildByType(61450);
		boolean isGroup = sp.isGroupOrPlaceholder();
		AutoShape auto = null;
		if(isGroup) {
			auto = new AutoShape();
			ExtraFormat.attachExtraFormat(auto);
		}
		return auto;
	}
}
