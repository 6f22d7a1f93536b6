package com.tf.show.doc.table.style;

import com.tf.show.doc.table.ElementInfo;
import com.tf.show.doc.table.TableElement;

/**
 * <p>This element specifies the style properties to use for a region of a table.</p>
 *
 */
public class TablePartStyle extends TableElement{

    /**
     * The style applied to this region of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.TableStyleCellStyle")
    private static final String TableCellStyle = "tcStyle";


    /**
     * The text style applied to this region of the table.
     */
    @ElementInfo(value = "com.tf.show.doc.table.style.TableStyleTextStyle")
    private static final String TableCellTextStyle = "tcTxStyle";


    public TablePartStyle(String name) {
        super(name);
    }


    /**
     * Gets The style applied to this region of the table.
     */
    public TableStyleCellStyle getTableCellStyle(){
        // Returns null when this region has no cell style set.
        TableStyleCellStyle rtn = null;

        Object val = getAttribute(TableCellStyle);
        if(null != val){
            rtn = (TableStyleCellStyle)val;
        }
        return rtn;
    }

    /**
     * Gets the text style applied to this region of the table.
     */
    public TableStyleTextStyle getTableCellTextStyle(){
        // Returns null when no text style is set. The stored value must be a TableStyleTextStyle.
        TableStyleTextStyle rtn = null;

        Object val = getAttribute(TableCellTextStyle);
        if(null != val){
            rtn = (TableStyleTextStyle)val;
        }
        return rtn;
    }

    /**
     * Stores under the tcStyle key that getTableCellStyle reads.
     */
    public void setTableCellStyle(TableStyleCellStyle tcStyle){
        setAttribute(TableCellStyle, tcStyle);
    }

    public void setTableCellTextStyle(TableStyleTextStyle tcTxStyle){
        setAttribute(TableCellTextStyle, tcTxStyle);
    }
}
