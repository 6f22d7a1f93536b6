package com.tf.show.doc.table.style;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.show.doc.table.ElementInfo;
import com.tf.show.doc.table.TableElement;

/**
 * <p>This element serves as a container element for all effects that the generating application wants to apply to the parent shape.</p>
 *
 */
public class EffectProperties extends TableElement {

    /**
     * An effect DAG representing the effect properties to apply to this object.
     */
    @ElementInfo(value= "com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties")
    private static final String EffectDag = "effectDag";

    /**
     * An effect list representing the effect properties to apply to this object.
     */
    @ElementInfo(value= "com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties")
    private static final String EffectLst = "effectLst";

    /**
     * This element serves as a container element for all effects that the generating application wants to apply to the parent shape.
     */
    public EffectProperties(String name) {
        super(name);
    }

    /**
     * Reads only the effectLst key and returns null when nothing is stored under it.
     */
    public DrawingMLEGEffectProperties getEffectContainer() {
        DrawingMLEGEffectProperties rtn = null;

        Object val = getAttribute(EffectLst);
        if(null != val){
            rtn = (DrawingMLEGEffectProperties)val;
        }
        return rtn;
    }

    /**
     * Stores under the effectLst key, which is the key getEffectContainer reads.
     */
    public void setEffectContainer(DrawingMLEGEffectProperties effectContainer) {
        setAttribute(EffectLst, effectContainer);
    }
}
