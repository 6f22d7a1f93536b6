/*
 * Moves the visual effects gathered while reading an effect list onto their target once the
 * element closes. The enclosing element decides the target: shape properties go to the current
 * shape, group properties to the document's group shape, table properties to the table's shape,
 * and run properties to the current run attributes; background properties are left untouched.
 * Whatever the target, the pending effects in the shared shape properties are cleared afterwards,
 * so the next effect list starts empty.
 */
package com.tf.show.filter.drawingml.im;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;

final class EffectsHandler extends DrawingMLHandler {
    /**
     * Initializes a new instance of EffectsHandler
     */
    public EffectsHandler(ParserContext context) {
        super(context, new String[0]);
    }

    /**
     * Sets all five effect slots on the shape, even when the effect list named only some of them.
     * An effect that was not read is replaced with a fresh format that is switched off; for the
     * outer shadow, only rotate-with-shape is turned off.
     */
    private static void applyEffects(IShape object, ShapeProperties currentProps) {
        OuterShadowFormat outerShadowFormat = currentProps.outerShadow;
        if (outerShadowFormat == null) {
            outerShadowFormat = new OuterShadowFormat();
            outerShadowFormat.setRotateWithShape(false);
        }
        object.setOuterShadowFormat(outerShadowFormat);

        InnerShadowFormat innerShadowFormat = currentProps.innerShadow;
        if (innerShadowFormat == null) {
            innerShadowFormat = new InnerShadowFormat();
            innerShadowFormat.setVisible(false);
        }
        object.setInnerShadowFormat(innerShadowFormat);

        GlowFormat glowFormat = currentProps.glow;
        if (glowFormat == null) {
            glowFormat = new GlowFormat();
            glowFormat.setVisible(false);
        }
        object.setGlowFormat(glowFormat);

        ReflectionFormat reflectionFormat = currentProps.reflection;
        if (reflectionFormat == null) {
            reflectionFormat = new ReflectionFormat();
            reflectionFormat.setEnabled(false);
        }
        object.setReflectionFormat(reflectionFormat);

        SoftEdgesFormat softEdgesFormat = currentProps.softEdges;
        if (softEdgesFormat == null) {
            softEdgesFormat = new SoftEdgesFormat();
            softEdgesFormat.setEnabled(false);
        }
        object.setSoftEdgesFormat(softEdgesFormat);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void endElement(String tag) {
        // The branch is chosen by currentElement(), not by the tag argument.
        String currentElement = currentElement();
        ShapeProperties currProps = currentProps();

        if (currentElement.equals("spPr")) {
            applyEffects(currentShape(), currProps);

        } else if (currentElement.equals("bgPr")) {
            // nop
            
        } else if (currentElement.equals("grpSpPr")) {
        	applyEffects(context.document.getGroupShape(), currProps);
        	
        } else if (currentElement.equals("rPr") || currentElement.equals("defRPr")) {

            // Text runs get only the effects that were actually read, and soft edges are never
            // copied to them.
            SimpleAttributeSet attr = currentProps().runAttributes;

            if (currProps.outerShadow != null) {
                TextAttributes.setTextEffectOuterShadow(attr, currProps.outerShadow);
            }
            if (currProps.innerShadow != null) {
                TextAttributes.setTextEffectInnerShadow(attr, currProps.innerShadow);
            }
            if (currProps.glow != null) {
                TextAttributes.setTextEffectGlow(attr, currProps.glow);
            }
            if (currProps.reflection != null) {
                TextAttributes.setTextEffectReflection(attr, currProps.reflection);
            }

        } else if (currentElement.equals("tblPr")) {
            applyEffects(context.document.getTableContext().getShape(), currProps);
        }

        // release
        currentProps().outerShadow = null;
        currentProps().innerShadow = null;
        currentProps().glow = null;
        currentProps().reflection = null;
        currentProps().softEdges = null;
    }
}
