/*
 * Turns a color attribute into a WordColor: null and "auto" give WordColor.AUTO, and six hex
 * digits or a lone "0" give that RGB value. Anything else raises a ParseErrors error.
 */
package com.tf.write.filter.docx.types;

import com.tf.write.model.struct.WordColor;


public final class HexColorParser
{
    public static WordColor parse(String s)
    {
        if(s != null)
        {
            if(s.equals("auto"))
                return WordColor.AUTO;
            if(!s.matches("[0-9a-fA-F]{6}") && !s.equals("0"))
                throw ParseErrors.invalid((new StringBuilder()).append("invalid ST_HexColor value : ").append(s).toString());
            // For example, "FF0000" becomes 0xFF0000 and "0" becomes 0.
            WordColor wordcolor = new WordColor(Integer.parseInt(s, 16));
            return wordcolor;
        }
        return WordColor.AUTO;
    }
}
