/*
 * Groups eight BorderCode slots, addressed by index 0 to 7 in getBorder and setBorder: top, left,
 * bottom, right, between, bar and the two diagonals. readBorder creates a slot's BorderCode on
 * first use and then decodes into it in place, so repeated reads into one index reuse the same
 * object. All slots start null.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;

public final class BorderSet {
    public BorderCode top; // 윗 테두리
    public BorderCode left; // 왼쪽 테두리
    public BorderCode bottom; // 아래쪽 테두리
    public BorderCode right; // 오른쪽 테두리
    public BorderCode between; // 개체사이의 선
    public BorderCode bar;
    public BorderCode topLeftToBottomRight;
    public BorderCode topRightToBottomLeft;

    public BorderSet() {
        super();
        this.top = null;
        this.left = null;
        this.bottom = null;
        this.right = null;
        this.between = null;
        this.bar = null;
        this.topLeftToBottomRight = null;
        this.topRightToBottomLeft = null;
    }

    /**
     * Each non-null slot is deep-copied through BorderCode.copy, so edits to the copy do not reach
     * this set. Null slots stay null.
     */
    public final BorderSet copy() {
        BorderSet bs = new BorderSet();
        if (this.top != null)
            bs.top = this.top.copy();

        if (this.left != null)
            bs.left = this.left.copy();

        if (this.bottom != null)
            bs.bottom = this.bottom.copy();

        if (this.right != null)
            bs.right = this.right.copy();

        if (this.between != null)
            bs.between = this.between.copy();

        if (this.bar != null)
            bs.bar = this.bar.copy();

        if (this.topLeftToBottomRight != null)
            bs.topLeftToBottomRight = this.topLeftToBottomRight.copy();

        if (this.topRightToBottomLeft != null)
            bs.topRightToBottomLeft = this.topRightToBottomLeft.copy();

        return bs;
    }

    /**
     * Any index outside 0 to 7 returns null. With DEBUG on, such an index is also reported through
     * checkMessageTrace.
     */
    BorderCode getBorder(int index) {
        BorderCode border;
        switch(index) {
            case 0: {
                border = this.top;
                break;
            }
            case 1: {
                border = this.left;
                break;
            }
            case 2: {
                border = this.bottom;
                break;
            }
            case 3: {
                border = this.right;
                break;
            }
            case 4: {
                border = this.between;
                break;
            }
            case 5: {
                border = this.bar;
                break;
            }
            case 6: {
                border = this.topLeftToBottomRight;
                break;
            }
            case 7: {
                border = this.topRightToBottomLeft;
                break;
            }
            default: {
                if(FilterTrace.DEBUG) {
                    FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                    border = null;
                }
                else {
                    border = null;
                }

                break;
            }
        }

        return border;
    }

    /**
     * An index outside 0 to 7 changes nothing. With DEBUG on, it is reported.
     */
    public final void setBorder(int index, BorderCode border) {
        switch(index) {
            case 0: {
                this.top = border;
                return;
            }
            case 1: {
                this.left = border;
                return;
            }
            case 2: {
                this.bottom = border;
                return;
            }
            case 3: {
                this.right = border;
                return;
            }
            case 4: {
                this.between = border;
                return;
            }
            case 5: {
                this.bar = border;
                return;
            }
            case 6: {
                this.topLeftToBottomRight = border;
                return;
            }
            case 7: {
                this.topRightToBottomLeft = border;
                return;
            }
        }

        if(FilterTrace.DEBUG) {
            FilterTrace.checkMessageTrace(false, "Invalid Value", true);
        }
    }

    /**
     * Reads 4 bytes at offset through BorderCode.read. The index must be 0 to 7. For any other
     * index, setBorder stores nothing and getBorder keeps returning null, so the decoded border is
     * not kept in the set.
     */
    public final void readBorder(int index, StructReader reader, int offset) {
        BorderCode border = this.getBorder(index);
        if(border == null) {
            border = new BorderCode();
            this.setBorder(index, border);
        }

        border.read(reader, offset);
    }

    static void setValue(BorderCode border, int val) {
        if(border == null) {
            border = new BorderCode();
        }

        border.brcType = ((short)val);
    }
}
