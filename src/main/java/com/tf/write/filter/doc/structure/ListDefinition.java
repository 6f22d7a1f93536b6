package com.tf.write.filter.doc.structure;

/**
 * LSTF: a list definition of the list table, 28 bytes in the table stream (read by
 * ListTable.readLists).
 */
public final class ListDefinition {
    /** unique list id */
    public int lsid;
    /** template code */
    public int tplc;
    /** style index of each of the nine levels; 0xfff when the level has no style */
    public short[] rgistd = new short[9];
    public short fSimpleList;
    public short fRestartHdr;
    public short fAutoNum;
    public short fPIdSet;
    public short fHybrid;
    public short fInfo;
    public short reserved;

    /**
     * A definition takes part in the output only when it carries a list id; 0 and -1 mark an
     * empty slot.
     */
    public final boolean isActive() {
        return lsid != 0 && lsid != -1;
    }
}
