/*
 * Holds one annotation's type, range, text and its index, value and parent numbers. setType stores
 * any type it is given; when FilterTrace is enabled, it first traces a type outside 1 to 4.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.FlagsField;

public final class Annotation2 {
    /* 참조 종류: 1 ~ 4 */
    public int type;
    public FlagsField range = null;
    public String text = null;

    public int index;
    public int value;
    public int parent;
    public final void setType(int type) {
        
        if(FilterTrace.enabled)
        switch(type) {
       case 1: 
       case 2:
       case 3:
       case 4:
          break;
       default:
          FilterTrace.checkMessageTrace(false, "annotation type이 적절하지 않네요.", true);
          break;
    }
        this.type = type;
    }
}
