/*
 * Holds the revision author names, read as one string list from the table at fcRMark and looked up
 * by position.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;

import java.util.Vector;

public final class RevisionAuthors
{
    Vector authors;

    public final String getAuthor(int index)
    {
        // authors stays null until read has run.
        return (String)authors.elementAt(index);
    }

    public final void read(StructReader reader, int fcRMark)
    {
        authors = DocUtil.readStringList(reader, fcRMark);
        if(FilterTrace.dump)FilterTrace.writeLine(0, "Revision Mark Author");
    }
}
