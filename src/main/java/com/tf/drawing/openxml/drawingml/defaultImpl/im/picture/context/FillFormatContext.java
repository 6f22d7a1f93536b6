/*
 * Collects fill settings (colours, opacities, image index, fill type, gradient data and stretch or
 * tile info) and applies them to a FillFormat. Most fields are nullable or use -1 for not set.
 * gradientScaled and rotWithShape instead default to true, and only false counts as set. merge
 * overlays another context by those same rules, toFillFormat or applyTo writes the result, and
 * copy rebuilds a context through merge.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

///////////////////////////////////////////////////////////////////////////////
/**
 * 图像填充格式
 */
///////////////////////////////////////////////////////////////////////////////
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FillFormatContext implements Serializable,Cloneable {

	/// serial version id
	private static final long serialVersionUID = 7302134048521290853L;
     
    
    /// 填充类型
    public Integer fillType = null;
    
    /// 填充色透明度
    public Double alpha = null;

    /// 图像索引
    public Integer imageIndex = null;
    
    /// 填充颜色
    public DrawingMLMSOColor fillColor = null;
    
    /// 填充颜色第二索引
    public DrawingMLMSOColor secondColor = null;

    /// 填充第二透明度
    public Double secondAlpha = null;
    
    /// 无填充
    public Boolean noFill = null;
    
    /// 渐变颜色列表
    public List gradClrs = null;
    
    /// 渐变路径
    public int gradientPath = -1;
    
    /// 渐变角度
    public Double gradientAngle = null;
    
    /// 是否使用相对大小渐变
    private boolean gradientScaled = true;

    /// 渐变由内而外的矩形
    public RatioBounds gradientFillToRect = null;
    
    /// 翻转模式
    public int flipMode = -1;

    /// 随形状旋转
    private boolean rotWithShape = true;

    /// 填充图像平铺大小
    public RatioBounds tileRect = null;
    
    /// isDuotoneEffect
    public boolean isDuotoneEffect = false;
    
    /// a:stretch
    private DrawingMLCTStretchInfoProperties stretchInfo = null;
    
    /// a:tile
    private DrawingMLCTTileInfoProperties tileInfo = null;
    
    /**
     * Creates a fresh FillFormat and fills it through applyTo, so both entry points follow the
     * same rules.
     */
    public final FillFormat toFillFormat() {
    	FillFormat fillFormat = new FillFormat();
    	applyTo(fillFormat);
    	
    	return fillFormat;
    }

	/**
	 * Writes the set fields onto an existing FillFormat and leaves its other values as they were,
	 * except the enabled flag, which is always written. Gradient data is used only when fillType
	 * is 10. For example, fillType 10 with gradClrs set and gradientPath -1 sets the colour list
	 * but keeps the gradient's existing path.
	 */
	public final void applyTo(FillFormat fillFormat) {
    	if (fillColor != null) {
    		fillFormat.setColor(fillColor);
    	}

		if (secondColor != null) {
    		fillFormat.setSecondaryColor(secondColor);
    	}
    	
    	if (imageIndex != null) {
    		fillFormat.setBlipIndex(imageIndex.intValue());
    	}
    	
    	if (fillType != null) {
    		fillFormat.setFillType(fillType.intValue());
    	}
    	
    	// Opacity is written only when set; otherwise the target keeps its own.
    	if (alpha != null) {
    		fillFormat.setOpacity(alpha.doubleValue());
    	}

		if (secondAlpha != null) {
    		fillFormat.setDoubleKeyTwo(secondAlpha.doubleValue());
    	}

		// Presence alone disables the fill: a noFill of Boolean.FALSE still turns it off. Null
		// turns it on, overriding whatever the target had.
		if (noFill != null) {
			fillFormat.setFillEnabled(false);
		} else {
			fillFormat.setFillEnabled(true);
		}

		if (stretchInfo != null) {
			fillFormat.setStretchInfo(stretchInfo);
		}

		if (tileInfo != null) {
			fillFormat.setTileInfo(tileInfo);
		}

		// The fill type was already written above; this second check chooses between the gradient
		// branch and writing the same type again.
		if (fillType != null) {
			switch (fillType) {
			case 10:
				{
					// Reuses the target's gradient when it has one, so gradient settings not
					// present in this context survive; a new GradientProperty is made only when
					// the target has none.
					GradientProperty grad = fillFormat.getGradient();
					if (grad == null) grad = new GradientProperty();
					
					if (gradClrs != null) {
						grad.setColorList(gradClrs);
					}
					
					if (gradientFillToRect != null) {
						grad.fillToRect = gradientFillToRect;
					}
					
					if (tileRect != null) {
						grad.setTileRect(tileRect);
					}
					
					if (gradientPath != -1) {
						grad.path = gradientPath;
					}
					
					if (gradientAngle != null) {
						grad.angle = gradientAngle;
					}

					// Only the non-default false is passed on, since true means not set;
					// rotWithShape below follows the same rule.
					if (!gradientScaled) {
						grad.setScaled(gradientScaled);
					}

					if (flipMode != -1) {
						grad.setFlipMode(flipMode);
					}
					
					if (!rotWithShape) {
						grad.setRotWithShape(rotWithShape);
					}
					
					// Set back on the target so that a newly created gradient is attached.
					fillFormat.setGradient(grad);
				}
				break;
			default:
				// Any type other than 10 is simply written again with the same value, with no
				// gradient handling.
				fillFormat.setFillType(fillType);
			}
		}
    }

	/**
	 * Overlays another context. Non-null fields, values other than -1, and booleans that are false
	 * replace ours, and objects are taken by reference. A true gradientScaled or rotWithShape in
	 * the argument cannot turn a false one here back to true. For example, merging a context with
	 * gradientPath 3 and flipMode -1 sets gradientPath to 3 and keeps our flipMode.
	 */
	public final void merge(FillFormatContext fillFormatContext) {
    	if (fillFormatContext.fillColor != null) {
    		fillColor = fillFormatContext.fillColor;
    	}
    	
    	if (fillFormatContext.secondColor != null) {
    		secondColor = fillFormatContext.secondColor;
    	}
    	
    	if (fillFormatContext.noFill != null) {
    		noFill = fillFormatContext.noFill;
    	}
    	
    	if (fillFormatContext.imageIndex != null) {
    		imageIndex = fillFormatContext.imageIndex;
    	}
    	
    	if (fillFormatContext.fillType != null) {
    		fillType = fillFormatContext.fillType;
    	}
    	
    	if (fillFormatContext.alpha != null) {
    		alpha = fillFormatContext.alpha;
    	}
    	
		if (fillFormatContext.secondAlpha != null) {
    		secondAlpha = fillFormatContext.secondAlpha;
    	}
    	
    	if (fillFormatContext.gradClrs != null) {
    		gradClrs = fillFormatContext.gradClrs;
    	}
    	
    	if (fillFormatContext.gradientPath != -1) {
    		gradientPath = fillFormatContext.gradientPath;
    	}
    	
    	if (fillFormatContext.gradientAngle != null) {
    		gradientAngle = fillFormatContext.gradientAngle;
    	}

		if (!fillFormatContext.gradientScaled) {
    		gradientScaled = fillFormatContext.gradientScaled;
    	}
    	
    	if (fillFormatContext.gradientFillToRect != null) {
    		gradientFillToRect = fillFormatContext.gradientFillToRect;
    	}

    	if (fillFormatContext.tileRect != null) {
    		tileRect = fillFormatContext.tileRect;
    	}
    	
    	if (fillFormatContext.flipMode != -1) {
    		flipMode = fillFormatContext.flipMode;
    	}
    	
    	if (!fillFormatContext.rotWithShape) {
    		rotWithShape = fillFormatContext.rotWithShape;
    	}

    	// Goes through the setters, which themselves ignore null.
    	if (fillFormatContext.stretchInfo != null) {
    		setStretchInfo(fillFormatContext.stretchInfo);
    	}

    	if (fillFormatContext.tileInfo != null) {
    		setTileInfo(fillFormatContext.tileInfo);
    	}
    }

	/**
	 * Null is ignored, so once stretchInfo is set it cannot be cleared through this setter;
	 * setTileInfo below behaves the same way for tileInfo.
	 */
	public final void setStretchInfo(DrawingMLCTStretchInfoProperties stretchInfo) {
		if (stretchInfo != null) {
			this.stretchInfo = stretchInfo;
		}
	}
	
	public final void setTileInfo(DrawingMLCTTileInfoProperties tileInfo) {
		if (tileInfo != null) {
			this.tileInfo = tileInfo;
		}
	}

	public final void setGradientScaled(boolean gradientScaled) {
		this.gradientScaled = gradientScaled;
	}

	public final void setRotWithShape(boolean rotWithShape) {
		this.rotWithShape = rotWithShape;
	}

	/**
	 * @return gradientScaled
	 */
	public final boolean isGradientScaled() {
		return gradientScaled;
	}

	/**
	 * @return rotWithShape
	 */
	public final boolean isRotWithShape() {
		return rotWithShape;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * merge copies everything but isDuotoneEffect, which is set here, and the two booleans come
	 * out right too: rc starts at true and merge carries over only false. The colours, the
	 * gradient list and both bounds are then replaced with copies. stretchInfo and tileInfo stay
	 * shared with this object.
	 */
	public final FillFormatContext copy() {
		// The new context starts at its defaults, including true for both booleans, before merge
		// fills it.
		FillFormatContext rc = new FillFormatContext();
		rc.merge(this);
		rc.isDuotoneEffect = isDuotoneEffect;
		
		if (fillColor != null) {
			rc.fillColor = fillColor.copy2();
		}

		if (secondColor != null) {
			rc.secondColor = secondColor.copy2();
		}
		
		if (gradClrs != null) {
			// Each element is rebuilt with the same position. DrawingML colours go through copy2
			// and any other MSOColor through its copy constructor. The cast requires the list to
			// hold only GradientColorElement items; any other item throws ClassCastException.
			List newGradientColors = new ArrayList(gradClrs.size());
			for (int i = 0; i < gradClrs.size(); i++) {
				GradientColorElement element = (GradientColorElement)gradClrs.get(i);
				MSOColor color = null;
				if (element.color instanceof DrawingMLMSOColor) {
					color = ((DrawingMLMSOColor)element.color).copy2();
				} else {
					color = new MSOColor(element.color);
				}
				// Adding at index i keeps the order, because i always equals the new list's
				// current size at this point.
				newGradientColors.add(i, new GradientColorElement(color, element.getPos()));
			}
			rc.gradClrs = newGradientColors;
		}

		// Both bounds are replaced with clones in place of the references that merge put there.
		if (gradientFillToRect != null) {
			rc.gradientFillToRect = (RatioBounds)gradientFillToRect.clone();
		}

		if (tileRect != null) {
			rc.tileRect = (RatioBounds)tileRect.clone();
		}
		
        DrawingMLCTStretchInfoProperties stretchInfo = this.stretchInfo;
        DrawingMLCTTileInfoProperties tileInfo = this.tileInfo;
		
		return rc;
	}
	
}
