/*
 * Converts a decimal string to an int; null and any text that Integer.parseInt rejects both raise
 * the exception built by ParseErrors.invalid.
 */
package com.tf.write.filter.docx.types;


public final class DecimalNumberParser
{
    public static int parse(String s)
    {
        if(s == null)
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_DecimalNumber : ").append(s).toString());
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_DecimalNumber : ").append(s).toString());
        }
    }
}
