package com.tf.cvcalc.doc;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.text.DateFormat;
import java.util.Date;

/**
 * Pairs a short id with a value that is either text or a Byte code, and turns it into display
 * text. getDisplayText returns text unchanged and turns each code into a fixed string, today's
 * date or time in the locale's short form, the file name from the book's path, or the active
 * sheet's name. clone gives the copy its own String or Byte value.
 */
public final class DocProperty implements Cloneable {

    // value types
    public static final Byte TYPE_ZERO = (byte) 0;
    public static final Byte TYPE_ONE = (byte) 1;
    public static final Byte TYPE_DATE = (byte) 2;
    public static final Byte TYPE_TIME = (byte) 3;
    public static final Byte TYPE_FILE_NAME = (byte) 4;
    public static final Byte TYPE_SHEET_NAME = (byte) 5;
    public static final Byte TYPE_SIX = (byte) 6;
    public static final Byte TYPE_SEVEN = (byte) 7;

    // property id, property value(String or code)
    public short id;
    public Object value;

    public DocProperty(short id, Object value) {
        this.id = id;
        this.value = value;
    }

    public static String getDisplayText(CVWorkbook book, DocProperty prop,
        boolean replaceErrorFile) {

        Object obj = prop.value;
        java.util.Locale loc;
        String retVal = null;

        // A null value throws NullPointerException at the first equals call below.
        if (obj instanceof String) {
            retVal = (String) obj;

        } else if (obj.equals(TYPE_ZERO)) {
            retVal = "1";

        } else if (obj.equals(TYPE_ONE)) {
            // For this code, replaceErrorFile chooses "1" over "?".
            if (replaceErrorFile) {
                retVal = "1";
            } else {
                retVal = "?";
            }

        } else if (obj.equals(TYPE_DATE)) {
            // Both date and time use the current moment, so the text can change from one call to
            // the next.
            loc = com.tf.common.i18n.LocaleUtils.getLocale();
            DateFormat dateFormat = DateFormat.getDateInstance(
                    DateFormat.SHORT, loc);
            retVal = dateFormat.format(new Date());

        } else if (obj.equals(TYPE_TIME)) {
            loc = com.tf.common.i18n.LocaleUtils.getLocale();
            DateFormat textFormat = DateFormat.getTimeInstance(
                    DateFormat.SHORT, loc);
            retVal = textFormat.format(new Date());

        } else if (obj.equals(TYPE_FILE_NAME)) {
            retVal = com.tf.common.framework.context.DocumentContext.get(book).getFilePath();

            // A missing path gives an empty name instead of failing below.
            if (retVal == null) {
                retVal = "";
            }

            // The later of the last backslash and the last slash ends the folder part, so both
            // separators work; for example, C:\docs/report.xls gives index 7 and keeps
            // "report.xls". A path with neither separator is returned whole.
            int index1 = retVal.lastIndexOf("\\");
            int index2 = retVal.lastIndexOf("/");
            int index = Math.max(index1, index2);

            if (index != -1) {
                retVal = retVal.substring(index + 1);
            }

        } else {
            // Every other value, codes 5 to 7 and any object that is not a matching Byte, gives
            // the active sheet's name.
            int sheetIndex = book.getActiveIndex();
            CVSheet sheet = book.getSheetByIndex(sheetIndex);
            retVal = sheet.getSheetName();
        }

        return retVal;
    }

    @Override
    @SuppressFBWarnings({"DM_STRING_CTOR", "DM_NUMBER_CTOR"})
    public final Object clone() {
        DocProperty copy = null;

        try {
            // super.clone copies id and value by reference; the branches below replace the copied
            // value, and a value of any other type stays shared.
            copy = (DocProperty) super.clone();
        } catch (CloneNotSupportedException e) {}

        if (this.value instanceof String) {
            copy.value = new String(this.value.toString());
        } else if (this.value instanceof Byte) {
            copy.value = new Byte(((Byte) this.value).byteValue());
        }

        return copy;
    }
}
