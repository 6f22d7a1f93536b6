/*
 * Fills a motion path AnimationInfo once the base builder has set it up: onInitialized searches
 * the effect's time node tree for an animMotion element and stores its path attribute as the
 * effect property, leaving the property unset when none is found.
 */
package com.tf.show.editor.filter.slidetiming;

import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.DocElement;

/** Builds the AnimationInfo of a motion path effect; its property is the path (p:animMotion path). */
public class MotionPathHandler extends AnimationInfoBuilder {

    public MotionPathHandler(CTTLCommonTimeNodeData timeNodeData, Slide slide) {
        super(timeNodeData, slide);
    }

    @Override
    protected void onInitialized() {
        Object path = findPath(timeNodeData);
        if (path != null) {
            animationInfo.setEffectProperty(path);
        }
    }

    /**
     * Depth first in child order; an animMotion without a path gives null, so the search goes on
     * with the next sibling.
     */
    private static Object findPath(DocElement element) {
        if ("animMotion".equals(element.getName())) {
            return element.getAttributeValue("path");
        }
        for (DocElement child : element.getChildNodes()) {
            Object path = findPath(child);
            if (path != null) {
                return path;
            }
        }
        return null;
    }
}
