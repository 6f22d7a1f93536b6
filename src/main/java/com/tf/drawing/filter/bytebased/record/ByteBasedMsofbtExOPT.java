package com.tf.drawing.filter.bytebased.record;

import com.tf.drawing.filter.Fopte;
import com.tf.drawing.filter.MHeader;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.seltatec.io.DocumentSession;

/**
 * A byte based ExOPT.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ByteBasedMsofbtExOPT extends MsofbtExOPT {
    /**
     * All state lives in this inner table; the superclass part of this wrapper is built with no
     * header or session.
     */
    private ByteBasedMsofbtOPT byteBasedExOPT;


    public ByteBasedMsofbtExOPT(MHeader header, DocumentSession session) {
        // The superclass gets no header or session, so each overridden accessor below reads from
        // the inner table instead.
        super(null, null);
        this.byteBasedExOPT = new ByteBasedMsofbtOPT(header, session);
    }

    @Override
    public final void setVersionAndInstance(int version, int instance) {
        byteBasedExOPT.setVersionAndInstance(version, instance);
    }

    
    @Override
    public final void setRecLen(long len) {
        byteBasedExOPT.setRecLen(len);
    }

    /**
     * Sets the byte data to inner options.
     */
    public final void setByteBasedData(byte[] byteBasedData) {
        // Must be set before readOptionTable, which does nothing while the data is null.
        byteBasedExOPT.byteBasedData = byteBasedData;
    }

    /**
     * Returns an option's value.
     * 
     * @param pid    the pid of option
     * 
     * @return    an option's value
     */
    @Override
    public final long getOptionValue(long pid) {
        return byteBasedExOPT.getOptionValue(pid);
    }

    /**
     * Returns the property object of the specified pid.
     * 
     * @param key
     * 
     * @return the property object of the specified pid
     */
    @Override
    public final Object getComplexValue(int key) {
        return byteBasedExOPT.getComplexValue(key);
    }


    /**
     * Sets the specified parent to thie object
     * 
     * @param parent
     */
    @Override
    public final void setParent(MRecord parent) {
        byteBasedExOPT.setParent(parent);
    }

    
    /**
     * @see java.lang.Object#clone()
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings
    @Override
    public Object clone() {
        // A new record of this type on a copy of the header and the same bytes; the inner table's
        // own clone is a plain MsofbtOPT, so a read table is read again from the bytes.
        ByteBasedMsofbtExOPT copy = new ByteBasedMsofbtExOPT((MHeader) getHeader().clone(), getContext());
        copy.setByteBasedData(byteBasedExOPT.byteBasedData);
        if (getOpt() != null) {
            copy.readOptionTable();
        }
        return copy;
    }

    /**
     * Reads the option table.
     */
    @Override
    public final void readOptionTable() {
        // Parses the option table and then the complex values from the bytes given to
        // setByteBasedData.
        byteBasedExOPT.readOptionTable();
    }


    @Override
    public final MHeader getHeader() {
        return byteBasedExOPT.getHeader();
    }


    @Override
    public final int getRecInstance() {
        return byteBasedExOPT.getRecInstance();
    }


    @Override
    public final int getRecType() {
        return byteBasedExOPT.getRecType();
    }


    @Override
    public final long getRecLen() {
        return byteBasedExOPT.getRecLen();
    }


    @Override
    public final Fopte[] getOpt() {
        return byteBasedExOPT.getOpt();
    }


    @Override
    public final DocumentSession getContext() {
        return byteBasedExOPT.getContext();
    }
    
    
    
}
