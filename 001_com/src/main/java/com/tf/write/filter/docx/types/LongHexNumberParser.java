package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

public final class LongHexNumberParser
{
    /**
     * Accepts one to eight hex digits, so the value always fits a long without sign loss. For
     * example, "FFFFFFFF" gives 4294967295.
     */
    public static long parse(String s)
        throws SAXException
    {
        if(s == null || !s.matches("[0-9a-fA-F]{1,8}"))
            throw new SAXException((new StringBuilder()).append("invalid ST_LongHexNumber : ").append(s).toString());
        try
        {
            return Long.parseLong(s, 16);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw new SAXException((new StringBuilder()).append("invalid ST_LongHexNumber : ").append(s).toString());
        }
    }
}
