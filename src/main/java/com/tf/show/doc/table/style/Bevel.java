package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ElementInfo;
import com.tf.show.doc.table.TableElement;
import com.tf.show.doc.table.type.STBevelPresetType;

/**
 * <p>This element specifies the definition of a bevel that can be applied to a shape or set of shape properties</p>
 *
 */
public class Bevel extends TableElement{

    /**
     * The height of the bevel shape
     */
    @ElementInfo(value= "com.tf.show.doc.table.style.ST_PositiveCoordinate")
    private static final String Height = "h";

    /**
     * The preset bevel shape
     */
    @ElementInfo(value= "com.tf.show.doc.table.style.STBevelPresetType")
    private static final String PresetBelvel = "prst";


    /**
     * The width of the bevel shape.
     */
    @ElementInfo(value= "com.tf.show.doc.table.style.ST_PositiveCoordinate")
    private static final String Width = "w";


    /**
     * name is the element name passed on to TableElement.
     */
    public Bevel(String name) {
        super(name);
    }

    /**
     * Gets the height of the bevel shape
     */
    public Long getHeight(){
        // Returns null when no height has been set. The stored value must be a Long, or the cast
        // fails.
        Long rtn = null;

        Object val = getAttribute(Height);
        if(null != val){
            rtn = (Long)val;
        }
        return rtn;
    }

    /**
     * Returns null when no preset has been set.
     */
    public STBevelPresetType getPresetBelvel(){
        STBevelPresetType rtn = null;

        Object val = getAttribute(PresetBelvel);
        if(null != val){
            rtn = (STBevelPresetType)val;
        }
        return rtn;
    }

    /**
     * Returns null when no width has been set. The stored value must be a Long.
     */
    public Long getWidth(){
        Long rtn = null;

        Object val = getAttribute(Width);
        if(null != val){
            rtn = (Long)val;
        }
        return rtn;
    }

    public void setHeight(Long height){
        setAttribute(Height, height);
    }

    public void setPresetBelvel(STBevelPresetType prstType){
        setAttribute(PresetBelvel, prstType);
    }

    public void setWidth(Long width){
        setAttribute(Width, width);
    }
}
