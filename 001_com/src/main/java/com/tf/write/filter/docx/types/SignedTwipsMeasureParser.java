package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

public final class SignedTwipsMeasureParser
{
    /**
     * Signed decimal integer. Null, non-numeric text and values outside int range throw a
     * SAXException.
     */
    public static int parse(String s)
        throws SAXException
    {
        if(s == null)
            throw new SAXException((new StringBuilder()).append("invalid ST_SignedTwipsMeasure : ").append(s).toString());
        try
        {
            return Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw new SAXException((new StringBuilder()).append("invalid ST_SignedTwipsMeasure : ").append(s).toString());
        }
    }
}
