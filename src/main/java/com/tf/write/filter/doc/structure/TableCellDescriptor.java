/*
 * Holds one table cell's merge, alignment, direction and width fields, plus its four borders. The
 * constructor gives each border its own empty BorderCode. copy builds a descriptor that shares no
 * border object with its source.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;

public final class TableCellDescriptor {
    public short fFirstMerged;
    public short fMerged;
    short fVertical;
    short fBackward;
    short fRotateFont;
    short flags;
    public short fVertMerge;
    public short vAlign;
    short textDirection;
    public byte fFitText;
    public byte fFlags;
    byte hideMark;
    public int width;

    public BorderCode topBorder; // 윗 테두리
    public BorderCode leftBorder; // 왼쪽 테두리
    public BorderCode bottomBorder; // 아래쪽 테두리
    public BorderCode rightBorder; // 오른쪽 테두리

    public TableCellDescriptor() {
        this.topBorder = new BorderCode();
        this.leftBorder = new BorderCode();
        this.bottomBorder = new BorderCode();
        this.rightBorder = new BorderCode();
    }

    /**
     * Maps textDirection to a merge type: 0→0, 1→3, 2→1, 3→2. Any other value gives 2, and is reported
     * only when checking is on.
     */
    public final int getVerticalMergeType() {
        int type;
        switch(this.textDirection) {
            case 0: {
                type = 0;
                break;
            }
            case 1: {
                type = 3;
                break;
            }
            case 3: {
                type = 2;
                break;
            }
            case 2: {
                type = 1;
                break;
            }
            default: {
                if(FilterTrace.DEBUG) {
                    FilterTrace.checkMessageTrace(false, "tcW type값이 바르지 않음.", true);
                }

                type = 2;
                break;
            }
        }

        return type;
    }

    /**
     * If a border on the source is null, the copy keeps its own fresh default border in that place
     * rather than null.
     */
    public final TableCellDescriptor copy() {
        TableCellDescriptor tcd = new TableCellDescriptor();
        tcd.fFirstMerged = this.fFirstMerged;
        tcd.fMerged = this.fMerged;
        tcd.fVertical = this.fVertical;
        tcd.fBackward = this.fBackward;
        tcd.fRotateFont = this.fRotateFont;
        tcd.flags = this.flags;
        tcd.fVertMerge = this.fVertMerge;
        tcd.vAlign = this.vAlign;
        tcd.textDirection = this.textDirection;
        tcd.fFitText = this.fFitText;
        tcd.fFlags = this.fFlags;
        tcd.hideMark = this.hideMark;
        tcd.width = this.width;
        if (this.topBorder != null)
            tcd.topBorder = this.topBorder.copy();

        if (this.leftBorder != null)
            tcd.leftBorder = this.leftBorder.copy();

        if (this.bottomBorder != null)
            tcd.bottomBorder = this.bottomBorder.copy();

        if (this.rightBorder != null)
            tcd.rightBorder = this.rightBorder.copy();

        return tcd;
    }


    /**
     * Returns true only when flags is exactly 1. Any other value, including one with further bits
     * set, gives false.
     */
    public final boolean isFixed()
    {
        return flags == 1;
    }

}
