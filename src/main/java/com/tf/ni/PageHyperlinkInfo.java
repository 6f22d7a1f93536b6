/*
 * Extends HyperlinkInfo with a target page index and a raw list of bounds, both exposed through
 * plain getters and setters.
 */
package com.tf.ni;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PageHyperlinkInfo extends HyperlinkInfo 
{
    public static final int TYPE_EMBEDDED_FILE = 4;
    public static final int TYPE_GOTO_PAGE = 3;
    /**
     * Stored by reference. setBounds does not copy the list, so later changes to the caller's list
     * show through getBounds.
     */
    private ArrayList bounds;
    /**
     * Starts at -1 and stays there until setPageIndex is called.
     */
    private int pageIndex = -1;

   
    public ArrayList getBounds() {
        return bounds;
    }

    
    public int getPageIndex() {
        return pageIndex;
    }

    
    public void setBounds(ArrayList bounds) {
        this.bounds = bounds;
    }

    
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Package-private, so code outside com.tf.ni cannot construct this class directly.
     */
    PageHyperlinkInfo(){}
}
