package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

public final class DecimalNumberParser
{
    /**
     * Rejects null and anything Integer.parseInt refuses, including blanks and values outside int
     * range, with a SAXException.
     */
    public static int parse(String s)
        throws SAXException
    {
        if(s == null)
            throw new SAXException((new StringBuilder()).append("invalid ST_DecimalNumber : ").append(s).toString());
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw new SAXException((new StringBuilder()).append("invalid ST_DecimalNumber : ").append(s).toString());
        }
    }
}
