/*
 * Reads two tables of textbox data, one for the main text and one for headers, from a
 * StructReader. Each table holds size+1 four-byte offsets followed by size 22-byte ShapeBounds
 * records, and each load call replaces the arrays and list for its own table.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.ShapeBounds;
import com.tf.write.model.struct.StructReader;

import java.util.ArrayList;

public final class TextboxTable 
{
    int[] mainOffsets;
    int[] headerOffsets;
    ArrayList mainTextboxes;
    ArrayList headerTextboxes;
    public final void loadMainTextboxes(StructReader in, int offset, int size) 
    {
        this.mainTextboxes = new ArrayList(size);
        this.mainOffsets = new int[size + 1];
        for (int i = 0; i < size + 1; i++, offset += 4) 
            this.mainOffsets[i] = (int)in.readUnsignedInt(offset);
        // offset already points past the size+1 offsets here, so the records start at offset +
        // 4*(size+1); e.g. size 2 puts them 12 bytes in, at 22-byte steps.
        for (int i = 0; i < size; i++, offset += 22) 
        {
            ShapeBounds or = new ShapeBounds();
            or.readFrom(in, offset);
            this.mainTextboxes.add(or);
        }
        if(FilterTrace.enabled)
            FilterTrace.writeLine(0,"\n %%% Main Textbox %%%%%%%%");
        return;
    }
    /**
     * Same layout and steps as loadMainTextboxes, written to the header fields.
     */
    public final void loadHeaderTextboxes(StructReader in,int offset, int size){
        this.headerTextboxes = new ArrayList(size);
        this.headerOffsets = new int[size+1];
        for (int i = 0; i < size+1; i++,offset+=4)
           this.headerOffsets[i] = (int)in.readUnsignedInt(offset);
        for (int i = 0; i < size; i++,offset+=22)
        {
            ShapeBounds or = new ShapeBounds();
            or.readFrom(in, offset);
            this.headerTextboxes.add(or);
        }
        if(FilterTrace.enabled)
           FilterTrace.writeLine(0,"\n %%% Header Textbox%%%%%%%%");
    }
}
