/*
 * Describes one border line of a paragraph or table through public fields, with static rules for
 * comparing lines. pick decides which of two lines wins: first by a rank that getStyleIndex gives
 * the style, then by size, then by weighted color sums. matches compares one slot from each of two
 * IndexedArray border sets by size and style, and treats certain style pairs as the same. equals
 * and hashCode cover every field except selected.
 */
package com.tf.write.model.struct;

import java.awt.Color;

/**
 * A class that represents border of paragraph and table.<br>
 */
public final class BorderLine {

    /**
     * The style of the border.
     */
    public int style;

    /**
     * The size of the border.
     */
    public int size;

    /**
     * The space of the border.
     */
    public int space;

    /**
     * frame
     */
    public boolean frame;

    /**
     * shadow
     */
    public boolean shadow;

    /**
     * The color of the border.
     */
    public Color color;

    /**
     * Is this border line selected?
     */
    public boolean selected;

    /**
     * Default constructor.
     */
    public BorderLine() {

        // A new line has style 0, which pick treats as no border, and a black color.
        style = 0;
        size = 0;
        space = 0;
        frame = false;
        shadow = false;
        color = Color.black;
        selected = false;
    }

    /**
     * Constructor.
     */
    public BorderLine(final int st, final int sz, final int sp,
            final boolean fr, final boolean sh, final Color cr) {

        style = st;
        size = sz;
        space = sp;
        frame = fr;
        shadow = sh;
        color = cr;
        selected = false;
    }

    /**
     * Pick the most commanding border line among given two.
     *
     * Priority of border order <br> 1. group <br> 2. size <br> 3. color <br> if
     * it can't decide which is commanding, returns the first BorderLine
     */
    public static BorderLine pick(final BorderLine first,
            final BorderLine second) {

        // Starts from the first line, so on a full tie the first is returned.
        BorderLine higher = first;

        // A null line, or one with style 0 or 66535, never wins over the other; if both sides are
        // like that, second is returned.
        if (higher == null || higher.style == 0 || higher.style == 66535) {
            higher = second;
        } else if (second == null || second.style == 0
                || second.style == 66535) {
            // keep the first
        } else {
        	// A lower style rank wins. Style 24 ranks 1 and style 1 ranks 22, so a style 24 line
        	// beats a style 1 line.
        	int higherGrp = higher.getStyleIndex();
        	int lowerGrp = second.getStyleIndex();

            if (higherGrp != lowerGrp) {
                if (higherGrp > lowerGrp) {
                    higher = second;
                }
            } else {

                // by now, both grp is same
                if (higher.size != second.size) {
                    // With equal ranks, the thicker line wins.
                    if (higher.size < second.size) {
                        higher = second;
                    }
                } else {
                    // by here, both size is same.

                    Color higherColor = higher.color == null ? Color.black : higher.color;
                    Color lowerColor = second.color == null ? Color.black : second.color;

                    // Green counts twice, and the lower sum wins, so darker colors win. Black
                    // scores 0 and white scores 255+255+2*255=1020, so black beats white.
                    int higherColorGrp = higherColor.getRed() + higherColor.getBlue()
                            + 2 * higherColor.getGreen();
                    int lowerColorGrp = lowerColor.getRed() + lowerColor.getBlue()
                            + 2 * lowerColor.getGreen();

                    if (higherColorGrp != lowerColorGrp) {
                        if (higherColorGrp > lowerColorGrp) {
                            higher = second;
                        }
                    } else {
                        // by here, both color is same.

                        int higherClrPrd = higherColor.getBlue() + 2
                                * higherColor.getGreen();
                        int lowerColorPrd = lowerColor.getBlue() + 2
                                * lowerColor.getGreen();

                        // Equal weighted sums are split by blue plus twice green, then by green
                        // alone, and the lower value wins each time. For example, pure red
                        // (255,0,0) and pure blue (0,0,255) both sum to 255, and red wins with 0
                        // against 255.
                        if (higherClrPrd != lowerColorPrd) {
                            if (higherClrPrd > lowerColorPrd) {
                                higher = second;
                            }
                        } else {
                            // by here, both color periority is same

                            int higherClrAltn = higherColor.getGreen();
                            int lowerColorAltn = lowerColor.getGreen();

                            if (higherClrAltn != lowerColorAltn) {
                                if (higherClrAltn > lowerColorAltn) {
                                    higher = second;
                                }
                            }
                        }
                    }
                }
            }
        }
        return higher;
    }

