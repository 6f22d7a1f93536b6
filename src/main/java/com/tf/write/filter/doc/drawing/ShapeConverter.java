package com.tf.write.filter.doc.drawing;

import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.write.filter.doc.structure.PictureData;
import com.seltatec.io.DocumentSession;

/**
 * dox에서 자동도형 Attribute값들을 객체로 변환해주는 클래스.
 *
 */
public final class ShapeConverter extends com.tf.drawing.filter.ShapeConverter {
	
	/**
	 * document에서 사용되던 picture의 attribute class.
	 */
	private PictureData pictureData = null;

	/**
	 * {@link ShapeConverter}를 생성하고 초기화.
	 * 
	 * @param pictureData
	 * @param session
	 */
	public ShapeConverter(PictureData pictureData, DocumentSession session) {
		super(session);
		this.pictureData = pictureData;
	}
	
    /**
     * charactor anchor를 converting한다.
     * 
     * @param anchor dft에서 파싱된 instance
     * @param shape 설정할 instance
     */
    @Override
    public final void convertAnchor(MsofbtAnchor anchor, IShape shape) {
    	// Bounds come from pictureData; the anchor is not read.
    	RectangularBounds bounds = (RectangularBounds)createBounds(anchor, shape);
    	PositionFormat posFormat = (PositionFormat)shape.get(IShape.POSITION_FORMAT);
		// In place of a constant format, a new one with top and bottom set to 3 is stored.
		if(posFormat.isConstant()) {
			posFormat = new PositionFormat();
			posFormat.setTop(3);
			posFormat.setBottom(3);
			if(!posFormat.isEmpty()) {
				shape.put(IShape.POSITION_FORMAT, posFormat);
			}
		}
    	// Only one of the two branches runs. A format created just above has TOP and BOTTOM set,
    	// so neither applies to it.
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
    	
    	// Shapes built here always get a hidden line, replacing any line format already set.
    	LineFormat lineFormat = new LineFormat();
    	lineFormat.setVisible(false);
		shape.setLineFormat(lineFormat);
    }

    /**
     * 그룹도형의 child Bounds는 변환하지 않는다.
     *
     * @param shape 설정할 instance.
     * @param containerBounds container(그룹도형)의 Bounds.
     * @param rStruct child에 대한 anchor
     */
    @Override
    public final void convertChildBounds(IShape shape, Bounds containerBounds, Bounds rStruct) {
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
		// With no ExOPT record the shape's position format is left unchanged.
		if(exOpt == null) {
			return;
		}
		// The new format replaces the shape's own, even when no listed property is present.
		PositionFormat posFormat = new PositionFormat();
		Fopte[] fopteArray = exOpt.getFoptes();
		for(int j = 0; j < fopteArray.length; j++) {
			// Each property present is read through OptReader with its default. The horizontal
			// alignment is stored as top and the vertical relation as right; convertAnchor reads
			// these fields this way.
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
					// Each flag is applied only when the value is not -1.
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
	 * document에서 사용되던 picture 정보로 자동도형 Bounds를 만드는 메서드.
	 * 
	 * @param anchor 대상 Anchor
	 * @param shape 설정할 instance
	 * @return 위치 및 크기
	 */
	public final Bounds createBounds(MsofbtAnchor anchor, IShape shape) {
		RectangularBounds bounds = new RectangularBounds();
		// create Bounds
		bounds.setWidth(((pictureData.goalWidth * pictureData.widthScale) / 1000));
		bounds.setHeight(((pictureData.goalHeight * pictureData.heightScale) / 1000));
		return bounds;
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
