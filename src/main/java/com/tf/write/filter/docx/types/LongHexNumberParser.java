/*
 * Parses one to eight hex digits into a long, so values up to 0xFFFFFFFF stay positive; null,
 * empty, longer or non-hex text raises a ParseErrors error.
 */
package com.tf.write.filter.docx.types;


public final class LongHexNumberParser
{
    public static long parse(String s)
    {
        if(s == null || !s.matches("[0-9a-fA-F]{1,8}"))
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_LongHexNumber : ").append(s).toString());
        try
        {
            return Long.parseLong(s, 16);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_LongHexNumber : ").append(s).toString());
        }
    }
}
