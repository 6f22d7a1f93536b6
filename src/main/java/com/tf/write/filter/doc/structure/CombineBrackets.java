/*
 * Holds bracket settings as bytes plus a size field, with a checked read of type and a
 * field-by-field copy.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;

public final class CombineBrackets {
    public byte icoBracket;
    byte fDefault; // 묶기함수가 default 인지
    public byte fBold;
    byte type;


    public CombineBrackets() {
        super();
    }

    /**
     * Returns true only when fDefault is exactly 1; any other nonzero value gives false.
     */
    public final boolean isDefault() {
        return this.fDefault == 1 ? true : false;
    }

    /**
     * Values 0 to 4 are expected. Any other value is reported only when DEBUG is on, and it is
     * returned unchanged either way.
     */
    public final byte getType() {
        if(FilterTrace.DEBUG) {
            switch(this.type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4: {
                    break;
                }
                default: {
                    FilterTrace.checkMessageTrace(false, "combine-brackets 값이 적절하지 않습니다.", true);
                    break;
                }
            }
        }

        return this.type;
    }

    /**
     * Copies all five fields, cbGrpprl included.
     */
    public final CombineBrackets copy() {
        CombineBrackets cb = new CombineBrackets();
        cb.icoBracket = this.icoBracket;
        cb.fDefault = this.fDefault;
        cb.fBold = this.fBold;
        cb.type = this.type;
        cb.cbGrpprl = this.cbGrpprl;
        return cb;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public int cbGrpprl;
}
