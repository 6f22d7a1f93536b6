package com.tf.write.model.struct;

import com.tf.write.constant.WriterConstants;

import java.io.Serializable;

/**
 * A class that represents the tab.
 */
public class Tab implements WriterConstants, Serializable, Cloneable, Comparable {

    /** alignment of the tab. */
    public int align;

    /** position of the tab. */
    public int position;

    /** leader of the tab. */
    public int leader;
    
    /** type of the tab. */
    public int type;

    /**
     * Create a tab.
     */
    public Tab() {
        this(0, 0, 0);
    }

    /**
     * Create a tab without leader.
     */
    public Tab(final int alignment, final int position) {
        this(alignment, position, 0);
    }

    /**
     * Create a leader tab.
     */
    public Tab(final int alignment, final int position,
            final int leader) {
        this(alignment, position, leader, 0);
    }

    /**
     * Create a leader tab.
     */
    private Tab(final int alignment, final int position,
            final int leader, int type) {

        // Every constructor leaves type at 0; Tabs.addClearTab is where type is later set to 6.
        align = alignment;
        this.position = position;
        this.leader = leader;
        this.type = 0;
    }

    /**
     * Create clone of this.
     */
    public final Tab copy() {

        // All four fields are copied, so the copy equals this tab and compares as 0 against it.
        Tab clone = new Tab();
        clone.align = align;
        clone.position = position;
        clone.leader = leader;
        clone.type = type;
        
        return clone;
    }

    public Object clone() {

        return copy();
    }

    public int compareTo(final Object o) {

        // Tabs are ordered by position alone, so two tabs at the same position compare as 0 even
        // when equals is false. A non-Tab argument throws ClassCastException.
        Tab ot = (Tab) o;

        if (position > ot.position) {
            return 1;
        } else if (position == ot.position) {
            return 0;
        }

        return -1;
    }
    
    /**
     * checks two objects are equal or not.
     * 
     * @param o the object to check
     */
    public boolean equals(final Object o) {
    	
        if (this == o){
            return true;
        }
        
        if (o == null){
            return false;
        }
        
        if (getClass() != o.getClass()){
            return false;
        }
        
        Tab tab = (Tab) o;    
        if (align != tab.align) {
        	return false;
        }
        if (position != tab.position) {
        	return false;
        }
        if (leader != tab.leader) {
        	return false;
        }
        if(type != tab.type) {
        	return false;
        }
        return true;
    }
    
    public String toString() {
    	
        // Each branch below keeps align unchanged, so align indexes TAB_ALIGN_NAMES directly and
        // must lie inside that array or this throws.
        int tmpalign = align;
        if(align == 3)
        	tmpalign = 3;
        else if(align == 4)
        	tmpalign = 4;
        else if(align == 6)
        	tmpalign = 6;
        return TAB_ALIGN_NAMES[tmpalign] + "[" + position + " , " + type + "]";
    }
}
