package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

public final class ShortHexNumberParser
{
    /**
     * Accepts exactly four hex digits. For example, "FFFF" gives 65535 and "0A" is rejected.
     */
    public static int parse(String s)
        throws SAXException
    {
        if(s == null || !s.matches("[0-9a-fA-F]{4}"))
            throw new SAXException((new StringBuilder()).append("invalid ST_ShortHexNumber : ").append(s).toString());
        try
        {
            return Integer.parseInt(s, 16);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw new SAXException((new StringBuilder()).append("invalid ST_ShortHexNumber : ").append(s).toString());
        }
    }
}
