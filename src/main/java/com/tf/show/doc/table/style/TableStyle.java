/*
 * Stores a table style as keyed attributes inherited from TableElement, with one slot for each
 * table region. Each region's get, has and set methods read or write the attribute under the same
 * short key, such as "band1H" or "swCell". Six slots (the four bands, "tblBg" and "wholeTbl") hold
 * TableBackgroundStyle values, and the other eight hold TablePartStyle values. Getters cast the
 * stored object back to that type and return null when getAttribute gives null. No method links
 * one region's slot to another's.
 */
package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ElementInfo;
import com.tf.show.doc.table.TableElement;

/**
 * <p>This element specifies a style to use when formatting a table.</p>
 *
 */
public class TableStyle extends TableElement{

    /**
     * The style applied to the first set of horizontal banding in the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TableBackgroundStyle")
    private static final String Band1Horizontal = "band1H";

    /**
     * The style applied to the first set of vertical banding in the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TableBackgroundStyle")
    private static final String Band1Vertical = "band1V";


    /**
     * The style applied to the second set of horizontal banding in the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TableBackgroundStyle")
    private static final String Band2Horizontal = "band2H";

    /**
     * The style applied to the second set of vertical banding in the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TableBackgroundStyle")
    private static final String Band2Vertical = "band2V";

    /**
     * The style to apply to the first column of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String FirstColumn = "firstCol";


    /**
     * The style to apply to the first row of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String FirstRow = "firstRow";


    /**
     * The style to apply to the last column of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String LastColumn = "lastCol";

    /**
     * The style to apply to the last row of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String LastRow = "lastRow";


    /**
     * The style to apply to the northeast corner of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String NortheastCell = "neCell";


    /**
     * The style to apply to the northwest corner of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String NorthwestCell = "nwCell";


    /**
     * The style to apply to the southeast corner of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String SoutheastCell = "seCell";


    /**
     * The style to apply to the southwest corner of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TablePartStyle")
    private static final String SouthwestCell = "swCell";


    /**
     * The background style to apply to the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TableBackgroundStyle")
    private static final String TableBackGroundStyle = "tblBg";


    /**
     * The default style to apply to the whole table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.CT_TableBackgroundStyle")
    private static final String WholeTableStyle = "wholeTbl";


    /**
     * The name is passed to TableElement, and the constructor sets no region itself.
     */
    public TableStyle(String name) {
        super(name);
    }



    /**
     * Reads the "band1H" slot. A null from getAttribute is returned as null, and any other value
     * is cast, so an object of another type stored under this key throws ClassCastException here
     * rather than when it was stored.
     */
    public TableBackgroundStyle getBand1Horizontal() {
        TableBackgroundStyle rtn = null;

        Object val = getAttribute(Band1Horizontal);
        if(null != val){
            rtn = (TableBackgroundStyle)val;
        }
        return rtn;
    }

    /**
     * Applies the same read-and-cast steps to the "band1V" key.
     */
    public TableBackgroundStyle getBand1Vertical() {
        TableBackgroundStyle rtn = null;

        Object val = getAttribute(Band1Vertical);
        if(null != val){
            rtn = (TableBackgroundStyle)val;
        }
        return rtn;
    }

    /**
     * Reads "band2H", which setBand2Horizontal writes with a matching type.
     */
    public TableBackgroundStyle getBand2Horizontal() {
        TableBackgroundStyle rtn = null;

        Object val = getAttribute(Band2Horizontal);
        if(null != val){
            rtn = (TableBackgroundStyle)val;
        }
        return rtn;
    }

    /**
     * Reads "band2V"; like the other band getters, it returns TableBackgroundStyle rather than
     * TablePartStyle.
     */
    public TableBackgroundStyle getBand2Vertical() {
        TableBackgroundStyle rtn = null;

        Object val = getAttribute(Band2Vertical);
        if(null != val){
            rtn = (TableBackgroundStyle)val;
        }
        return rtn;
    }

