package com.tf.show.doc.text;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A TabSet represents a set of tab stops.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TabSet implements Serializable {

    /**
     * Constructs a set of tabs.
     * 
     * @param tabs the list of tab stops
     */
    public TabSet(ArrayList tabs) {
        super();
        // getTabAt binary-searches this list, so stops must be in ascending position; the list is
        // stored as passed.
        this.tabs = tabs;
    }

    /**
     * Gets the first tab stop whose position is not before x + 30.
     * 
     * @param x the x position
     * @return the found tab stop, or <code>null</code> if there is none
     */
    public final TabStop getTabAt(float x) {
        x += 30f;
        int size = (tabs == null) ? 0 : tabs.size();
        int begin = 0, end = size, which = -1;

        // Stops at the first stop whose predecessor lies before the threshold. Positions 50, 100,
        // 150 and x = 40 give threshold 70 and return the stop at 100.
        while (begin != end) {
            which = (end - begin) / 2 + begin;
            if (x > ((TabStop) tabs.get(which)).getPosition()) {
                // One candidate left and it is still before the threshold: jump to the end so the
                // loop exits and null is returned.
                if (begin == which) {
                    begin = end;
                } else {
                    begin = which;
                }
            } else {
                if (which == 0 || x > ((TabStop) tabs.get(which - 1)).getPosition()) {
                    break;
                }
                end = which;
            }
            which = -1;
        }
        return (which == -1) ? null : ((TabStop) tabs.get(which));
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder("[ ");
        for (int i = 0; i < tabs.size(); i++) {
            if (i != 0)
                buf.append(" - ");
            buf.append(((TabStop) tabs.get(i)).toString());
        }
        buf.append(" ]");
        return buf.toString();
    }

    /** The list of tab stops */
    private ArrayList tabs;

}
