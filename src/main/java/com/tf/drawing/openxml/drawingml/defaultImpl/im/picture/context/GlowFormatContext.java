/*
 * Holds glow settings (a colour, a Double named alpha and a Long radius) and turns them into a
 * GlowFormat on first request, caching the result. copy carries over the settings but not the
 * cached GlowFormat, so each copy builds its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////
/**
 * 图像效果格式
 */
///////////////////////////////////////////////////////////////////////////////
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class GlowFormatContext implements Serializable,Cloneable {

	/// serial version id
	private static final long serialVersionUID = 6795244526811621740L;

    /// 辉光颜色
    public DrawingMLMSOColor glowColor = null;

    /// 透明度
    public Double alpha = null;

    /// 半径
    public Long radius = 0L;
    
    private GlowFormat glowFormat = null;


    /**
     * Builds the GlowFormat once and returns the same object on later calls, so field changes made
     * after the first call are not reflected. alpha is passed to setRadius and radius to
     * setDistance. Because radius starts at 0, the distance written is 0 unless radius was
     * changed.
     */
    public final GlowFormat getGlowFormat() {
		if ( glowFormat == null ) {
    		GlowFormat _glowFormat = new GlowFormat();
			_glowFormat.setVisible( true );
			
			if( glowColor != null ){
				_glowFormat.setColor( glowColor );
			}
			
			if( alpha != null ){
				_glowFormat.setRadius( alpha.doubleValue() );
			}
			
	    	if( radius != null ){
	    		_glowFormat.setDistance( radius.longValue() );
	    	} 
	    	
	    	glowFormat = _glowFormat;
		}
		return glowFormat;
	}

	/**
     * 拷贝自身创建一个新的对象
     */
    public final GlowFormatContext copy() {
    	// The colour is first assigned by reference and then replaced below by its copy2 result.
    	// alpha and radius are immutable Double and Long values, so they are assigned as they are.
    	GlowFormatContext rc = new GlowFormatContext();

    	if (glowColor != null) {
    		rc.glowColor = glowColor;
    	}

		if (alpha != null) {
    		rc.alpha = alpha;
    	}

    	if (radius != null) {
    		rc.radius = radius;
    	}

		if (glowColor != null) {
    		rc.glowColor = glowColor.copy2();
    	}

    	return rc;
    }

    @Override
    public Object clone() {
    	return copy();
    }

    
}
