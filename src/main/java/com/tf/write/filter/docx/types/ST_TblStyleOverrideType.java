/*
 * Lists the table regions a table style can override and gives each a code equal to its
 * declaration position, 0 to 12. The regions run from the whole table, through the first and last
 * rows and columns and the two vertical and two horizontal bands, to the four corner cells.
 * parseTblStyleOverrideType maps a string onto one of them.
 */
package com.tf.write.filter.docx.types;

import com.tf.common.openxml.types.EnumParser;

/**
 * Table Style Override Type
 */
public enum ST_TblStyleOverrideType {
    wholeTable {
        @Override
        public final int getCode() {
            return 0;
        }
    },
    firstRow {
        @Override
        public final int getCode() {
            return 1;
        }
    },
    lastRow {
        @Override
        public final int getCode() {
            return 2;
        }
    },
    firstCol {
        @Override
        public final int getCode() {
            return 3;
        }
    },
    lastCol {
        @Override
        public final int getCode() {
            return 4;
        }
    },
    band1Vert {
        @Override
        public final int getCode() {
            return 5;
        }
    },
    band2Vert {
        @Override
        public final int getCode() {
            return 6;
        }
    },
    band1Horz {
        @Override
        public final int getCode() {
            return 7;
        }
    },
    band2Horz {
        @Override
        public final int getCode() {
            return 8;
        }
    },
    /**
     * The corner cells take codes 9 to 12 in the order neCell, nwCell, seCell, swCell. Each code
     * is hard-coded in its constant, so reordering the declarations leaves the codes unchanged.
     */
    neCell {
        @Override
        public final int getCode() {
            return 9;
        }
    },
    nwCell {
        @Override
        public final int getCode() {
            return 10;
        }
    },
    seCell {
        @Override
        public final int getCode() {
            return 11;
        }
    },
    swCell {
        @Override
        public final int getCode() {
            return 12;
        }
    };


    /**
     * Returns table style override from string.
     */
    public static ST_TblStyleOverrideType parseTblStyleOverrideType(String str) {
        // Unlike parseTabTlc or parseTblWidth, which pass a constant, this parser passes null as
        // the third argument to EnumParser.
        return EnumParser.parse(ST_TblStyleOverrideType.class, str, null);
    } 


    /**
     * @return the code of each enumeration.
     */
    public abstract int getCode();
}
