/*
 * Holds the optional picture adjustments for a blip and turns them into a BlipFormat. A null field
 * means not set. merge lets a later context override an earlier one field by field. toBlipFormat
 * then writes only the set fields into a fresh BlipFormat. copy is built on merge and then
 * replaces the crop bounds and both duotone colours with the results of clone and copy2, so those
 * references are not shared with the source.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////
/**
 * 图像填充格式
 */
///////////////////////////////////////////////////////////////////////////////
public class BlipFormatContext implements Serializable, Cloneable {

	/// serial version id
	private static final long serialVersionUID = 1263284554322965852L;
    

    /// 图像索引
    public Integer imageIndex = null;

    /// 图像裁剪
    public RatioBounds cropBounds = null;

    /// 灰度修剪
    private Boolean grayScale = null;

    /// 对比度
    public Double contrast = null;

    /// 亮度
    public Double bright = null;

    /// 二进制修剪
    public Double biLevel = null;

    /// 图像颜色1
    public DrawingMLMSOColor duotoneColor = null;

    /// 图像颜色2
    public DrawingMLMSOColor duotoneSecondColor = null;

    /// 随形状旋转
    public Boolean rotWithShape = null;

    
    /**
     * Starts from a new BlipFormat and sets only what is non-null here, so unset fields keep
     * whatever BlipFormat starts with. Grayscale and bilevel both call setBooleanKeyOne(true).
     * Bilevel runs second, so when both are set, the doubleKeyThree value that the grayscale step
     * removes is written back from biLevel.
     */
    public final BlipFormat toBlipFormat() {
    	BlipFormat blipFormat = new BlipFormat();
    	
    	if (imageIndex != null) {
    		blipFormat.setBlipId(imageIndex.intValue());
    	}
    	
    	if (cropBounds != null) {
    		blipFormat.setCrop(cropBounds);
    	}
    	
    	// Only presence is tested, so a grayScale of Boolean.FALSE still turns the flag on and
    	// removes doubleKeyThree.
    	if (grayScale != null) {
    		blipFormat.setBooleanKeyOne(true);
    		blipFormat.removeDoubleProperty(BlipFormat.doubleKeyThree);
        } 
    	
    	if (biLevel != null) {
    		blipFormat.setBooleanKeyOne(true);
    		blipFormat.setDoubleKeyThree(biLevel.doubleValue());
        }
    	
        // bright is passed to setScaleY and contrast to setScaleX, each as given, with no range
        // check in this method.
        if (bright != null) {
        	blipFormat.setScaleY(bright.doubleValue());
        }
        
        if (contrast != null) {
        	blipFormat.setScaleX(contrast.doubleValue());
        }
        
        // Duotone needs both colours; with only one of them set, no duotone colours are written at
        // all.
        if (duotoneColor != null && duotoneSecondColor != null) {
        	blipFormat.setDuotoneColors(new MSOColor[] { duotoneColor, duotoneSecondColor });
        }

        if (rotWithShape != null) {
            blipFormat.setBooleanKeyTwo(rotWithShape.booleanValue());
        }
    	
    	return blipFormat;
    }
    
    /**
     * Overlays the given context onto this one. Each non-null field of the argument replaces ours,
     * and nulls leave ours untouched, so merging an empty context changes nothing. Values are
     * assigned by reference, not copied. A null argument throws NullPointerException at the first
     * field access.
     */
    public final void merge(BlipFormatContext blipFormatContext) {
    	if (blipFormatContext.imageIndex != null) {
    		imageIndex = blipFormatContext.imageIndex;
    	}
    	
    	if (blipFormatContext.cropBounds != null) {
    		cropBounds = blipFormatContext.cropBounds;
    	}
    	
    	if (blipFormatContext.grayScale != null) {
    		grayScale = blipFormatContext.grayScale;
        }
    	
        if (blipFormatContext.biLevel != null) {
            biLevel = blipFormatContext.biLevel;
        }

        if (blipFormatContext.bright != null) {
            bright = blipFormatContext.bright;
        }

        if (blipFormatContext.contrast != null) {
            contrast = blipFormatContext.contrast;
        }
        
        if (blipFormatContext.duotoneColor != null) {
        	duotoneColor = blipFormatContext.duotoneColor;
        }

        if (blipFormatContext.duotoneSecondColor != null) {
        	duotoneSecondColor = blipFormatContext.duotoneSecondColor;
        }

        if (blipFormatContext.rotWithShape != null) {
            rotWithShape = blipFormatContext.rotWithShape;
        }
    }

    /**
     * grayScale is private, so this is the only outside way to set it; passing null clears it, and
     * toBlipFormat then skips the grayscale step.
     */
    public final void setGrayScale(Boolean grayScale) {
        this.grayScale = grayScale;
    }

    /**
     * 拷贝自身创建一个新的对象
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    public final BlipFormatContext copy() {
    	// An empty context merged with this one receives every non-null field by reference; the
    	// three steps below then swap the crop bounds and colours for clone and copy2 results.
    	BlipFormatContext rc = new BlipFormatContext();
    	rc.merge(this);
    	
    	if (cropBounds != null) {
    		rc.cropBounds = (RatioBounds)cropBounds.clone();
    	}
    	
    	if (duotoneColor != null) {
    		rc.duotoneColor = duotoneColor.copy2();
    	}
    	
    	if (duotoneSecondColor != null) {
    		rc.duotoneSecondColor = duotoneSecondColor.copy2();
    	}
    	
    	return rc;
    }
    
    /**
     * Delegates to copy, so Object.clone is never called and no CloneNotSupportedException can
     * arise here.
     */
    @Override
    public Object clone() {
    	return copy();
    }
    
}
