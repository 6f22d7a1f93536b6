package com.tf.cvcalc.doc;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;

import java.awt.Rectangle;

/**
 * Typed accessors over property keys inherited from AutoShape.
 */
public class CVAutoShape extends AutoShape {

    public final Rectangle getRectangle() {
        return (Rectangle) getObjectProperty(legacyKey29);
    }

    public final void setCustomInt(int customInt) {
        setIntProperty(secondaryKey11, customInt);
    }

    public final void setCustomObject(Object customObject) {
        setObjectProperty(legacyKey36, customObject);
    }

    public final boolean getBooleanFlag() {
        return getBooleanProperty(booleanFlagKey);
    }
    
    /**
     * 복사본에서 일부 속성을 제거한다.
     */
    @Override
    public IShape copy() {
        // The copy starts without the properties under legacyKey37, SHAPE_INDEX and
        // legacyKey36, whatever the original holds.
        CVAutoShape autoShape = (CVAutoShape)super.copy();
        autoShape.removeObjectProperty(legacyKey37);
        autoShape.removeIntProperty(SHAPE_INDEX);
        autoShape.removeObjectProperty(this.legacyKey36);        
        return autoShape;
    }
    public Key booleanFlagKey = primaryKey20;
    /** The autoshape abilities a chart host turns off: fill, line, shadow, arrows (fFillOK, fStrokeOK, fShadowOK, fArrowOK). */
    public Key chartDisabledKey1 = primaryKey8;
    public Key chartDisabledKey2 = primaryKey9;
    public Key chartDisabledKey3 = primaryKey10;
    public Key chartDisabledKey4 = primaryKey7;
}
