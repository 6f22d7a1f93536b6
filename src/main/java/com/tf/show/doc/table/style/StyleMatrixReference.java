package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ElementInfo;
import com.tf.show.doc.table.TableElement;

/**
 * <p>This element defines a reference to a theme style.</p>
 *
 */
public class StyleMatrixReference extends TableElement{

    /**
     * The theme style index.
     */
    @ElementInfo(value="com.tf.show.doc.table.style.ST_StyleMatrixColumnIndex")
    private static final String StyleMatrixColumnIndex = "idx";

    public StyleMatrixReference(String name) {
        super(name);
    }

    /**
     * Gets the theme style column index.
     */
    public Integer getStyleMatrixColumnIndex(){
        // Returns null when no index has been set. The stored value must be an Integer, or the
        // cast fails.
        Integer rtn = null;

        Object val = getAttribute(StyleMatrixColumnIndex);
        if(null != val){
            rtn = (Integer)val;
        }
        return rtn;
    }

    public void setStyleMatrixColumnIndex(Integer index){
        setAttribute(StyleMatrixColumnIndex, index);
    }
}
