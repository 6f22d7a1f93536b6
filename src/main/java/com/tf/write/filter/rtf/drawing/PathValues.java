/*
 * Parses a semicolon-separated path description: the first field is kind, the second is count, and
 * the rest are path values. It can also write the description back in the same form. The third
 * field alone decides whether all remaining fields are read as plain integers or as parenthesised
 * x,y pairs.
 */
package com.tf.write.filter.rtf.drawing;

import java.util.ArrayList;

public final class PathValues {

    public ArrayList values = null;
    public int kind = 0;
    public int count = 0;  // Number of path elements 
    private int format = 0; // format of coordinates (0 - integer value, 1 - (x, y) )
    
    /**
     * Example: "2;3;(0,0);(10,5)" gives kind 2, count 3 and two int[] values. An empty kind or
     * count field is read as 0.
     */
    public PathValues(String inString) {
        values = new ArrayList();
        
        String[] tempStrings = inString.split(";");
        
        if (tempStrings[0].equals("")) {
            kind = 0;
        } else {
            kind = Integer.parseInt(tempStrings[0]);
        }
        
        if (tempStrings[1].equals("")) {
            count = 0;
        } else {
            count = Integer.parseInt(tempStrings[1]);
        }
        
        if (tempStrings[2].startsWith("(")) {
            format = 1;
            for (int i = 2;i < tempStrings.length;i++) {
                // substring drops the first and last characters, the parentheses, before splitting
                // on the comma.
                String[] xyStrings = tempStrings[i].substring(1, tempStrings[i].length() - 1).split(",");
                values.add(new int[] { Integer.parseInt(xyStrings[0]), Integer.parseInt(xyStrings[1]) });     
            }
        } else {
            format = 0;
            for (int i = 2;i < tempStrings.length;i++) {
                values.add(Integer.parseInt(tempStrings[i]));
            }
        }
    }
    
    public final Object getValue(int i) {
        return values.get(i);
    }
    
    @Override
    public final String toString() 
    {   
        StringBuffer inStringBuf = new StringBuffer(kind+";"+count);
        // At most count values are written, and never more than were parsed. In the example above,
        // min(3, 2) writes only the two pairs.
        int total = Math.min(count, values.size());
        
        if (format == 0) {
            for (int i = 0; i < total; i++) {
                inStringBuf.append(";"+(Integer)getValue(i));
            }
        } else if (format == 1) {
            for (int i = 0; i < total; i++) {
                int[] tempValues = (int[])getValue(i);
                inStringBuf.append(";("+tempValues[0]+","+tempValues[1]+")");
            }             
        }
     
        return inStringBuf.toString();
    }
}
