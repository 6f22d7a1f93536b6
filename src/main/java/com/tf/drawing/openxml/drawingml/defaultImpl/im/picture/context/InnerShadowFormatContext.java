/*
 * Holds inner shadow settings and turns them into an InnerShadowFormat on first request, keeping
 * that object for later calls. dir, dist and radius start at 0 rather than null, so unless they
 * are set to null they are always written into the format. copy carries over every setting but not
 * the cached format.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class InnerShadowFormatContext implements Serializable,Cloneable {

    /// serial version id
    private static final long serialVersionUID = 1310651224676485996L;

    /// 方向
    public Integer dir = 0;

    /// 偏移量
    public Long dist = 0L;

    /// 半径
    public Long radius = 0L;
    
    /// 阴影颜色
    public DrawingMLMSOColor innerShadowColor = null;

    /// 透明度
    public Double alpha = null;

    private InnerShadowFormat innerShadowFormat = null;
    
    /**
     * Lazily builds and caches the format; later field changes do not reach a format that is
     * already built. radius goes to setDistance, dir to setAlignment, dist to setDirection and
     * alpha to setOpacity. With the defaults, distance, alignment and direction are all 0.
     */
    public final InnerShadowFormat getInnerShadowFormat() {
    	if ( innerShadowFormat == null ) {
	    	InnerShadowFormat _innerShadowFormat = new InnerShadowFormat();
	    	_innerShadowFormat.setVisible( true );
	    	
	    	if( innerShadowColor != null ){
	    		_innerShadowFormat.setColor( innerShadowColor );
	    	}
	    	
	    	if( alpha != null ){
	    		_innerShadowFormat.setOpacity( alpha.doubleValue() );
	    	}
	    	
	    	if( radius != null ){
	    		_innerShadowFormat.setDistance( radius.longValue() );
	    	}
	    	
	    	if( dir != null ){
	    		_innerShadowFormat.setAlignment( dir.intValue() );
	    	}
	    	
	    	if( dist != null ){
	    		_innerShadowFormat.setDirection( dist.longValue() );
	    	}
	    	
	    	innerShadowFormat = _innerShadowFormat;
    	}
    	return innerShadowFormat;
    }
    
    
    /**
     * 拷贝自身创建一个新的对象
     */
    public final InnerShadowFormatContext copy() {
    	// The new object starts from the same 0 defaults, so a field set to null here comes out as
    	// 0 in the copy rather than null. For example, dir null gives a copy with dir 0. The
    	// colour is assigned and then replaced by its copy2 result.
    	InnerShadowFormatContext rc = new InnerShadowFormatContext();
    	
		if (innerShadowColor != null) {
    		rc.innerShadowColor = innerShadowColor;
    	}

		if (alpha != null) {
    		rc.alpha = alpha;
    	}

    	if (radius != null) {
    		rc.radius = radius;
    	}

    	if (dist != null) {
    		rc.dist = dist;
    	}

		if (dir != null) {
    		rc.dir = dir;
    	}

		if (innerShadowColor != null) {
			rc.innerShadowColor = innerShadowColor.copy2();
		}

    	return rc;
   }
    
    @Override
    public Object clone() {
    	return copy();
    }

}
