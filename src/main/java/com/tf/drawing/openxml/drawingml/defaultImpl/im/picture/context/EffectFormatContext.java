/*
 * Groups the optional effect contexts of a picture: ShadowFormatContext, InnerShadowFormatContext,
 * GlowFormatContext, SoftEdgesFormatContext and ReflectionFormatContext. copy builds a new holder
 * and fills each slot that is set with that context's own copy. Empty slots are left null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////
/**
 * 图像效果格式
 */
///////////////////////////////////////////////////////////////////////////////
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class EffectFormatContext implements Serializable, Cloneable {

	/// serial version id
	private static final long serialVersionUID = 4745635452254373391L;

    /// 外阴影格式
    public ShadowFormatContext shadowFormatContext = null;
    
    /// 内阴影格式
    public InnerShadowFormatContext innerShadowFormatContext = null;

    /// 辉光格式
    public GlowFormatContext glowFormatContext = null;

    /// 柔化边缘
    public SoftEdgesFormatContext softEdgesFormatContext = null;
    
    /// 反光格式
    private ReflectionFormatContext reflectionFormatContext = null;
    

    /**
     * 拷贝自身创建一个新的对象
     */
    public final EffectFormatContext copy() {
    	// Unset slots stay null in the new holder because its fields start as null. The private
    	// reflection slot is reachable here because copy runs inside the class.
    	EffectFormatContext rc = new EffectFormatContext();
    	
    	if (shadowFormatContext != null) {
    		rc.shadowFormatContext = shadowFormatContext.copy();
    	}
    	if (innerShadowFormatContext != null) {
    		rc.innerShadowFormatContext = innerShadowFormatContext.copy();
    	}
    	if (glowFormatContext != null) {
    		rc.glowFormatContext = glowFormatContext.copy();
    	}
    	if (softEdgesFormatContext != null) {
    		rc.softEdgesFormatContext = softEdgesFormatContext.copy();
    	}
    	if (reflectionFormatContext != null) {
    		rc.reflectionFormatContext = reflectionFormatContext.copy();
    	}
    	
    	return rc;
    }
    
    /**
     * Returns copy, so a clone holds copies made by each set sub-context's own copy method rather
     * than shared references.
     */
    @Override
    public Object clone() {
    	return copy();
    }

}
