/*
 * Models the w:pgNumType element: page number format, starting number, chapter style and chapter
 * separator. Each is kept in a Hashtable under a short key and stays absent until its setter runs.
 * Setters check their ranges only when DebugLog.DEBUG is on; otherwise they store any int. write
 * turns the format and the separator into text through lookup tables, writes the start number and
 * chapter style as decimal numbers, and leaves out any value that is unset or outside the range it
 * maps. clone rebuilds the copy through the same setters.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.BorderNames;
import com.tf.write.constant.NumberingConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Hashtable;

public final class PageNumberType
    implements XmlWriter, Cloneable
{

    /**
     * Integer attribute values keyed by name: fmt, start, chap_style and chap_sep.
     */
    private Hashtable attributes;

    /**
     * Creates a new page number type.
     *
     */
    public PageNumberType()
    {
        // Every stored value is a non-null Integer, as the Hashtable requires; a missing key is
        // what the getters report as null.
        attributes = new Hashtable();
    }


    /**
     * Gets the chapter separator
     *
     * @return   The chapterSeparator value
     */
    public final Integer getChapterSeparator()
    {
        return (Integer) attributes.get("chap_sep");
    }


    /**
     * Sets the chapter separator
     *
     * @param p  The new chapterSeparator value
     */
    public final void setChapterSeparator(int p)
    {
        // The debug check accepts 0 to 5 and only reports other values; the value is stored either
        // way.
        if (DebugLog.DEBUG)
        {
            boolean b = false;
            switch (p)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    b = true;
            }
            DebugLog.checkMessageTrace(b, "Invalid chapter separator...", true);
        }
        attributes.put("chap_sep", new Integer(p));
    }


    /**
     * Writes the w:pgNumType element
     */
    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer out)
    {
        out.beginTag("w:pgNumType");

        // fmt_ stays null for a format outside 0 to 60, and that keeps the w:fmt attribute out;
        // for example, a stored 61 writes nothing, while 3 writes PAGE_NUMBER_FORMATS[3].
        String fmt_ = null;
        if(getFormat() != null)
        {
            int format = getFormat().intValue();
            switch(format)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:

                fmt_ = BorderNames.PAGE_NUMBER_FORMATS[format];
                break;
            }

            if (fmt_ != null)
            {
                out.attributeWithoutNamespace("w:fmt", fmt_);
            }
        }

       // Unlike fmt and chap-sep, start and chap-style are written as plain numbers with no range
       // filter, so a value stored past the debug checks still appears; for example, start 5
       // writes w:start="5".
       if (getStart() != null)
            out.attributeWithoutNamespace("w:start", String.valueOf(this.getStart().intValue()));
       if(getChapterStyle() != null)
            out.attributeWithoutNamespace("w:chap-style", String.valueOf(this.getChapterStyle().intValue()));

       if(getChapterSeparator() != null)
       {
           String chap_sep_ = null;
           int chapterSeparator = getChapterSeparator().intValue();
           // Only separators 0 to 4 index CHAP_SEP_VALUES; any other stored value leaves chap_sep_
           // null and the attribute out.
           switch(chapterSeparator)
           {
               case 0:
               case 1:
               case 2:
               case 3:
               case 4:

                   chap_sep_ = NumberingConstants.CHAP_SEP_VALUES[chapterSeparator];
                   break;
           }

            if (chap_sep_ != null)
            {
                out.attributeWithoutNamespace("w:chap-sep", chap_sep_);
            }
       }

        out.closeLastTag();
    }

    /**
     * Gets the chapter style
     *
     * @return   The chapterStyle value
     */
    public final Integer getChapterStyle()
    {
        return (Integer) attributes.get("chap_style");
    }


    /**
     * Sets the chapter style
     *
     * @param p  The new chapterStyle value
     */
    public final void setChapterStyle(int p)
    {
        if (DebugLog.DEBUG)
        {
            // Debug builds accept chapter styles 0 to 9 only; the missing break after the last
            // case does no harm.
            boolean b = false;
            switch (p)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    b = true;

            }
            DebugLog.checkMessageTrace(b, "Invalid chapter style...", true);
        }
        attributes.put("chap_style", new Integer(p));
    }

    /**
     * Returns the page number format
     * @return The format value
     */
    public final Integer getFormat()
    {
        return (Integer) attributes.get("fmt");
    }


    /**
     * Sets the page number format
     *
     * @param p  The new format value
     */
    public final void setFormat(int p)
    {
        if (DebugLog.DEBUG)
        {
            // The 0 to 60 range matches the cases that write maps to PAGE_NUMBER_FORMATS.
            DebugLog.checkMessageTrace(p >= 0 && p <= 60, "Invalid page number format...", true);
        }
        attributes.put("fmt", new Integer(p));
    }


    /**
     * Gets a copy of this page number type
     *
     * @return   An instance
     */
    @Override
    public final Object clone()
    {
        // Rebuilding through the setters copies only the values that are set and runs the debug
        // range checks again on each one.
        PageNumberType result = new PageNumberType();

        if (getFormat() != null)
            result.setFormat(getFormat().intValue());
        if (getStart() != null)
            result.setStart(getStart().intValue());
        if (getChapterStyle() != null)
            result.setChapterStyle(getChapterStyle().intValue());
        if (getChapterSeparator() != null)
            result.setChapterSeparator(getChapterSeparator().intValue());
        return result;
    }


    /**
     * Gets the starting page number
     *
     * @return   The start value
     */
    public final Integer getStart()
    {
        return (Integer) attributes.get("start");
    }


    /**
     * Sets the starting page number
     *
     * @param p  The new start value
     */
    public final void setStart(int p)
    {
        if (DebugLog.DEBUG)
        {
            // Zero is allowed as a start number; debug builds report only negatives.
            DebugLog.checkMessageTrace(p >= 0, "Invalid starting page number...", true);
        }

        attributes.put("start", new Integer(p));
    }
}
