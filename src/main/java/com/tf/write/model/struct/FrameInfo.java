/*
 * Holds four border slots plus from-index, display and z-order values, each starting at 0.
 * toString lists each slot's style, or null for an empty slot, then the three numbers.
 */
package com.tf.write.model.struct;

public final class FrameInfo extends IndexedArray {

    public int fromIndex = 0;
    public int display = 0;
    public int zorder = 0;

    @Override
    protected final BorderLine[] createElements() {
        return new BorderLine[4];
    }

    @Override
    public final String toString(){
        String b = "";
        for(int i =0; i<4;i++){
            b += "b"+i+":";
            b += elements[i]==null?"null":String.valueOf(elements[i].style);
            b += ",";
        }
        b += "from:"+fromIndex+","+"display:"+display+","+"zorder:"+zorder;
        return b;
    }
}
