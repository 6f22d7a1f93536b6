/*
 * Reduces a switch string to on or off, read back through isOn, and parses it by hand instead of
 * through EnumParser.
 */
package com.tf.write.filter.docx.types;

public enum ST_OnOff {

    on {
        @Override
        public final boolean isOn() {
            return true;
        }
    },
    off {
        @Override
        public final boolean isOn() {
            return false;
        }
    };

    // Anything other than an explicit "0", "false" or "off" counts as on
    public static ST_OnOff parse(String s) {
        ST_OnOff oOnOff;
        // The null check comes first, so a null string gives on. The matching is exact and
        // case-sensitive, so "Off" also gives on.
        if (s != null && (s.equals("0") || s.equals("false") || s.equals("off")))
            oOnOff = off;
        else
            oOnOff = on;
        return oOnOff;
    }

    public abstract boolean isOn();
}
