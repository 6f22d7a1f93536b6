/*
 * Reads a signed decimal int such as "-720" or "1440"; null, unparseable text and values beyond
 * the int range raise a ParseErrors invalid-value error.
 */
package com.tf.write.filter.docx.types;


public final class SignedTwipsMeasureParser
{
    public static int parse(String s)
    {
        if(s == null)
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_SignedTwipsMeasure : ").append(s).toString());
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_SignedTwipsMeasure : ").append(s).toString());
        }
    }
}
