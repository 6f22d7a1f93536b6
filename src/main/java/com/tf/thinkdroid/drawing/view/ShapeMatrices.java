package com.tf.thinkdroid.drawing.view;

import android.graphics.Matrix;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.TextFormat;
import com.tf.thinkdroid.common.app.DisplayConfig;

public final class ShapeMatrices {

    /**
     * Shared instance returned for unflipped, unrotated shapes, so callers must not modify it.
     */
    public static final Matrix IDENTITY = new Matrix();
   
    public static Matrix getShapeMatrix(IShape shape, float vpWidth, float vpHeight) {
    	return getShapeMatrix(shape, vpWidth, vpHeight, false);
    }
    
    public static Matrix getShapeMatrix(IShape shape, float vpWidth, float vpHeight, boolean isReverse) {
    	boolean flipH = shape.isFlipH();
        boolean flipV = shape.isFlipV();

        double rotation = shape.getRotation();
        
    	Matrix m;
    	if (!flipH && !flipV && rotation == 0) {
    		m = IDENTITY;
    	} else {
    		float centerX = vpWidth * 0.5f;
            float centerY = vpHeight * 0.5f;
            float sx = flipH ? -1 : 1;
            float sy = flipV ? -1 : 1;
            float irot = (float) rotation;    //inner rotation
            
            // Mirroring on exactly one axis reverses the sense of rotation, so the angle is
            // negated. Flipping both axes equals a 180-degree turn and keeps the sign.
            if((flipH ^ flipV)) {
                irot *= -1;
            }
            
            float orot = isReverse? irot * -1 :irot ;   //outer rotation
            m = new Matrix();
            // Moves the centre to the origin, flips, rotates, then moves back. A 100 by 50 box
            // turns about 50, 25.
            m.setTranslate(-centerX, -centerY);
            m.postScale(sx, sy);
            m.postRotate(orot);
            m.postTranslate(centerX, centerY);
    	}        
        return m;
    }
    
    /**
    * compute the text(Matrix) by flip and rotate
    * @param shape
    * @param textformat
    * @param vpWidth
    * @param vpHeight
    * @return
    */
   static Matrix getTextMatrix(IShape shape, TextFormat textformat, float vpWidth, float vpHeight){
       // Always returns a fresh matrix. For example, rotation 30 with only flipV set gives -30 +
       // 180 = 150, and a getDoubleValue of 1 adds another 90.
       Matrix m = new Matrix();
       
       //rotation
       float rot = (float) shape.getRotation();
       boolean flipV = shape.isFlipV();
       float mappedRot = rot;
       if(rot != 0.0f && (shape.isFlipH() ^ flipV)) {
           mappedRot *= -1;  //negative for mirror image
       }
       //vertical writing option
       mappedRot = (float) (mappedRot + textformat.getDoubleValue() * 90.0);
       
       //flip
       float innerRot = 0;
       if(flipV) {
    	   innerRot += 180.0f;
       }
       
       float realRot = mappedRot + innerRot;
       
       m.postRotate(realRot, vpWidth * 0.5f, vpHeight * 0.5f);
       return m;
   }
   
   /**
    * Constructs the shadow matrix from the scale, skew, offset and perspective
    * values of the format, relative to the center of the shadow.
    * 
    * @param format OuterShadowFormat
    * @param shx x-coordinate of the shape bounds
    * @param shy y-coordinate of the shape bounds
    * @param shw width of the shape bounds
    * @param shh height of the shape bounds
    * @param scale scale of the offsets
    * @param useOriginalBound whether the offsets depend on the alignment
    */
public static Matrix getShadowMatrix(OuterShadowFormat format, float shx, float shy, float shw, float shh, float scale, boolean useOriginalBound) {
		   
		   Matrix matrix = new Matrix();
		   
		   /**
		    * Translate matrix with [centerX, centerY]
		    */
		   float centerX = (float) (format.getSize() * shw + (0.5f * shw + shx));
		   // Example: shx 10, shw 100 and size 0.1 give centerX = 10 + 50 + 10 = 70.
		   float centerY = (float) (0.5f * shh + shy + format.getDistance() * shh);
		   
		    /**
		     * Scale and skew matrix
		     */   
		    float scaleX = (float) format.getHorizontalScale();
		    float skewY = (float) format.getAngleXTangent();
		    float skewX = (float) format.getAngleTangent();
		    float scaleY = (float) format.getVerticalScale();
		    
		    /**
		     * Perspective factor
		     */
		    float pers0 = (float) format.getScaleXRatio();
		    float pers1 = (float) format.getScaleYRatio();
		    // clamp negative perspective values
		    if(pers1 < -0.0002f)
		    	pers1 = -0.0045f;
		    else if(pers1 < 0.0f)
		    	pers1 = -0.002f;
		    
		    
		    /**
		     * Offset calc
		     */
		    int oX = (int) (format.getOffsetX() * scale);
		    int oY = (int) (format.getOffsetY() * scale);
		
	        // Alignment 1 takes both offsets from other format values; alignment 5 negates them.
	        if (useOriginalBound == true) {
	        	switch (format.getAlignment()) {
	        	case 1:
	        		oX = format.getBlurRadius();
	        		oY = format.getScaleX();
		    		break;
		    	
		    	case 5: 
		    		oX *= -1;
		    		oY *= -1;
		    		break;
		    		
	        	default:
	        		break;
	        	}
	        }
		    
		    // offsets are converted from EMU with the display scale
		    float displayScale = DisplayConfig.scale;
		    // Row-major 3x3 layout, with translations in the third column and perspective in the
		    // bottom row. Example: an offset of 914400 with display scale 2 gives a translation of
		    // 2.
		    float scaledMatrixForSkew[] = {scaleX, skewY, oX * displayScale / 914400.0f, 
		    							   skewX, scaleY, oY * displayScale / 914400.0f,
		    							   pers0,   pers1,                      1.0f};
		    
    		matrix.setValues(scaledMatrixForSkew);
    		
		    /**
		     *  Pre-translation is required because 
		     *     transforming the matrix to the relative matrix with "shaps origin" 
		     */
    		matrix.preTranslate(-centerX, -centerY);
    		matrix.postTranslate(centerX, centerY);
    		
		    return matrix;
    	}
   
}
