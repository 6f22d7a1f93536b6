/*
 * Parses a text-scale string into an int, turning null, non-numeric text and numbers outside 0 to
 * 600 into a ParseErrors error.
 */
package com.tf.write.filter.docx.types;


public final class TextScaleParser
{
    /**
     * Parse failure and range check share one message. Only integers 0 through 600 inclusive are
     * accepted.
     */
    public static int parse(String s)
    {
        int i;
        try
        {
            // Null is thrown into the catch below so that it gets the same error as unparsable
            // text.
            if(s == null)
                throw new NumberFormatException();
            i = Integer.parseInt(s);
        }
        catch(NumberFormatException numberformatexception)
        {
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_TextScale : ").append(s).toString());
        }
        // For example, "601" parses but fails here.
        if(i < 0 || i > 600)
            throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_TextScale : ").append(s).toString());
        return i;
    }
}
