/*
 * Reads one string list at the given table offset and keeps it in strings.
 */
package com.tf.write.filter.doc;

import com.tf.write.model.struct.StructReader;

import java.util.Vector;

public final class StringListReader {

    public Vector strings;


    public final void read(StructReader reader, int table) {
        strings = DocUtil.readStringList(reader, table);
    }
}
