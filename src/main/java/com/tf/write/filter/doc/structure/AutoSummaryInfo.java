/*
 * Holds summary settings as public fields that callers fill in, and writes them to the filter
 * trace.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;

public final class AutoSummaryInfo {
    public byte fValid;
    public byte fView;
    public byte iViewBy;
    public byte fUpdateProps;
    public short unused;
    public short wDlgLevel;
    public int lHighestLevel;
    public int lCurrentLevel;

    public AutoSummaryInfo() {
        super();
    }

    /**
     * Does nothing unless tracing is enabled. Otherwise it writes a header at level 1, then one
     * line per field at level 2 in declaration order. The unused field appears under the label
     * unused0_5.
     */
    public final void log() {
        if(!FilterTrace.enabled) {
            return;
        }

        FilterTrace.writeLine(1, "ASUMYI : ");
        FilterTrace.writeLine(2, "fValid : " + this.fValid);
        FilterTrace.writeLine(2, "fView : " + this.fView);
        FilterTrace.writeLine(2, "iViewBy : " + this.iViewBy);
        FilterTrace.writeLine(2, "fUpdateProps: " + this.fUpdateProps);
        FilterTrace.writeLine(2, "unused0_5 : " + this.unused);
        FilterTrace.writeLine(2, "wDlgLevel : " + this.wDlgLevel);
        FilterTrace.writeLine(2, "lHighestLevel : " + this.lHighestLevel);
        FilterTrace.writeLine(2, "lCurrentLevel : " + this.lCurrentLevel);
    }
}
