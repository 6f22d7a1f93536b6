/*
 * Declares a reader over one record's bytes with a movable position: getPos, setPos and skip
 * control where the next read starts, and the read methods return rows, columns, numbers, strings
 * and references.
 */
package com.tf.spreadsheet.filter;

import com.tf.spreadsheet.doc.ExternalNameToken;
import com.tf.spreadsheet.doc.ReferenceRange;

/**
 * <p>
 * This interface is the byte Reader interface.  
 * </p>
 *
 */
public
interface RecordReader {

    int getPos();
    byte[] getRecord();
    int getRecordLength();
    
    // moves the reading position by len bytes
    void skip(int len);

    int readRow();
    int readCol();
    
    int readByte();
    int readShort(int off);
    int readShort();
    int readInt();
    
    double readDouble();
    
    ExternalNameToken readString(boolean isFollowXCT, int sbook);
    String readString();    
    String readString(int len);
    String readUnicode(int len);
    String readString(int max, String def);
    String readUnicode();
    
    ReferenceRange readEncodedUnicode(int max, int offset);
    ReferenceRange readEncodedUnicode(int max);
    
    void setPos(int pos);
}
