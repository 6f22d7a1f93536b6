package com.tf.thinkdroid.pdf.render;

import com.tf.thinkdroid.pdf.java.render.GlyphData;

/*
 * Data from which FontProgram computes the contents of the fonts
 */
final class TableData{
    /**
     * Decoded contents of one table, shared by every FontProgram that uses it.
     */
    short[] primaryTable;
    short[] secondaryTable;
    GlyphData decoder;
    
    TableData(short[] primaryTable, short[] secondaryTable, GlyphData decoder){
        this.primaryTable = primaryTable;
        this.secondaryTable = secondaryTable;
        this.decoder = decoder;
    }
}
