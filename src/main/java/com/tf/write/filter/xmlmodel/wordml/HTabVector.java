/*
 * A Vector of TabStop2 entries with element-wise membership testing, a copying clone, and an
 * order-insensitive equality.
 */
package com.tf.write.filter.xmlmodel.wordml;

import java.util.Enumeration;
import java.util.Vector;

public class HTabVector extends Vector implements Cloneable {

	/**
	 * Linear scan that uses TabStop2.equals, so matching is by value rather than by identity.
	 */
	public final boolean containsItem(TabStop2 tab){
		Enumeration enum_ = elements();
		while(enum_.hasMoreElements()){
			TabStop2 now = (TabStop2) enum_.nextElement();
			if(now.equals(tab)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Copies element references only, so both vectors share the same TabStop2 objects.
	 */
	public Object clone(){
		HTabVector result = new HTabVector();
		int size = size();
		for(int i=0;i<size;i++){
			result.addElement(elementAt(i));
		}
		return result;
	}

    
    /**
     * Equal when sizes match and every element of this vector is contained in the target,
     * regardless of order or counts. For example, [A, A, B] equals [A, B, B]: both have size 3,
     * and A, A and B are each found in the target.
     */
    public boolean equals(Object tobj) {
    	if(tobj == null){
    		return false;
    	}else if(tobj instanceof HTabVector){
    		HTabVector target = (HTabVector) tobj; 
    		if(size() != target.size()){
    			return false;
    		}
    		
    		for(int i=0;i<size();i++){
    			TabStop2 now = (TabStop2) elementAt(i);
    			if(!target.containsItem(now)){
    				return false;
    			}
    		}
    		return true;
    	}
    	return false;
    }
	
}
