/*
 * Models a shading as a pattern code plus three colors and writes it as the attributes of a w:shd
 * element. setPattern snaps values from 0 to 100 to the nearest supported percentage before
 * storing, and write turns the stored code into a w:val name. The color setters pass colors
 * through StructInterner.intern. equals compares those colors by reference, so two shadings match
 * only when they hold the same color objects. hashCode combines the same four fields.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.ShadingConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.StructInterner;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.model.struct.WordColor;

public final class Shading implements ShadingConstants, XmlWriter, Cloneable {
    /** w:val of the patterns 100 to 112 */
    private static final String[] PATTERN_NAMES = {"solid", "horz-stripe", "vert-stripe",
            "reverse-diag-stripe", "diag-stripe", "horz-cross", "diag-cross", "thin-horz-stripe",
            "thin-vert-stripe", "thin-reverse-diag-stripe", "thin-diag-stripe", "thin-horz-cross",
            "thin-diag-cross"};

    /**
     * Supported percentages in ascending order; setPattern keeps the entry closest to its input.
     */
    private static final int[] PERCENTS = {0, 5, 10, 12, 15, 20, 25, 30, 35, 37, 40, 45, 50,
        55, 60, 62, 65, 70, 75, 80, 85, 87, 90, 95, 100};
    
    /**
     * Shared instance created with pattern 0 and all three colors set to the interned automatic
     * color.
     */
    public static final Shading DEFAULT = new Shading();
    
    /**
     * Written as wx:bgcolor, while the other two colors use the w prefix.
     */
    private WordColor bgColor = StructInterner.intern(WordColor.AUTO);
    private int pattern = 0;
    private WordColor color = StructInterner.intern(WordColor.AUTO);
    private WordColor fill = StructInterner.intern(WordColor.AUTO);

    public final WordColor getBgColor() {
        return bgColor;
    }

    public final void setPattern(int pattern) {
        // Only inputs from 0 to 100 are snapped; negative values and codes above 100, such as the
        // named patterns 101 to 112, are stored unchanged.
        if (pattern >= 0 && pattern <= 100) {
            if( DebugLog.DEBUG) DebugLog.checkMessage(pattern >= 0 && pattern <= 100, "Invalid Value");
            
            // Snap to the nearest supported percentage
            int tmp = PERCENTS[0];
            int diff = pattern - tmp;
            // A later entry must be strictly closer to replace the current one, so ties go to the
            // lower percentage: 36 is 1 away from both 35 and 37 and becomes 35, 11 becomes 10,
            // and 100 stays 100.
            for (int ii = 1; ii < PERCENTS.length; ++ii) {
                int newDiff = pattern - PERCENTS[ii];
                if (Math.abs(newDiff) < Math.abs(diff)) {
                    diff = newDiff;
                    tmp = PERCENTS[ii];
                }
            }
            pattern = tmp;
        }
        if( DebugLog.DEBUG) DebugLog.checkMessage(pattern == 0 || pattern == 5 || pattern == 10 || pattern == 12
                || pattern == 15 || pattern == 20 || pattern == 25 || pattern == 30
                || pattern == 35 || pattern == 37 || pattern == 40 || pattern == 45
                || pattern == 50 || pattern == 55 || pattern == 60 || pattern == 62
                || pattern == 65 || pattern == 70 || pattern == 75 || pattern == 80
                || pattern == 85 || pattern == 87 || pattern == 90 || pattern == 95
                || (pattern >= 100 && pattern <= 112)
                || pattern == 113,
                "Invalid Value : " + pattern);
                
        this.pattern = pattern;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(DocumentContext context, TagTrackingSerializer ser) {
        ser.beginTag("w:shd");
        // 0 writes "clear", 5 to 95 write "pct-N", and 100 to 112 index PATTERN_NAMES from 0, so
        // 100 uses PATTERN_NAMES[0] rather than "pct-100". A negative pattern, or one with no
        // name here, omits w:val.
        if (pattern >= 0) {            
            String val = null; 
            if( pattern == 0){
            	val = "clear";
            }
            else if( pattern >= 5 && pattern <=95){
            	val = "pct-" + String.valueOf(pattern);
            }
            else if( pattern >= 100 && pattern <= 112){
            	val = PATTERN_NAMES[pattern - 100];
            }
            if (val != null) {
                ser.attributeWithoutNamespace("w:val", val);
            }
        }
        
        if (color != null) {
        	// The identity test means only the exact WordColor.AUTO instance is written through
        	// toString; any other instance is written as its hex value. The fill and background
        	// color below follow the same rule.
        	if( color == WordColor.AUTO){
        		ser.attributeWithoutNamespace("w:color", color.toString());
        	}
        	else{
        		ser.attributeWithoutNamespace("w:color", color.getHex());
        	}
        }

        if (fill != null) {
        	if( fill == WordColor.AUTO){
        		ser.attributeWithoutNamespace("w:fill", fill.toString());
        	}
        	else{
        		ser.attributeWithoutNamespace("w:fill", fill.getHex());
        	}
        }
        
        if (bgColor != null) {
        	if( bgColor == WordColor.AUTO){
        		ser.attributeWithoutNamespace("wx:bgcolor", bgColor.toString());
        	}
        	else{
        		ser.attributeWithoutNamespace("wx:bgcolor", bgColor.getHex());
        	}
        }
        
        ser.closeLastTag();
    }

    public final void setColor(WordColor c) {
        // equals compares colors with ==, so every color assigned here goes through the interner
        // first.
        this.color = StructInterner.intern(c);
    }

    public final WordColor getColor() {
        return color;
    }

    public final void setFill(WordColor c) {
        this.fill = StructInterner.intern(c);
    }

    public final WordColor getFill() {
        return fill;
    }

    @Override
    public final Object clone() {
        // Copies all four fields; the color objects are shared with the source rather than copied.
        Shading shading = new Shading();
        shading.bgColor = bgColor;
        shading.color = color;
        shading.fill = fill;
        shading.pattern = pattern;
        return shading;
    }

    public final int getPattern() {
        return pattern;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Shading) {
            Shading arg = (Shading)o;
            // Uses == on the colors rather than equals, so a match needs the very same color
            // objects.
            if ((bgColor == arg.bgColor)
                    && (color == arg.color)
                    && (fill == arg.fill)
                    && (pattern == arg.pattern))
                    return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds with the pattern and folds in each color's hash with a multiplier of 31; equal
        // shadings hold the same color objects and so get equal hashes.
        int h = pattern;
        h = 31 * h + (bgColor == null ? 0 : bgColor.hashCode());
        h = 31 * h + (color == null ? 0 : color.hashCode());
        h = 31 * h + (fill == null ? 0 : fill.hashCode());
        return h;
    }
}
