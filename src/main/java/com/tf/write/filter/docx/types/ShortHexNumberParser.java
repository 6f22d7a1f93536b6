/*
 * Parses exactly four hex digits into an int from 0 to 65535, so "00FF" gives 255. Null, any other
 * length or a non-hex character raises a ParseErrors error.
 */
package com.tf.write.filter.docx.types;


public final class ShortHexNumberParser
{
    public static int parse(String s)
    {
        if(s == null || !s.matches("[0-9a-fA-F]{4}"))
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_ShortHexNumber : ").append(s).toString());
        try
        {
            return Integer.parseInt(s, 16);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_ShortHexNumber : ").append(s).toString());
        }
    }
}
