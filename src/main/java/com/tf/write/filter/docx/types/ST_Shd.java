/*
 * Maps each shading name to an int code through per-constant getValue overrides, and parse hands
 * the string to EnumParser with null as the last argument. A caller turns a name into a constant
 * with parse and then reads getValue; the 38 constants carry 38 distinct codes. Because the ranges
 * are disjoint, a code alone tells which kind of shading it names, e.g. 37 can only be pct37 and
 * 104 only diagStripe.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Two code ranges share one int. Each pctN returns N itself (pct12 gives 12, pct87 gives 87) and
 * clear is 0, while the patterns use 100 to 113. The largest percentage, 95, stays below 100, so
 * the ranges never collide.
 */
public enum ST_Shd {

    /**
     * nil is declared first but has the highest code, 113, just above the pattern codes.
     */
    nil {
        @Override
        public final int getValue() {
            // nil.ordinal() is 0 while its code is 113, so an array indexed by ordinal and one
            // indexed by code place it at opposite ends.
            return 113;
        }
    },
    clear {
        @Override
        public final int getValue() {
            // clear is the only constant with code 0, below the smallest percentage code, 5.
            return 0;
        }
    },
    /**
     * solid starts the pattern block at 100. horzStripe through thinDiagCross take 101 to 112 in
     * declaration order.
     */
    solid {
        @Override
        public final int getValue() {
            return 100;
        }
    },
    /**
     * Each thin pattern's code is its plain counterpart's plus 6: horzStripe 101 pairs with
     * thinHorzStripe 107, and diagCross 106 with thinDiagCross 112.
     */
    horzStripe {
        @Override
        public final int getValue() {
            return 101;
        }
    },
    vertStripe {
        @Override
        public final int getValue() {
            return 102;
        }
    },
    reverseDiagStripe {
        @Override
        public final int getValue() {
            return 103;
        }
    },
    diagStripe {
        @Override
        public final int getValue() {
            return 104;
        }
    },
    horzCross {
        @Override
        public final int getValue() {
            return 105;
        }
    },
    diagCross {
        @Override
        public final int getValue() {
            return 106;
        }
    },
    thinHorzStripe {
        @Override
        public final int getValue() {
            return 107;
        }
    },
    thinVertStripe {
        @Override
        public final int getValue() {
            return 108;
        }
    },
    thinReverseDiagStripe {
        @Override
        public final int getValue() {
            return 109;
        }
    },
    thinDiagStripe {
        @Override
        public final int getValue() {
            return 110;
        }
    },
    thinHorzCross {
        @Override
        public final int getValue() {
            return 111;
        }
    },
    thinDiagCross {
        @Override
        public final int getValue() {
            return 112;
        }
    },
    /**
     * Percentages are not evenly spaced: pct12, pct37, pct62 and pct87 sit between the five-step
     * values.
     */
    pct5 {
        @Override
        public final int getValue() {
            return 5;
        }
    },
    pct10 {
        @Override
        public final int getValue() {
            return 10;
        }
    },
    /**
     * pct12 keeps the number in its name as its code, 12, rather than being rounded to a
     * neighbouring five-step value.
     */
    pct12 {
        @Override
        public final int getValue() {
            return 12;
        }
    },
    pct15 {
        @Override
        public final int getValue() {
            return 15;
        }
    },
    pct20 {
        @Override
        public final int getValue() {
            return 20;
        }
    },
    pct25 {
        @Override
        public final int getValue() {
            return 25;
        }
    },
    pct30 {
        @Override
        public final int getValue() {
            return 30;
        }
    },
    pct35 {
        @Override
        public final int getValue() {
            return 35;
        }
    },
    /**
     * Percentage codes rise with declaration order, so pct37's 37 falls between pct35 and pct40
     * both in code and in position.
     */
    pct37 {
        @Override
        public final int getValue() {
            return 37;
        }
    },
    pct40 {
        @Override
        public final int getValue() {
            return 40;
        }
    },
    pct45 {
        @Override
        public final int getValue() {
            return 45;
        }
    },
    pct50 {
        @Override
        public final int getValue() {
            return 50;
        }
    },
    pct55 {
        @Override
        public final int getValue() {
            return 55;
        }
    },
    pct60 {
        @Override
        public final int getValue() {
            return 60;
        }
    },
    pct62 {
        @Override
        public final int getValue() {
            return 62;
        }
    },
    pct65 {
        @Override
        public final int getValue() {
            return 65;
        }
    },
    pct70 {
        @Override
        public final int getValue() {
            return 70;
        }
    },
    pct75 {
        @Override
        public final int getValue() {
            return 75;
        }
    },
    pct80 {
        @Override
        public final int getValue() {
            return 80;
        }
    },
    pct85 {
        @Override
        public final int getValue() {
            return 85;
        }
    },
    pct87 {
        @Override
        public final int getValue() {
            return 87;
        }
    },
    pct90 {
        @Override
        public final int getValue() {
            return 90;
        }
    },
    pct95 {
        @Override
        public final int getValue() {
            // pct95 is the largest percentage code, 95, five below solid at 100.
            return 95;
        }
    };

    /**
     * Unlike ST_NumberFormat, ST_PageBorderOffset and ST_PageOrientation, which pass one of their
     * own constants, this parse passes null to EnumParser.
     */
    public static ST_Shd parse(String s) {
        // Null, not a constant, is EnumParser's last argument here.
        return EnumParser.parse(ST_Shd.class, s, null);
    }

    /**
     * Many codes belong to no constant, such as 1 to 4 and 96 to 99, so a code read back here is
     * always one of the 38 listed values.
     */
    public abstract int getValue();
}
