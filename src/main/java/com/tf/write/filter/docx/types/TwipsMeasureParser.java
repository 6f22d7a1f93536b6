/*
 * Parses a decimal int that must not be negative. Null, unparseable text and negative numbers all
 * raise the same ParseErrors error.
 */
package com.tf.write.filter.docx.types;


public final class TwipsMeasureParser
{
    public static int parse(String s)
    {
        int i;
        try
        {
            // Null is sent through the catch block so it gets the same error as malformed text.
            if(s == null)
                throw new NumberFormatException();
            i = Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_TwipsMeasure : ").append(s).toString());
        }
        // Checked after parsing, so "-5" parses cleanly but is rejected here.
        if(i < 0)
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_TwipsMeasure : ").append(s).toString());
        return i;
    }
}
