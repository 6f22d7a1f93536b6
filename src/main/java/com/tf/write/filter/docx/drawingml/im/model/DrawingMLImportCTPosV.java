/*
 * Turns the vertical position element of a floating drawing into codes in a PositionFormat plus a
 * converted offset, which DrawingMLImportCTAnchor.setPosV reads. The alignment code goes into
 * right and the relative-from code into bottom. Alignment and offset both write right, so
 * whichever of those setters runs last decides it.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.PositionFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignV;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromV;
import com.tf.write.util.UnitConverter;

/**
 * CT_PosV: vertical positioning of a floating drawing.
 */
public class DrawingMLImportCTPosV extends DrawingMLObject {
	
	private PositionFormat positionFormat = null;
	private int offset = 0;

    /**
     * Created on first use, so a read before any setter returns a default PositionFormat.
     */
    public final PositionFormat getPositionFormat(){
    	if(positionFormat == null){
    		positionFormat = new PositionFormat();
    	}
    	return positionFormat;
    }
    
    /**
     * Applies DrawingMLSTAlignV.
     */
    public final void setAlignV(DrawingMLSTAlignV align){
    	// Codes in right: top 1, center 2, bottom 3, inside 4, outside 5; any other value leaves
    	// right unchanged.
    	if(align == DrawingMLSTAlignV.center){
    		getPositionFormat().setRight(2);
    	}else if(align == DrawingMLSTAlignV.top){
    		getPositionFormat().setRight(1);
    	}else if(align == DrawingMLSTAlignV.bottom){
    		getPositionFormat().setRight(3);
    	}else if(align == DrawingMLSTAlignV.inside){
    		getPositionFormat().setRight(4);
    	}else if(align == DrawingMLSTAlignV.outside){
    		getPositionFormat().setRight(5);
    	}
    }
    
    /**
     * Applies DrawingMLSTPositionOffset.
     */
    public final void setPositionOffset(DrawingMLSTPositionOffset positionOffset){
    	// Right 0 goes with an explicit offset; the value passes through UnitConverter with the
    	// fixed codes 9 and 0 and is truncated to int.
    	getPositionFormat().setRight(0);
    	this.offset = (int)UnitConverter.convertUnits(9, positionOffset.value.intValue(), 0); 

    }
    
    /**
     * Applies DrawingMLSTRelFromV.
     */
    public final void setRelFromV(DrawingMLSTRelFromV relativeFrom){
    	
    	if(relativeFrom == DrawingMLSTRelFromV.margin){
    		getPositionFormat().setBottom(0);
    	}else if(relativeFrom == DrawingMLSTRelFromV.page){
    		getPositionFormat().setBottom(1);
    	}else if(relativeFrom == DrawingMLSTRelFromV.paragraph){
    		getPositionFormat().setBottom(2);
    	}else if(relativeFrom == DrawingMLSTRelFromV.line){
    		getPositionFormat().setBottom(3);
        }
    }
    
    public final int getOffset(){
    	return offset;
    }

}
