/*
 * Turns the horizontal position element of a floating drawing into codes in a PositionFormat plus
 * a converted offset, which DrawingMLImportCTAnchor.setPosH reads. The alignment code goes into
 * left and the relative-from code into top. Alignment and offset both write left, so whichever of
 * those setters runs last decides it.
 */
package com.tf.write.filter.docx.drawingml.im.model;

import com.tf.drawing.PositionFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTAlignH;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTPositionOffset;
import com.tf.write.filter.docx.drawingml.model.DrawingMLSTRelFromH;
import com.tf.write.util.UnitConverter;

/**
 * CT_PosH: horizontal positioning of a floating drawing.
 */
public class DrawingMLImportCTPosH extends DrawingMLObject {
	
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
     * Applies DrawingMLSTAlignH.
     */
    public final void setAlignH(DrawingMLSTAlignH align){
    	// Codes in left: left 1, center 2, right 3, inside 4, outside 5; any other value leaves
    	// left unchanged.
    	if(align == DrawingMLSTAlignH.center){
    		getPositionFormat().setLeft(2);
    	}else if(align == DrawingMLSTAlignH.left){
    		getPositionFormat().setLeft(1);
    	}else if(align == DrawingMLSTAlignH.right){
    		getPositionFormat().setLeft(3);
    	}else if(align == DrawingMLSTAlignH.inside){
    		getPositionFormat().setLeft(4);
    	}else if(align == DrawingMLSTAlignH.outside){
    		getPositionFormat().setLeft(5);
    	}
    }
    
    /**
     * Applies DrawingMLSTPositionOffset.
     */
    public final void setPositionOffset(DrawingMLSTPositionOffset positionOffset){
    	// Left 0 goes with an explicit offset; the value passes through UnitConverter with the
    	// fixed codes 9 and 0 and is truncated to int.
    	getPositionFormat().setLeft(0);
    	this.offset = (int)UnitConverter.convertUnits(9, positionOffset.value.intValue(), 0); 

    }
    
    /**
     * Applies DrawingMLSTRelFromH.
     */
    public final void setRelFromH(DrawingMLSTRelFromH relativeFrom){
    	
    	// Codes in top: margin 0, page 1, column 2, character 3, rightMargin 4; any other value
    	// leaves top unchanged.
    	if(relativeFrom == DrawingMLSTRelFromH.margin){
    		getPositionFormat().setTop(0);
    	}else if(relativeFrom == DrawingMLSTRelFromH.page){
    		getPositionFormat().setTop(1);
    	}else if(relativeFrom == DrawingMLSTRelFromH.column){
    		getPositionFormat().setTop(2);
    	}else if(relativeFrom == DrawingMLSTRelFromH.character){
    		getPositionFormat().setTop(3);
    	}else if(relativeFrom == DrawingMLSTRelFromH.rightMargin){
    		getPositionFormat().setTop(4);
        }
    }
    
    /**
     * Stays 0 unless setPositionOffset has run; the anchor uses it as the x of the bounds.
     */
    public final int getOffset(){
    	return offset;
    }

}
