package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

public final class SignedHpsMeasureParser
{
    /**
     * Signed decimal integer. A leading sign is allowed, and null or non-numeric text throws a
     * SAXException.
     */
    public static int parse(String s)
        throws SAXException
    {
        if(s == null)
            throw new SAXException((new StringBuilder()).append("invalid ST_SignedHpsMeasure : ").append(s).toString());
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw new SAXException((new StringBuilder()).append("invalid ST_SignedHpsMeasure : ").append(s).toString());
        }
    }
}
