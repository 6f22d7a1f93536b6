/*
 * Holds the formatting of one table cell in three slot kinds: five ints, three bit flags packed
 * into boolValues, and eight objects. Field ids encode their kind in the top bits: a bare index
 * for ints, 0x20000000 plus the index for bools, and 0x40000000 plus the index for objects.
 * setField uses that tag to clear a marked field. For ints and objects it restores the values
 * initDefaults assigns, using mapCellFlag and createDefaultValue.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.TableWidth;

public final class TableCellProperties extends AbstractProperties
    {

    /** The value an int field has before anything sets it. */
    public static int getDefaultInt(int pid) {
        return new TableCellProperties().getInt(pid);
    }

    public static final int VERTICAL_ALIGN = 1;
    public static final int COLUMN_SPACE = 2;
    public static final int ROW_SPACE = 3;
    public static final int TEXT_DIRECTION = 0;
    /** Grid column of the cell (wx gridCol of the XML model). */
    public static final int GRID_COL = 4;
    public static final int nMAX_INT_COUNT = 5;
    /**
     * The bool constants are bit masks (1, 2, 4) in boolValues, not slot indexes. Bool id
     * 0x20000000+n addresses bit 1<<n, so n = 0, 1 and 2 map to these three masks.
     */
    private static final int BOOL_NO_WRAP = 1;
    private static final int BOOL_FIT_TEXT = 2;
    private static final int BOOL_HIDE_MARK = 4;
    public static final int nMAX_BOOL_COUNT = 3;
    public static final int VMERGE = 0;
    public static final int VMERGE_CONTINUE = 1;
    public static final int CELL_WIDTH = 2;
    public static final int CELL_MARGINS = 3;
    public static final int CELL_SHADING = 4;
    public static final int CELL_BORDER = 5;
    public static final int REVISION = 6;
    public static final int CELL_STYLE_NAME = 7;
    public static final int nMAX_OBJECT_COUNT = 8;

    public TableCellProperties()
        {
        }

    @Override
    protected final void initDefaults()
        {
        intValues[TEXT_DIRECTION] 		= 1;
        intValues[VERTICAL_ALIGN] 		= 0;
        objectValues[VMERGE] 			= Vmerge.None;
        objectValues[VMERGE_CONTINUE] 	= Vmerge.None;
        // Slot 4 is CELL_SHADING, which setShading and getShading use, and its default is a
        // TableWidth instance.
        objectValues[CELL_SHADING] 		= new TableWidth();
        }

    @Override
    public final void setField(int  _field)
        {
        if (isFieldSet(_field))
            {
            // 536870912 is 0x20000000, the bool tag. After masking with 0xdfffffff, id 0x20000002
            // becomes 2 and clears bit 4, which is BOOL_HIDE_MARK.
            if ((_field & 0xe0000000) == 536870912)
                {
                boolValues &= ~(1 << (_field & 0xdfffffff));
                clearBool(_field);
                }
            else if ((_field & 0xe0000000) == 0)
                {
                // Int ids carry no tag bits, so the id itself is the slot, and mapCellFlag
                // restores its default.
                intValues[(_field & 0x1fffffff)] = mapCellFlag(_field);
                clearInt(_field);
                }
            else
                {
                // Object slots are reset to createDefaultValue, so VMERGE goes back to Vmerge.None
                // instead of null. Fields without a default become null.
                objectValues[_field & 0x1fffffff] = createDefaultValue(_field);
                clearObject(_field);
                }
            }
        }

    /**
     * Returns 1 for TEXT_DIRECTION and 0 for every other int id, which matches initDefaults.
     */
    public static int mapCellFlag(int _field)
        {
        int last = 0;
        switch(_field)
            {
            case TEXT_DIRECTION:
                last = 1;
                break;
            }
        return last;
        }

    /**
     * Takes tagged object ids. 0x40000000 and 0x40000001 (VMERGE and VMERGE_CONTINUE) yield
     * Vmerge.None, 0x40000004 (CELL_SHADING) yields a new TableWidth, and any other id yields
     * null.
     */
    public static Object createDefaultValue(int  _field)
        {
        Object last = null;
        switch (_field)
            {
            case 1073741825:
            case 1073741824:
                last = Vmerge.None;
                break;
            case 1073741828:
                // A new instance is made on each call, so cells cleared separately do not end up
                // sharing one object.
                last = new TableWidth();
                break;
            default:
            	break;
            }
        return last;
        }

    public final int getTextDirection()
        {
        return intValues[TEXT_DIRECTION];
        }

    public final void setTextDirection(int  _val)
        {
        intValues[TEXT_DIRECTION] = _val;
        markInt(TEXT_DIRECTION);
        }

    public final void setVmerge(Vmerge  _val)
        {
        objectValues[VMERGE] = _val;
        markObject(1073741824);
        }

    public final Vmerge getVmerge()
        {
        return (Vmerge)objectValues[VMERGE];
        }

    public final void setVmergeContinue(Vmerge  _val)
        {
        objectValues[VMERGE_CONTINUE] = _val;
        markObject(1073741825);
        }

    public final void setRowSpan(int  _span)
        {
        intValues[ROW_SPACE] = _span;
        markInt(ROW_SPACE);
        }

    public final void setColSpan(int  _span)
        {
        intValues[COLUMN_SPACE] = _span;
        markInt(COLUMN_SPACE);
        }

    public final void setGridCol(int  col)
        {
        intValues[GRID_COL] = col;
        markInt(GRID_COL);
        }

    public final void setWidth(Shading _val)
        {
        objectValues[CELL_WIDTH] = _val;
        markObject(1073741826);
        }

    public final com.tf.write.model.struct.Shading getWidth()
        {
        return (com.tf.write.model.struct.Shading)objectValues[CELL_WIDTH];
        }

    public final void setMargins(Margins _val)
        {
        objectValues[CELL_MARGINS] = _val;
        markObject(1073741827);
        }

    public final Margins getMargins()
        {
        return (Margins)objectValues[CELL_MARGINS];
        }

    public final void setShading(TableWidth _val)
        {
        objectValues[CELL_SHADING] = _val;
        markObject(1073741828);
        }

    public final TableWidth getShading()
        {
        return (TableWidth)objectValues[CELL_SHADING];
        }

    public final void setBorders(EightBorders val) 
        {
        objectValues[CELL_BORDER] = val;
        markObject(1073741829);
        }

    public final EightBorders getBorders()
        {
        return (EightBorders)objectValues[CELL_BORDER];
        }

    public final void setRevision(RevisionProperties _val) 
        {
        objectValues[REVISION] = _val;
        markObject(1073741830);
        }

    public final RevisionProperties getRevision()
        {
        return (RevisionProperties)objectValues[REVISION];
        }

    public final void setStyleName(String  _name)
        {
        objectValues[CELL_STYLE_NAME] = _name;
        markObject(1073741831);
        }

    public final String getStyleName()
        {
        return (String)objectValues[CELL_STYLE_NAME];
        }

    public final void setNoWrap(boolean  _val)
        {
        // Sets or clears only the BOOL_NO_WRAP bit, leaving the other two flags as they were, then
        // marks bool id 0 as set.
        boolValues = ((_val) ? (boolValues | BOOL_NO_WRAP) : (boolValues & ~BOOL_NO_WRAP));
        markBool(536870912);
        }

    public final boolean hasHideMark()
        {
        return ((boolValues & BOOL_HIDE_MARK) > 0);
        }

    public final void setFitText(boolean  _val)
        {
        boolValues = ((_val) ? (boolValues | BOOL_FIT_TEXT) : (boolValues & ~BOOL_FIT_TEXT));
        markBool(536870913);
        }

    public final void setVerticalAlign(int  _val)
        {
        intValues[VERTICAL_ALIGN] = _val;
        markInt(VERTICAL_ALIGN);
        }

    @Override
    public final boolean hasAnnot()
        {
        // Bit 6 (0x40) of objectSet matches the REVISION slot index, so this checks whether a
        // revision record is attached.
        return (objectSet & 0x40L) > 0;
        }

    public final void setHideMark(boolean  _val)
        {
        boolValues = ((_val) ? (boolValues | BOOL_HIDE_MARK) : (boolValues & ~BOOL_HIDE_MARK));
        markBool(536870914);
        }

    @Override
    public final int longCount()
        {
        return 0;
        }

    @Override
    public final int boolCount()
        {
        return nMAX_BOOL_COUNT;
        }

    @Override
    public final int intCount()
        {
        return nMAX_INT_COUNT;
        }

    @Override
    public final int objectCount()
        {
        return nMAX_OBJECT_COUNT;
        }

    /**
     * None is the value initDefaults gives both merge slots.
     */
    public enum Vmerge
        {
        None,
        Continue,
        Restart
        }
    }
