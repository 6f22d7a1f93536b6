package com.tf.write.model.struct;

import java.io.Serializable;
import java.util.Vector;

/**
 * A class that represents the array
 * of tabs for the paragraph.
 */
public class Tabs implements Serializable {

    /** vector for storing tabs. */
    private Vector _tabs;

    /** Clear vector for storing tabs. */
    private Vector _clearTabs;

    /**
     * Create an array of tabs.
     */
    public Tabs() {

        // Both vectors hold Tab objects sorted by ascending position, with at most one tab per
        // position in each.
        _tabs = new Vector();
        _clearTabs = new Vector();
    }

    /**
     * Get the position value at the index(i) of Vector(tabs).
     * This method returns -1 on errors.
     */
    private static int positionAt(final int i, final Vector tabs) {

        // An out-of-range index gives -1 instead of throwing.
        if (i >= 0 && i < tabs.size()) {
        	return ((Tab) tabs.get(i)).position;
        }
            
        return -1;
    }

    /**
     * Answers the number of tabs in this paragraph.
     */
    public final int tabCount() {

        return _tabs.size();
    }

    /**
     * Answers a Tab at the specified position in the paragraph.  If the
     * position is not valid the return value is null;
     */
    public final Tab getTab(final int index) {

        if (index >= 0 && index < _tabs.size()) {
        	return (Tab) _tabs.get(index);
        }

        return null;
    }

    /**
     * Add a tab to this paragraph.  If tab is null this operation has no
     * effect.
     */
    public final void addTab(final Tab tab) {

        if (tab == null){
            return;
        }
        
        /* make sure that the tab list is in order */
        Vector validTabs;
        // The list is chosen by align == 6 alone; the type field plays no part. The same test
        // decides where copy() sends each tab.
        boolean isClearTab = false;

        float newpos = tab.position;

        boolean type = tab.align == 6;

        if (type) {
        	isClearTab = true;
        	validTabs = _clearTabs;
        }
        else {
            validTabs = _tabs;
        }

        int pos;
        // Binary search over the half-open range [lo, hi) for the first tab whose position is at
        // least newpos. Example: positions 100, 200, 300 and newpos 250 end with pos 2, so the
        // list becomes 100, 200, 250, 300.
        int lo = 0;
        int hi = validTabs.size();

        while (true) {

            if (lo == hi) {
                pos = -1;
                break;
            }

            // Written as (hi - lo) / 2 + lo so the sum cannot overflow.
            pos = (hi - lo) / 2 + lo;

            if (newpos > positionAt(pos, validTabs) ) {

                // When one index is left and newpos is beyond it, lo jumps to hi. This only
                // happens at the end of the list, so pos -1 means newpos is past every tab.
                if (lo == pos) {
                	lo = hi;
                } else {
                	lo = pos;
                }
            } else if (pos != 0 && newpos <= positionAt(pos - 1, validTabs) ) {

                hi = pos;
            } else {

                // Here position[pos - 1] < newpos <= position[pos], so pos is the insertion point.
                break;
            }
        }

        // This is the same choice made before the search, which does not change it.
        if (isClearTab) {
        	validTabs = _clearTabs;
        }
        else {
            validTabs = _tabs;
        }

        if (pos == -1) {
        	// we didn't find it, so append
        	validTabs.add(tab);
        } else {
            
            final Tab existTab = (Tab) validTabs.get(pos);
            // A tab at the same position is replaced, which keeps positions unique.
            if (existTab != null && existTab.position == tab.position) {
                validTabs.set(pos, tab);
            } else {
                validTabs.add(pos, tab);
            }
        }

    }

    /**
     * Marks the tab with type 6 and adds it.
     */
    public final void addClearTab(final Tab tab, final int numOfCell) {

        if (tab != null) {

            // Only the type is set. The tab reaches the clear list only if its align is already 6.
            tab.type = 6;
            addTab(tab);
        }
    }
    
    /**
     * Answers the number of clear tabs in this paragraph.
     */
    public final int clearTabCount() {

        return _clearTabs.size();
    }


    /**
     * Answers a clear Tab at the specified position in the paragraph.  If the
     * position is not valid the return value is null;
     */
    public final Tab getClearTab(final int index) {

        if (index >= 0 && index < _clearTabs.size()) {
        	return (Tab) _clearTabs.get(index);
        }

        return null;
    }
    
    /**
     * Create clone of this.
     */
    public final Tabs copy() {

        Tabs clone = new Tabs();

        // addTab re-sorts and re-routes each copy, so the clone ends up with the same two lists.
        for (int i = 0; i < _tabs.size(); i++) {
            clone.addTab(getTab(i).copy());
        }
        for (int i = 0; i < _clearTabs.size(); i++) {
            clone.addTab(getClearTab(i).copy());
        }
        return clone;
    }

    /*
     * @see java.lang.Object#clone()
     */
    public Object clone() {

        return copy();
    }
    
    /**
     * checks two objects are equal or not.
     * 
     * @param o the object to check
     */
    public boolean equals(final Object o) {
    	
    	Tabs tabs;
    	
    	if(o instanceof Tabs) {
    		tabs = (Tabs) o;
        	if (tabs == null) {        		
    			return false;
    		}
    		else if (this == tabs) {    		    			
    			return true;    			
    		}
    		
    	    // objects of a different class are not compared
    	    if (getClass() != tabs.getClass()){
    	        return true;
    	    }
    	}
    	else {
    		return false;
    	}
    	
    	boolean match = false;
    	//check tabs
    	if (tabs == null) {    		
    		match = false;    		
    	} else {    		
    		// Both lists are sorted by position, so equal lists match index by index.
    		final int count = _tabs.size();
    		if (tabs._tabs.size() != count) {        			
    			match = false;        				
    		} else {        				
    			match = true;
    			for (int w = 0; w < count; w++) {            					
    				if (!((Tab) _tabs.get(w)).equals(tabs._tabs
    						.get(w))) {            				
    					match = false;
    					break;
    				}
    			}
    		}
    		if (!match){        		
    			return false;        		
    		}	
    	}
    	// check clearTabs
    	for (int i = 0; i < _clearTabs.size(); i++) {
    		
    		Tab ctab1 = getClearTab(i);    			
    		Tab ctab2 = tabs.getClearTab(i);
    		
    		if( ctab1 == ctab2 )
    			break;
    		
    		if( (ctab1 == null) != (ctab2 == null) || !ctab1.equals(ctab2)){
    			return false;
    		}
            
    	}    	
    	return true;
    }
    
    public String toString() {
    	
    	StringBuffer sb = new StringBuffer("WTab:");
    	sb.append("tab=");
    	// An empty list prints as null.
    	if(_tabs.size() != 0)
    	{
    		for (int i = 0; i < _tabs.size() ; i++) {
    			sb.append(getTab(i) + ",");
    		}
    	}
    	else
    	{
    		sb.append("null");
    	}
    	sb.append("\n");    	
    	sb.append("clearTab=");
    	if(_clearTabs.size() != 0)
    	{
    		for (int i = 0; i < _clearTabs.size() ; i++) {
    			sb.append(getClearTab(i) + ",");
    		}
    	}
    	else
    	{
    		sb.append("null");
    	}
    	
    	return sb.toString();
    }
}
