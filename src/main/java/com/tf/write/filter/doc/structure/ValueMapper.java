/*
 * Static lookup helpers that translate small integer codes into another numbering, each a switch
 * with a fallback for input outside its table. mapLegacyCode reorders 0..3, mapCodeTable keeps
 * 0..44 and rearranges 45..60, and checkValue keeps 0..2. mapCodeTable and checkValue trace
 * unknown input when tracing is on, while mapLegacyCode falls back silently.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;

/**
 * Has no state; the helpers are protected static, so only subclasses and classes in this package
 * can call them.
 */
public class ValueMapper {
    public ValueMapper() {
    }
    
    /**
     * Maps 0 to 2, 1 to 0, 2 to 1 and 3 to 3; any other value returns 0 without a trace, so it
     * cannot be told apart from input 1.
     */
    protected static int mapLegacyCode(int value) {
        int i;
        switch (value) {
            case 0:
                i = 2;
                break;
            case 1:
                i = 0;
                break;
            case 2:
                i = 1;
                break;
            case 3:
                i = 3;
                break;
            default:
                i = 0;
        }
        
        return i;
    }
    
    /**
     * A one-to-one map over 0..60: 0..44 are returned unchanged and 45..60 are rearranged among
     * themselves, so every result, fallback included, stays in 0..60.
     */
    protected static int mapCodeTable(int value) {
        int i;
        switch (value) {
            case 0:
                i = 0;
                break;
            case 1:
                i = 1;
                break;
            case 2:
                i = 2;
                break;
            case 3:
                i = 3;
                break;
            case 4:
                i = 4;
                break;
            case 5:
                i = 5;
                break;
            case 6:
                i = 6;
                break;
            case 7:
                i = 7;
                break;
            case 8:
                i = 8;
                break;
            case 9:
                i = 9;
                break;
            case 10:
                i = 10;
                break;
            case 11:
                i = 11;
                break;
            case 12:
                i = 12;
                break;
            case 13:
                i = 13;
                break;
            case 14:
                i = 14;
                break;
            case 15:
                i = 15;
                break;
            case 16:
                i = 16;
                break;
            case 17:
                i = 17;
                break;
            case 18:
                i = 18;
                break;
            case 19:
                i = 19;
                break;
            case 20:
                i = 20;
                break;
            case 21:
                i = 21;
                break;
            case 22:
                i = 22;
                break;
            case 23:
                i = 23;
                break;
            case 24:
                i = 24;
                break;
            case 25:
                i = 25;
                break;
            case 26:
                i = 26;
                break;
            case 27:
                i = 27;
                break;
            case 28:
                i = 28;
                break;
            case 29:
                i = 29;
                break;
            case 30:
                i = 30;
                break;
            case 31:
                i = 31;
                break;
            case 32:
                i = 32;
                break;
            case 33:
                i = 33;
                break;
            case 34:
                i = 34;
                break;
            case 35:
                i = 35;
                break;
            case 36:
                i = 36;
                break;
            case 37:
                i = 37;
                break;
            case 38:
                i = 38;
                break;
            case 39:
                i = 39;
                break;
            case 40:
                i = 40;
                break;
            case 41:
                i = 41;
                break;
            case 42:
                i = 42;
                break;
            case 43:
                i = 43;
                break;
            case 44:
                i = 44;
                break;
            // 45..49 move to the top of the range: 45 to 56, 46 to 58, 47 to 59, 48 to 60 and 49
            // to 57.
            case 45:
                i = 56;
                break;
            case 46:
                i = 58;
                break;
            case 47:
                i = 59;
                break;
            case 48:
                i = 60;
                break;
            case 49:
                i = 57;
                break;
            // 50..60 move down: 50 to 45, 51 to 47, 52 to 46, and 53..60 each drop by 5, so 53
            // gives 48 and 60 gives 55.
            case 50:
                i = 45;
                break;
            case 51:
                i = 47;
                break;
            case 52:
                i = 46;
                break;
            case 53:
                i = 48;
                break;
            case 54:
                i = 49;
                break;
            case 55:
                i = 50;
                break;
            case 56:
                i = 51;
                break;
            case 57:
                i = 52;
                break;
            case 58:
                i = 53;
                break;
            case 59:
                i = 54;
                break;
            case 60:
                i = 55;
                break;
            // Unknown input, negative or above 60, is traced and mapped to 60, the same result as
            // input 48.
            default:
                if (FilterTrace.enabled) {
                    FilterTrace.checkMessageTrace(false, "Invalid Value: " + value, true);
                }
                i = 60; // 없다면 어쩔 수 없음.
        }

        return i;
    }
    
    /**
     * Passes 0, 1 and 2 through; anything else, such as 5 or -1, is traced and replaced by 0.
     */
    protected static int checkValue(int value) {
        int i;
        switch (value) {
            case 0:
                i = 0;
                break;
            case 2:
                i = 2;
                break;
            case 1:
                i = 1;
                break;
            default:
                if (FilterTrace.enabled) {
                    FilterTrace.checkMessageTrace(false, "Invalid Value: " + value, true);
                }
                i = 0;
        }

        return i;
    }
    
}
