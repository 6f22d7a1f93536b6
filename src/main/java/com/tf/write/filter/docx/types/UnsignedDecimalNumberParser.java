/*
 * Reads a number with Float.parseFloat and truncates it toward zero to an int. Null, unparseable
 * text and negative results raise a ParseErrors error.
 */
package com.tf.write.filter.docx.types;


public final class UnsignedDecimalNumberParser
{
    public static int parse(String s)
    {
        if(s != null)
        {
            float f;
            try
            {
                f = Float.parseFloat(s);
            }
            catch(NumberFormatException numberformatexception)
            {
                throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_UnsignedDecimalNumber : ").append(s).toString());
            }
            // The cast drops the fraction, so "3.9" gives 3 and "-0.5" gives 0, which passes the
            // check below.
            int i = (int)f;
            if(i >= 0)
                return i;
        }
        throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_UnsignedDecimalNumber : ").append(s).toString());
    }
}