    /**
     * This is the first of the eight getters that cast to TablePartStyle; it reads "firstCol" and
     * returns null when nothing is stored there.
     */
    public TablePartStyle getFirstColumn() {
        TablePartStyle rtn = null;

        Object val = getAttribute(FirstColumn);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    public TablePartStyle getFirstRow() {
        TablePartStyle rtn = null;

        Object val = getAttribute(FirstRow);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    public TablePartStyle getLastColumn() {
        TablePartStyle rtn = null;

        Object val = getAttribute(LastColumn);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    /**
     * Reads "lastRow", which is separate from the "firstRow" slot, so each can be set or left
     * empty on its own.
     */
    public TablePartStyle getLastRow() {
        TablePartStyle rtn = null;

        Object val = getAttribute(LastRow);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    /**
     * The four corner getters read "neCell", "nwCell", "seCell" and "swCell", each independent of
     * the row and column slots.
     */
    public TablePartStyle getNortheastCell() {
        TablePartStyle rtn = null;

        Object val = getAttribute(NortheastCell);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    public TablePartStyle getNorthwestCell() {
        TablePartStyle rtn = null;

        Object val = getAttribute(NorthwestCell);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    public TablePartStyle getSoutheastCell() {
        TablePartStyle rtn = null;

        Object val = getAttribute(SoutheastCell);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    public TablePartStyle getSouthwestCell() {
        TablePartStyle rtn = null;

        Object val = getAttribute(SouthwestCell);
        if(null != val){
            rtn = (TablePartStyle)val;
        }
        return rtn;
    }

    /**
     * Reads "tblBg", which, unlike the eight part-style slots, is cast to TableBackgroundStyle.
     */
    public TableBackgroundStyle getTableBackgroundStyle() {
        TableBackgroundStyle rtn = null;

        Object val = getAttribute(TableBackGroundStyle);
        if(null != val){
            rtn = (TableBackgroundStyle)val;
        }
        return rtn;
    }

    /**
     * Reads "wholeTbl", which is also cast to TableBackgroundStyle, the same type as the band
     * slots.
     */
    public TableBackgroundStyle getWholeTableStyle() {
        TableBackgroundStyle rtn = null;

        Object val = getAttribute(WholeTableStyle);
        if(null != val){
            rtn = (TableBackgroundStyle)val;
        }
        return rtn;
    }

    /**
     * Checks presence through hasAttribute on "band1H" without casting, so callers can test a slot
     * before calling its getter.
     */
    public boolean hasBand1Horizontal() {
        return hasAttribute(Band1Horizontal);
    }

    public boolean hasBand1Vertical() {
        return hasAttribute(Band1Vertical);
    }

    public boolean hasBand2Horizontal() {
        return hasAttribute(Band2Horizontal);
    }

    public boolean hasBand2Vertical() {
        return hasAttribute(Band2Vertical);
    }

    /**
     * Checks "firstCol" through the same constant that getFirstColumn and setFirstColumn use.
     */
    public boolean hasFirstColumn() {
        return hasAttribute(FirstColumn);
    }

    public boolean hasFirstRow() {
        return hasAttribute(FirstRow);
    }

    public boolean hasLastColumn() {
        return hasAttribute(LastColumn);
    }

    public boolean hasLastRow() {
        return hasAttribute(LastRow);
    }

    public boolean hasNortheastCell() {
        return hasAttribute(NortheastCell);
    }

    public boolean hasNorthwestCell() {
        return hasAttribute(NorthwestCell);
    }

    public boolean hasSoutheastCell() {
        return hasAttribute(SoutheastCell);
    }

    public boolean hasSouthwestCell() {
        return hasAttribute(SouthwestCell);
    }

    /**
     * Checks "tblBg" through the constant that getTableBackgroundStyle reads.
     */
    public boolean hasTableBackgroundStyle() {
        return hasAttribute(TableBackGroundStyle);
    }

    public boolean hasWholeTableStyle() {
        return hasAttribute(WholeTableStyle);
    }


    /**
     * Writes the "band1H" slot through setAttribute, and the typed parameter keeps the later cast
     * in getBand1Horizontal valid.
     */
    public void setBand1Horizontal(TableBackgroundStyle bgStyle) {
        setAttribute(Band1Horizontal, bgStyle);
    }

    public void setBand1Vertical(TableBackgroundStyle bgStyle) {
        setAttribute(Band1Vertical, bgStyle);
    }

    public void setBand2Horizontal(TableBackgroundStyle bgStyle) {
        setAttribute(Band2Horizontal, bgStyle);
    }

    public void setBand2Vertical(TableBackgroundStyle bgStyle) {
        setAttribute(Band2Vertical, bgStyle);
    }

    /**
     * The part-style setters take a TablePartStyle, which matches the cast in the getter for the
     * same key, here "firstCol".
     */
    public void setFirstColumn(TablePartStyle partStyle) {
        setAttribute(FirstColumn, partStyle);
    }

    public void setFirstRow(TablePartStyle partStyle) {
        setAttribute(FirstRow, partStyle);
    }

    public void setLastColumn(TablePartStyle partStyle) {
        setAttribute(LastColumn, partStyle);
    }

    public void setLastRow(TablePartStyle partStyle) {
        setAttribute(LastRow, partStyle);
    }

    /**
     * Writes "neCell" and leaves the other three corner slots and the row and column slots
     * unchanged.
     */
    public void setNortheastCell(TablePartStyle partStyle) {
        setAttribute(NortheastCell, partStyle);
    }

    public void setNorthwestCell(TablePartStyle partStyle) {
        setAttribute(NorthwestCell, partStyle);
    }

    public void setSoutheastCell(TablePartStyle partStyle) {
        setAttribute(SoutheastCell, partStyle);
    }

    public void setSouthwestCell(TablePartStyle partStyle) {
        setAttribute(SouthwestCell, partStyle);
    }

    /**
     * Writes "tblBg" as a TableBackgroundStyle, the type its getter casts to.
     */
    public void setTableBackgroundStyle(TableBackgroundStyle bgStyle) {
        setAttribute(TableBackGroundStyle, bgStyle);
    }

    /**
     * Writes "wholeTbl", which getWholeTableStyle reads back.
     */
    public void setWholeTableStyle(TableBackgroundStyle bgStyle) {
        setAttribute(WholeTableStyle, bgStyle);
    }

}
