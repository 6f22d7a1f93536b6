/*
 * Models one w:tab element from three integer codes, where -1 marks a field as unset and unset
 * fields are left out of the output. setVal and setLeader store the alignment and leader codes
 * after range checks, clone copies through those setters, and write turns the codes into attribute
 * strings in the order w:val, w:leader, w:pos. Two tab stops are equal when position, alignment
 * and leader all match.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * Defines tab stops that are set at a specific position within a paragraph.
 */
public final class TabStop2 implements XmlNode, Cloneable {

    // 0 left, 1 center, 2 right, 3 decimal, 4 bar, 5 list, 6 clear
    private int val = -1;
    
    /**
     * w:pos
     */
    public int pos = -1;
    
    // 0 none, 1 dot, 2 hyphen, 3 underscore, 4 middle-dot, 5 heavy
    int leader = -1;
    
    /**
     * val를 얻습니다.
     * @see #setVal(int)
     */
    public final int getVal() {
        return val;
    }

    /**
     * val를 설정합니다.
     * @param val
     * @see #getVal()
     */
    public final void setVal(int val) {
        // The range check runs only in debug builds; any value, valid or not, is stored.
        if (DebugLog.DEBUG) {
            switch (val) {
                case 0 :
                case 1 :
                case 2 :
                case 3 :
                case 4:
                case 5:
                case 6:
                    break;
                default :
                    DebugLog.checkMessage(false, "Invalid Value...HTab() : _val ");
            }
        }
        this.val = val;
    }

    @Override
    public final void write(DocumentContext dc, TagTrackingSerializer sz) {
        // Example: val 1, leader 1 and pos 720 yield w:val="center", w:leader="dot" and
        // w:pos="720".
        sz.beginTag("w:tab");
        // An unset alignment writes no w:val; an out-of-range code is only reported in debug
        // builds and also writes none.
        if (val != -1) {
            switch (val) {
                case 0 :
                    sz.attributeWithoutNamespace("w:val", "left");
                    break;
                case 1 :
                    sz.attributeWithoutNamespace("w:val", "center");
                    break;

                case 2 :
                    sz.attributeWithoutNamespace("w:val", "right");
                    break;
                case 3 :
                    sz.attributeWithoutNamespace("w:val", "decimal");
                    break;
                case 4 :
                    sz.attributeWithoutNamespace("w:val", "bar");
                    break;
                case 5 :
                    sz.attributeWithoutNamespace("w:val", "list");
                    break;
                case 6 :
                    sz.attributeWithoutNamespace("w:val", "clear");
                    break;
                default :
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessage(false, "Invalid Value...HTab() : val ");
                    }
                    break;
            }
        }

        // no leader attribute for a clear tab
        if (leader != -1 && val != 6) {
            switch (leader) {
                case 0 :
                    sz.attributeWithoutNamespace("w:leader", "none");
                    break;
                case 1 :
                    sz.attributeWithoutNamespace("w:leader", "dot");
                    break;
                case 2 :
                    sz.attributeWithoutNamespace("w:leader", "hyphen");
                    break;
                case 3 :
                    sz.attributeWithoutNamespace("w:leader", "underscore");
                    break;
                case 4 :
                    sz.attributeWithoutNamespace("w:leader", "middle-dot");
                    break;
                case 5 :
                    sz.attributeWithoutNamespace("w:leader", "heavy");
                    break;
                default :
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessage(false, "Invalid Value...HTab() : leader ");
                    }
                    break;
            }
        }

        // Position is written as a plain decimal integer, only when set.
        if (pos != -1) {
            sz.attributeWithoutNamespace("w:pos", Integer.toString(pos));
        }
        sz.closeLastTag();
    }

    public final int getLeader() {
        return leader;
    }

    public final void setLeader(int leader) {
        // Unlike setVal, this range check is not guarded by the debug flag; codes outside 0-5 are
        // reported but still stored.
        switch (leader) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
                break;
            default :
                DebugLog.checkMessage(false, "Invalid Value...HTab() : _leader ");
        }
        this.leader = leader;
    }

    @Override
    public final Object clone() {
        // The copy goes through setVal and setLeader, so their range checks also run on the copied
        // codes.
        TabStop2 newTab = new TabStop2();
        newTab.pos = this.pos;
        newTab.setVal(this.val);
        newTab.setLeader(this.leader);
        return newTab;
    }

    @Override
    public final boolean equals(Object o) {
        // null and objects of other types are never equal.
        if (o instanceof TabStop2) {
            TabStop2 h = (TabStop2) o;
            if (pos == h.pos && leader == h.leader && val == h.val) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        // Prints the raw codes, not the attribute strings.
        return "TAB (pos=" + pos + ", val=" + val + ", leader=" + leader + ")";
    }
}
