/*
 * Writes a w:rFonts element around the font attributes produced by the inherited write, but only
 * when hasFonts is true. clone and equals cover the five font fields ascii, complexScript,
 * eastAsia, hAnsi and hint.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;

/**
 * This is a WordML element that holds its fonts
 *
 */
public final class RunFonts
    extends FontSettings implements Cloneable
{
    // -------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------
    public RunFonts()
    {
    }

    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer out)
    {
        // In debug builds, a write with hasFonts false is reported; outside debug builds, the
        // element is simply skipped.
        if (DebugLog.DEBUG)
            DebugLog.checkMessageTrace(hasFonts(), "하나 이상의 속성은 설정해야하지 않을까???", true);

        if (hasFonts())
        {
            out.beginTag("w:rFonts");
            super.write(documentcontext, out);
            out.closeLastTag();
        }
    }

    @Override
    public final Object clone()
    {
        // Field values are shared, not copied; the null checks only skip assignments that would
        // leave null anyway.
        RunFonts result = new RunFonts();
        if (ascii != null)
            result.ascii = ascii;
        if (complexScript != null)
            result.complexScript = complexScript;
        if (eastAsia != null)
            result.eastAsia = eastAsia;
        if (hAnsi != null)
            result.hAnsi = hAnsi;
        if (hint != null)
            result.hint = hint;
        return result;
    }

    @Override
    public final boolean equals(Object o)
    {
        boolean equal = false;

        if (o instanceof RunFonts)
        {
            RunFonts other = (RunFonts) o;
            // Two RunFonts are equal when each of the five fields is either null in both or equal
            // by equals; any other type, including null, gives false.
            equal = (ascii == null ? other.ascii == null : ascii.equals(other.ascii)) && (complexScript == null ? other.complexScript == null : complexScript.equals(other.complexScript)) && (eastAsia == null ? other.eastAsia == null : eastAsia.equals(other.eastAsia)) && (hAnsi == null ? other.hAnsi == null : hAnsi.equals(other.hAnsi)) && (hint == null ? other.hint == null : hint.equals(other.hint));
        }

        return equal;
    }
}
