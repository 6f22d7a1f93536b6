/*
 * Reads a signed decimal integer such as "-24"; null, malformed text and values outside the int
 * range all raise the exception built by ParseErrors.invalid.
 */
package com.tf.write.filter.docx.types;


public final class SignedHpsMeasureParser
{
    public static int parse(String s)
    {
        if(s == null)
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_SignedHpsMeasure : ").append(s).toString());
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_SignedHpsMeasure : ").append(s).toString());
        }
    }
}
