package com.tf.cvchart.doc.rec;

import com.tf.cvchart.doc.ChartMath;
import com.tf.cvchart.doc.ChartModelBase;

/**
 * Describes formatting for ticks on axes.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TickRec extends ChartModelBase {
    
    // Default field values
    private static final byte DEFAULT_MAJOR_TYPE = (byte) 1;
    private static final byte DEFAULT_MINOR_TYPE = (byte) 0;
    private static final byte DEFAULT_LABEL_POSITION = (byte) 3;


    // fields
    private byte[] reserved = new byte[16];
    public byte majorType;
    public byte minorType;
    public byte labelPosition;
    public byte backMode;
    public int labelColor;
    private short colorIndex;
    public short rotation;

    /** Label rotation type. */
    public byte labelRotationType;
    
    /** The flag of automatic rotation */
    public boolean isLabelRotationAuto;

    /** The flag that text color is automatic. */
    public boolean isTextColorAuto;

    /** The flag that text background color is automatic. */
    public boolean isTextBackgroundAuto;


    /**
     * Constructs a TickRec.
     * 
     */
    public TickRec() {
        // Every field other than the major type ends up at the values set by the five-argument
        // constructor.
        this(DEFAULT_MAJOR_TYPE,
             DEFAULT_MINOR_TYPE,
             DEFAULT_LABEL_POSITION);
    }

    /**
     * Constructs a TickRec with the specified major type. The minor type and
     * the label position always take their default values.
     * 
     * @param majorType
     * @param minorType
     * @param labelPosition
     */
    public TickRec(byte majorType, byte minorType, byte labelPosition) {
        // The record gets backMode 0, labelColor 0, colorIndex 0, rotation 0 and labelRotationType
        // 0. Rotation auto is false, and text color auto and background auto are true.
        this(majorType, DEFAULT_MINOR_TYPE, DEFAULT_LABEL_POSITION, true, true);
    }

    /**
     * This constructor sets every field except reserved. Each instance, clones included, starts
     * with its own zero-filled 16-byte reserved array from the field initializer.
     */
    private TickRec(byte majorType, byte minorType, byte labelPosition,
            byte backMode, int labelColor, short colorIndex, short rotation,
            byte labelRotationType, boolean isLabelRotationAuto, boolean isTextColorAuto, boolean isTextBackgroundAuto) {
        this.majorType = majorType;
        this.minorType = minorType;
        this.labelPosition = labelPosition;
        this.backMode = backMode;
        this.labelColor = labelColor;
        this.colorIndex = colorIndex;
        this.rotation = rotation;
        this.labelRotationType = labelRotationType;
        this.isLabelRotationAuto = isLabelRotationAuto;
        this.isTextColorAuto = isTextColorAuto;
        this.isTextBackgroundAuto = isTextBackgroundAuto;
    }
    
    private TickRec(byte majorType, byte minorType, byte labelPosition, boolean reserved, boolean reserved2) {
        // These are the starting values for every record that is not a clone.
        this(majorType, minorType, labelPosition, (byte) 0, 0x00000000, (short) 0,
                (short) 0x0000, (byte) 0, false, true, true);
    }

    /**
     * Gets the color index.
     * 
     */
    public final short getColorIndex() {
        return colorIndex;
    }
    
    /**
     * Sets with the flag.
     * 
     * @param flag
     */
    public final void setFlags(short flag) {
        
        // The three booleans come from bits 5, 0 and 1. Bits above 5 are not read, and every flag
        // field is overwritten on each call.
        isLabelRotationAuto = ChartMath.testBit(flag, (short) 0x0020, 5);
        isTextColorAuto = ChartMath.testBit(flag, (short) 0x0001, 0);
        isTextBackgroundAuto = ChartMath.testBit(flag, (short) 0x0002, 1);
        // bits 2 to 4 hold the label rotation type
        labelRotationType = (byte) ((flag & 0x1c) >> 2);
    }

    /**
     * Sets the color index.
     * 
     */
    public final void setColorIndex(short colorIndex) {
        this.colorIndex = colorIndex;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object clone() {
        // All eleven fields pass through in constructor order. Adjacent parameters share types, so
        // a swapped argument would still compile.
        return new TickRec(majorType, minorType, labelPosition,
                backMode, labelColor, colorIndex, rotation, labelRotationType, isLabelRotationAuto, isTextColorAuto, isTextBackgroundAuto);
    }

    @Override
    public final String toString() {
        // The reserved bytes are left out of the text.
        StringBuilder sb = new StringBuilder("[TickRec");
        sb.append(" majorType:").append(majorType);
        sb.append(", minorType:").append(minorType);
        sb.append(", labelPosition:").append(labelPosition);
        sb.append(", backMode:").append(backMode);
        sb.append(", labelColor:").append(labelColor);
        sb.append(", colorIndex:").append(colorIndex);
        sb.append(", rotation:").append(rotation);
        sb.append(", labelRotationType:").append(labelRotationType);
        sb.append(", isLabelRotationAuto:").append(isLabelRotationAuto);
        sb.append(", isTextColorAuto:").append(isTextColorAuto);
        sb.append(", isTextBackgroundAuto:").append(isTextBackgroundAuto);
        sb.append("]");
        return sb.toString();
    }
}
