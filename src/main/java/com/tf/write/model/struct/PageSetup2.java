/*
 * Describes a page by width, height, orientation, four margins, header and footer distances and
 * gutter, all as ints. Two preset instances give A4 and letter layouts. getPaperType matches the
 * current size against PAPER_SIZES and PAPER_TYPES, tables inherited from the implemented
 * interface. The no-argument constructor derives its size from a paper type through those same
 * tables.
 */
package com.tf.write.model.struct;

import com.tf.write.constant.AlignmentNames;

public final class PageSetup2 implements AlignmentNames {

    /**
     * In constructor order this is width 11906 and height 16838, then top 1985, left 1701, bottom
     * 1701, right 1701, header 851 and footer 992; gutter ends up 0.
     */
    public static final PageSetup2 A4_PAGE_SIZE = new PageSetup2(11906,16838,0,1985,1701,1701,1701,851,992,0);
    /**
     * In constructor order this is width 12240 and height 15840, then top 1440, left 1800, bottom
     * 1440, right 1886, header 706 and footer 706.
     */
    public static final PageSetup2 LETTER_PAGE_SIZE = new PageSetup2(12240,15840,0,1440,1800,1440,1886,706,706,0);

    /**
     * Each of these constants is converted once, at class load, by UnitConverter and rounded with
     * Math.round. DEFAULT_MARGIN and its bottom, left and right variants share one input, as do
     * NO_GAP and its top and left variants, so each group holds a single value.
     */
    public static final int MIN_GAP = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)0.1, (byte)0));

    public static final int DEFAULT_MARGIN = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)22.0, (byte)0));
    public static final int HALF_GAP = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)0.5, (byte)0));

    public static final int NO_GAP = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)0, (byte)0));
    public static final int DEFAULT_MARGIN_BOTTOM = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)22.0, (byte)0));
    public static final int NO_GAP_TOP = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)0, (byte)0));

    public static final int DEFAULT_MARGIN_LEFT = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)22.0, (byte)0));
    public static final int NO_GAP_LEFT = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)0, (byte)0));

    public static final int DEFAULT_MARGIN_RIGHT = Math.round(com.tf.write.util.UnitConverter.convertUnits((byte)4, (float)22.0, (byte)0));

    /**
     * This is a non-final static, so a change to it is seen by every user of the class.
     */
    public static int defaultFontHalfPoints = 48;

    private int width;
    private int height;
	public int orientation;
    public int topMargin;
    public int leftMargin;
    public int bottomMargin;
    public int rightMargin;
    public int headerDistance;
    public int footerDistance;
    public int gutter;

    /**
     * A linear search of PAPER_TYPES; an unknown type falls back to index 3, so the caller still
     * gets a size row.
     */
    private static int findPaperIndex(int paperType) {
		for (int i=0; i<PAPER_TYPES.length; i++) {
			if (paperType == PAPER_TYPES[i]) {
				return i;
			}
		}

		return 3;
	}

    public PageSetup2() {
    	// key of the default paper type preference
    	String preferenceKey;
    	// The switch on the constant 1 always selects the paper type key, so preferenceKey is not
    	// null here. The string s is fixed to "Letter", so paperType always becomes 1.
    	switch (1) {
    	case 0:
    		preferenceKey = "ID_DEFAULT_RULER_UNIT";
    		break;
    	case 1:
    		preferenceKey = "ID_DEFAULT_PAPER_TYPE";
    		break;
    	case 2:
    		preferenceKey = "ID_DEFAULT_ENABLE_TYPOGRAPHY_TAB";
    		break;
    	case 3:
    		preferenceKey = "ID_DEFAULT_NO_LINE_BREAK_BEFORE";
    		break;
    	case 4:
    		preferenceKey = "ID_DEFAULT_NO_LINE_BREAK_AFTER";
    		break;
    	default:
    		preferenceKey = null;
    		break;
    	}
    	int paperType;
    	if(preferenceKey != null){
    		String s = "Letter";
    		if(s.equalsIgnoreCase("Letter")){
    			paperType = 1;
    		} else if(s.equalsIgnoreCase("A4")){
    			paperType = 9;
    		} else {
    			paperType = 0;
    		}
    	} else {
    		paperType = 0;
    	}

    	orientation = 0;
        // With orientation 0, column 0 of the size row gives the width and column 1 the height.
        // findPaperIndex runs twice with the same input and returns the same row both times.
        setSize(PAPER_SIZES[findPaperIndex(paperType)][orientation == 0? 0: 1], PAPER_SIZES[findPaperIndex(paperType)][orientation == 0? 1: 0]);

        // These margins are fixed and match those of A4_PAGE_SIZE, whichever paper type was chosen
        // above.
        topMargin = 1985;
        leftMargin = 1701;
        bottomMargin = 1701;
        rightMargin = 1701;
        headerDistance = 851;
        footerDistance = 992;
        gutter = 0;
    }

    private PageSetup2(int pageWidth, int pageHeight, int bindWidth, int pageTop, int pageLeft, int pageBottom, int pageRight, int pageHeaderDistance, int pageFooterDistance, int bindMargin) {

        setSize(pageWidth, pageHeight);

        orientation = 0;
        topMargin = pageTop;
        leftMargin = pageLeft;
        bottomMargin = pageBottom;
        rightMargin = pageRight;
        headerDistance = pageHeaderDistance;
        footerDistance = pageFooterDistance;
        gutter = 0;
    }

    private void setSize(int pageWidth, int pageHeight) {
        this.width = pageWidth;
        this.height = pageHeight;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getPaperType() {

		// 32767 is returned when no row matches the current size and orientation.
		int ret = Short.MAX_VALUE;

		// Orientation picks the column compared with width: with 0 each row is read as width then
		// height, with 1 as height then width, so a landscape page matches its portrait row.
		int wIndex = orientation;
		int hIndex = 1 - wIndex;

		for (int i=0; i<PAPER_SIZES.length; i++) {
			if (width == PAPER_SIZES[i][wIndex] && height == PAPER_SIZES[i][hIndex]) {
				ret = PAPER_TYPES[i];
				break;
			}
		}

		return ret;
	}

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;

        if (obj != null) {
	        if (this == obj) {
	            result = true;
	        } else {
	            PageSetup2 other = (PageSetup2) obj;

	            // Gutter takes no part in equality, and hashCode below uses the same nine fields,
	            // so equal objects hash alike.
	            if ((getClass() == other.getClass()) && (width == other.width) && (this.height == other.height) &&
	            		(orientation == other.orientation) && (headerDistance == other.headerDistance) && (footerDistance == other.footerDistance) &&
	            		(topMargin == other.topMargin) && (leftMargin == other.leftMargin) && (bottomMargin == other.bottomMargin) &&
	            		(rightMargin == other.rightMargin)) {
	            	result = true;
	            }
	        }
        }

        return result;
    }

    @Override
    public final int hashCode() {
    	final int prime = 31;
    	int result = 17;
    	result = prime * result + width;
    	result = prime * result + height;
    	result = prime * result + orientation;
    	result = prime * result + headerDistance;
    	result = prime * result + footerDistance;
        result = prime * result + topMargin;
        result = prime * result + leftMargin;
        result = prime * result + bottomMargin;
        result = prime * result + rightMargin;
        return result;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("w:" + width);
        sb.append(",h:" + height);
        sb.append(",o:" + orientation);
        sb.append(",hd:" + headerDistance);
        sb.append(",ft:" + footerDistance);
        sb.append(",t:" + topMargin);
        sb.append(",l:" + leftMargin);
        sb.append(",b:" + bottomMargin);
        sb.append(",r:" + rightMargin);
        // Unlike equals and hashCode, the text includes the gutter.
        sb.append(",g:" + gutter);

        return sb.toString();
    }

}
