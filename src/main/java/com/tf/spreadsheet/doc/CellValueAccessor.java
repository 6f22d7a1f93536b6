package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.util.Copyable;

/**
 * This interface defines the methods required to get/set information about a Spreadsheet document's cells.
 */
public interface CellValueAccessor extends Copyable {

    /** Returns the contents of the cell as an Object. */
    Object getValue(SpreadsheetDocument book);

    /** A copy of the cell; cells can always be copied. */
    Object clone();

    /** Returns a String representation of this cell's value. */
    String formatValue(SpreadsheetDocument book, boolean isTypeTracked);

    /** <span class="label Mandatory">Mutator</span> - Sets the value of the cell as a byte. */
    void setByteValue(SpreadsheetDocument book, byte value, short xfIndex);

    /** <span class="label Mandatory">Mutator</span> - Sets the value of the cell as a double. */
    void setDoubleValue(SpreadsheetDocument book, double value, short xfIndex);

    /** <span class="label Mandatory">Mutator</span> - Sets the value of the cell as an integer. */
    void setIntValue(SpreadsheetDocument book, int value, short xfIndex);

    /** <span class="label Mandatory">Mutator</span> - Sets the value of the cell as an external name. */
    void setExternalName(SpreadsheetDocument book, ExternalNameToken value, short xfIndex);

    /** <span class="label Mandatory">Mutator</span> - Sets the value of the cell as a boolean. */
    void setBooleanValue(SpreadsheetDocument book, boolean value, short xfIndex);

    /** <span class="label Mandatory">Mutator</span> - Sets the value of the cell as bytes. */
    void setBytesValue(SpreadsheetDocument book, byte[] bytes, String formula, short xfIndex);

    /** <span class="label Mandatory">Mutator</span> - Sets the index of the format for this cell. */
    void setXfIndex(short xfIndex);

    /** Returns a flag that indicates if the cell has useful data. */
    boolean hasData();

    /** Returns the contents of the cell as a String. */
    String getText(SpreadsheetDocument book);

    /** Returns a flag indicating that a change was made after the cell value was saved. */
    boolean isDirty();

    /** Returns the parsed formula contents of a cell as a String. */
    String getFormula(SpreadsheetDocument book);

    /** Returns a flag indicating that this cell is read only. */
    boolean isReadOnly();

    /** Returns a flag indicating that the cell value is saved. */
    boolean isSaved();

    /** Returns a flag indicating whether the cell is hidden. */
    boolean isHidden();

    /** Returns the contents of the cell as a char array. */
    char[] getChars(SpreadsheetDocument book);

    /** Returns a flag indicating whether the cell is locked. */
    boolean isLocked();

    /** Returns a flag indicating whether the cell is active. */
    boolean isActive();

    /** <span class="label Mandatory">Accessor</span> - Returns the contents of the cell as a double. */
    double getDouble();

    /** <span class="label Mandatory">Accessor</span> - Returns the contents of the cell as an integer. */
    int getInt();

    /** <span class="label Mandatory">Accessor</span> - Returns the contents of the cell as a byte. */
    byte getByte();

    /** <span class="label Mandatory">Accessor</span> - Returns the contents of the cell as a boolean. */
    boolean getBoolean();

    /** <span class="label Mandatory">Accessor</span> - Returns the contents of the cell as a short integer. */
    short getShort();

    /** True for the shared empty cell of a run, which holds neither value nor style. */
    default boolean isEmpty() {
        return this == CellRun.EMPTY_CELL;
    }

    default int getStyle() {
        return getXfIndex();
    }

    default boolean isMarked() {
        return isActive();
    }

    short getXfIndex();

    /** The cell's kind code, as getShort gives it. */
    @Override
    default short getCode() {
        return getShort();
    }

    /** 2 text, 3 boolean, 4 error, 17 number, 0 blank. */
    default int getValueType() {
        if (isSaved()) {
            return 2;
        } else if (isHidden()) {
            return 3;
        } else if (isLocked()) {
            return 4;
        } else if (isReadOnly()) {
            return 17;
        }
        return 0;
    }

    default Object getStringValue(SpreadsheetDocument book) {
        return getFormula(book);
    }

    default Object getBooleanValue() {
        return Boolean.valueOf(getBoolean());
    }

    default byte getErrorCode() {
        return getByte();
    }

    /** True for a number cell. */
    default boolean isNumeric() {
        return isReadOnly();
    }

    default double getNumericValue() {
        return getDouble();
    }
}