    /**
     * Checks whether the two border lines have the same size and the same
     * or an equivalent style.
     */
    public static boolean matches(IndexedArray target, int targetIndex, IndexedArray indexed,
    		int otherIndex)
    {
    	// Returns false when either set, its elements array or the requested slot is missing, so a
    	// missing border never matches, not even another missing one.
    	if (target == null || target.elements == null || target.getElement(targetIndex) == null || indexed
    			== null || indexed.elements == null || indexed.getElement(otherIndex) == null)
    		return false;

    	BorderLine line = target.getElement(targetIndex);
    	BorderLine line2 = indexed.getElement(otherIndex);

    	if (line2 == null)
    		return false;

    	// Lines match when their sizes are equal and their styles are either the same or both from
    	// one of the pairs 9/10, 12/13, 15/16 and 22/23. For example, style 12 at size 4 matches
    	// style 13 at size 4 but not style 13 at size 6.
    	if (line.style == line2.style && line.size == line2.size)
    		return true;
    	else if (line.size == line2.size && ( ( (line.style == 9 ||
    			line.style == 10) && (line2.style == 9 || line2.style == 10))
    			|| ( (line.style == 12 || line.style == 13) && (line2.style == 12 || line2.style == 13))
    			|| ( (line.style == 22 || line.style == 23) && (line2.style == 22 || line2.style == 23))
    			|| ( (line.style == 15 || line.style == 16) && (line2.style == 15 || line2.style == 16))))
    		return true;

    	return false;
    }

    /**
     * Get border index by the style.
     */
    private int getStyleIndex() {

        // Maps styles 1 to 25 onto ranks 0 to 24 with no repeats, mostly in reverse order. Any
        // other style gets 25, so in pick an unknown style loses to every known one.
        switch (style) {
        case 1:
            return 22;

        case 2:
            return 21;

        case 3:
            return 20;

        case 4:
            return 24;

        case 5:
            return 23;

        case 6:
            return 19;

        case 7:
            return 18;

        case 8:
            return 17;

        case 9:
            return 16;

        case 10:
            return 15;

        case 11:
            return 14;

        case 12:
            return 13;

        case 13:
            return 12;

        case 14:
            return 11;

        case 15:
            return 10;

        case 16:
            return 9;

        case 17:
            return 8;

        case 18:
            return 7;

        case 19:
            return 6;

        case 20:
            return 5;

        case 21:
            return 4;

        case 22:
            return 3;

        case 23:
            return 2;

        case 24:
            return 1;

        case 25:
            return 0;
        }

        // unknown style
        return 25;

    }

    /**
     * checks the style of the borderLine is visible or not.
     */
    public final boolean isVisible() {

        // Only styles 1, 3, 5, 6 and 7 count as visible; every other style, including 0, does not.
        return style == 1
                || style == 5
                || style == 6
                || style == 7
                || style == 3;
    }

    public final boolean equals(final Object obj) {

        if (obj != null) {
            if (this == obj) {
                return true;
            } else if (getClass() == obj.getClass()) {
                BorderLine c = (BorderLine) obj;
                // selected is left out, so lines that differ only in selection are equal.
                return c.style == style && c.size == size && c.space  == space && c.frame == frame
                        && c.shadow == shadow && (c.color == null || c.color.equals(color));
            }
        }

        return false;
    }

    public final int hashCode() {

        int result = 17;

        // Folds style, size, space, frame, shadow and color into one value, multiplying by 31 at
        // each step from a start of 17; selected is left out, as in equals.
        result = 31 * result + style;
        result = 31 * result + size;
        result = 31 * result + space;
        result = 31 * result + (frame? 1:0);
        result = 31 * result + (shadow? 1:0);
        result = 31 * result + (color.hashCode());

        return result;
    }

    public final String toString() {

        return "st : " + style + " , sz : " + size + " , sp : " + space
                        + " , fr : " + frame + " , sh : " + shadow + " , cl : "
                        + color;
    }
}
