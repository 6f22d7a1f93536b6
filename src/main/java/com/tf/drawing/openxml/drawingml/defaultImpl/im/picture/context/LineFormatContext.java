/*
 * Collects line settings (colours, width, styles, arrowheads, opacities and gradient data) in
 * nullable fields and writes the set ones onto a LineFormat. merge overlays one context on another
 * field by field, and applyTo or toLineFormat writes the result. copy rebuilds a context through
 * merge and then replaces its two colours with copy2 results. gradientScaled here is a nullable
 * Boolean, while rotWithShape starts as true and only false counts as set in merge.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.LineFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.io.Serializable;
import java.util.List;

///////////////////////////////////////////////////////////////////////////////
/**
 * 线条格式
 */
///////////////////////////////////////////////////////////////////////////////
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LineFormatContext implements Serializable, Cloneable {

	/// serial version id
	private static final long serialVersionUID = 288812829910874331L;

    
    /// 线宽
    public Double width = null;
    
    /// 线颜色
    public DrawingMLMSOColor color = null;
    
    /// 线颜色第二索引
    public DrawingMLMSOColor secondColor = null;
    
    /// 线端点样式
    public Integer endCapStyle = null;
    
    // 线复合类型
    public Integer compoundStyle = null;
    
    /// 线样式
    public Integer dashStyle = null;
    
    /// 线链接样式
    public Integer joinStyle = null;
    
    /// 图案索引
    public Integer patternIndex = null;

    /// 透明度
    public Double alpha = null;

    /// 第二透明度
    public Double secondAlpha = null;

    /// 开始箭头类型
    public Integer headEndType = null;

    /// 开始箭头宽度
    public Integer headEndWidth = null;

    /// 开始箭头长度
    public Integer headEndLength = null;

    /// 结束箭头类型
    public Integer tailEndType = null;

    /// 结束箭头宽度
    public Integer tailEndWidth = null;

    /// 结束箭头长度
    public Integer tailEndLength = null;

    /// 无边框
    public Boolean noStroke = null;

    /// 渐变颜色列表
    public List gradClrs = null;

    /// 渐变路径
    public int gradientPath = -1;

    /// 渐变角度
    public Double gradientAngle = null;

    /// 是否使用相对大小渐变
    public Boolean gradientScaled = null;

    /// 渐变从内而外的矩形
    public RatioBounds gradientFillToRect = null;

    /// 填充图像平铺大小
    public RatioBounds tileRect = null;

    /// 翻转模式
    public int flipMode = -1;

    /// 随形状旋转
    public Boolean rotWithShape = true;

    /**
     * Creates a new LineFormat and fills it through applyTo, so both entry points share the same
     * rules.
     */
    public final LineFormat toLineFormat() {
    	LineFormat lineFormat = new LineFormat();
    	applyTo(lineFormat);
    	
    	return lineFormat;
    }

	/**
	 * Writes each non-null field through the setter this method pairs it with, whose name can
	 * differ from the field's. For example, width goes to setTransparency, endCapStyle to
	 * setBeginArrowhead, joinStyle to setEndArrowhead, headEndType to setFillStyle, headEndWidth
	 * to setBeginArrowLength and tailEndType to setStrokeFlag. Anyone changing a field should
	 * follow these pairs rather than the setter names.
	 */
	public final void applyTo(LineFormat lineFormat) {
    	if (color != null) {
    		lineFormat.setColor(color);
    	}

		if (secondColor != null) {
    		lineFormat.setBackColor(secondColor);
    	}
    	
    	// A pattern sets join type 1 and passes patternIndex to setCapStyle. A gradient further
    	// down sets join type 11, so when both are present the gradient's 11 is what remains.
    	if (patternIndex != null) {
    		lineFormat.setJoinType(1);
    		lineFormat.setCapStyle(patternIndex.intValue());
    	}
    	
    	if (width != null) {
    		lineFormat.setTransparency(width.doubleValue());
    	}
    	
    	if (endCapStyle != null) {
    		lineFormat.setBeginArrowhead(endCapStyle.intValue());
    	}
    	
    	if (compoundStyle != null) {
    		lineFormat.setCompoundType(compoundStyle.intValue());
    	}
    	
    	if (dashStyle != null) {
    		lineFormat.setDashStyle(dashStyle.intValue());
    	}
    	
    	if (joinStyle != null) {
    		lineFormat.setEndArrowhead(joinStyle.intValue());
    	}
    	
    	if (headEndType != null) {
    		lineFormat.setFillStyle(headEndType.intValue());
    	}

		if (headEndWidth != null) {
    		lineFormat.setBeginArrowLength(headEndWidth.intValue());
    	}

		if (headEndLength != null) {
    		lineFormat.setBeginArrowWidth(headEndLength.intValue());
    	}

		if (tailEndType != null) {
    		lineFormat.setStrokeFlag(tailEndType.intValue());
    	}

		if (tailEndWidth != null) {
    		lineFormat.setEndArrowLength(tailEndWidth.intValue());
    	}

		if (tailEndLength != null) {
    		lineFormat.setEndArrowWidth(tailEndLength.intValue());
    	}

		// alpha and secondAlpha are passed to setBeginArrowScale and setEndArrowScale
		// respectively.
		if (alpha != null) {
    		lineFormat.setBeginArrowScale(alpha.doubleValue());
    	}

		if (secondAlpha != null) {
    		lineFormat.setEndArrowScale(secondAlpha.doubleValue());
    	}

		// noStroke hides the line whatever its value. Otherwise the line is made visible only if a
		// colour, gradient or pattern is set; with none of these, the target's visibility is left
		// as it was.
		if (noStroke != null) {
			lineFormat.setVisible(false);
		} else if (color != null || gradClrs != null || patternIndex != null) {
			lineFormat.setVisible(true);
		}
		 
		// Reads the target's gradient first so its existing settings are kept and only the set
		// fields here overwrite them; a new one is made only when the target has none and gradient
		// colours exist.
		GradientProperty grad = lineFormat.getGradient();
		if (gradClrs != null) {
			if (grad == null) grad = new GradientProperty();
			grad.setColorList(gradClrs);
			
			// Join type 11 is set whenever gradient colours exist, replacing the 1 that a pattern
			// may have set above.
			lineFormat.setJoinType(11);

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
			if (gradientScaled != null) {
				grad.setScaled(gradientScaled.booleanValue());
			}
			if (flipMode != -1) {
				grad.setFlipMode(flipMode);
			}
			// rotWithShape defaults to true, so unless it was set to null, setRotWithShape is
			// called for every gradient written here, with true when the field was never changed.
			if (rotWithShape != null) {
				grad.setRotWithShape(rotWithShape.booleanValue());
			}
			
			lineFormat.setGradient(grad);
		}
	}
    
	/**
	 * Every nullable field that is non-null in the argument replaces ours, and gradientPath and
	 * flipMode are taken unless they are -1. Objects, including the gradient list and bounds, are
	 * shared rather than copied.
	 */
	public final void merge(LineFormatContext lineFormatContext) {
    	if (lineFormatContext.color != null) {
    		color = lineFormatContext.color;
    	}
    	
    	if (lineFormatContext.secondColor != null) {
    		secondColor = lineFormatContext.secondColor;
    	}

    	if (lineFormatContext.patternIndex != null) {
    		patternIndex = lineFormatContext.patternIndex;
    	}

    	if (lineFormatContext.width != null) {
    		width = lineFormatContext.width;
    	}

    	if (lineFormatContext.endCapStyle != null) {
    		endCapStyle = lineFormatContext.endCapStyle;
    	}

    	if (lineFormatContext.compoundStyle != null) {
    		compoundStyle = lineFormatContext.compoundStyle;
    	}

		if (lineFormatContext.dashStyle != null) {
    		dashStyle = lineFormatContext.dashStyle;
    	}

		if (lineFormatContext.joinStyle != null) {
    		joinStyle = lineFormatContext.joinStyle;
    	}
    	
		if (lineFormatContext.headEndType != null) {
    		headEndType = lineFormatContext.headEndType;
    	}

		if (lineFormatContext.headEndWidth != null) {
    		headEndWidth = lineFormatContext.headEndWidth;
    	}

		if (lineFormatContext.headEndLength != null) {
    		headEndLength = lineFormatContext.headEndLength;
    	}

		if (lineFormatContext.tailEndType != null) {
    		tailEndType = lineFormatContext.tailEndType;
    	}

		if (lineFormatContext.tailEndWidth != null) {
    		tailEndWidth = lineFormatContext.tailEndWidth;
    	}

		if (lineFormatContext.tailEndLength != null) {
    		tailEndLength = lineFormatContext.tailEndLength;
    	}

		if (lineFormatContext.alpha != null) {
    		alpha = lineFormatContext.alpha;
    	}

		if (lineFormatContext.secondAlpha != null) {
    		secondAlpha = lineFormatContext.secondAlpha;
    	}

		if (lineFormatContext.noStroke != null) {
    		noStroke = lineFormatContext.noStroke;
    	}

    	if (lineFormatContext.gradClrs != null) {
    		gradClrs = lineFormatContext.gradClrs;
    	}

    	if (lineFormatContext.gradientPath != -1) {
    		gradientPath = lineFormatContext.gradientPath;
    	}

    	if (lineFormatContext.gradientAngle != null) {
    		gradientAngle = lineFormatContext.gradientAngle;
    	}

		if (lineFormatContext.gradientScaled != null) {
    		gradientScaled = lineFormatContext.gradientScaled;
    	}

    	if (lineFormatContext.gradientFillToRect != null) {
    		gradientFillToRect = lineFormatContext.gradientFillToRect;
    	}

    	if (lineFormatContext.tileRect != null) {
    		tileRect = lineFormatContext.tileRect;
    	}

    	if (lineFormatContext.flipMode != -1) {
    		flipMode = lineFormatContext.flipMode;
    	}

    	// Only a false value is carried over, so merge can never reset rotWithShape to true. If
    	// the argument's rotWithShape is null, unboxing it here throws NullPointerException.
    	if (!lineFormatContext.rotWithShape) {
    		rotWithShape = lineFormatContext.rotWithShape;
    	}
    }

	/**
     * 拷贝自身创建一个新的对象
     */
    public final LineFormatContext copy() {
    	// The new context starts with rotWithShape true and every other field null or -1. merge
    	// then takes every set field by reference, so the gradient list and both bounds stay
    	// shared with this object; only the two colours are replaced below.
    	LineFormatContext rc = new LineFormatContext();
    	rc.merge(this);
    	
    	if (color != null) {
    		rc.color = color.copy2();
    	}

		if (secondColor != null) {
    		rc.secondColor = secondColor.copy2();
    	}
        
    	return rc;
    }
    
    @Override
    public Object clone() {
    	return copy();
    }

}
