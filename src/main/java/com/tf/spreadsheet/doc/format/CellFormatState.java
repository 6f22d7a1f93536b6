package com.tf.spreadsheet.doc.format;

import com.tf.spreadsheet.filter.BiffTables;

import java.awt.Color;

/**
 * The workbook's color palette, addressed by BIFF color index: 0..7 the fixed colors, 8..63 the
 * palette a file may redefine, 64 the system text color, 65 the system background and 80 the
 * tooltip background that comment boxes use.
 */
public class CellFormatState {
    private static final int[] DEFAULT_PALETTE = {
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
        0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
        0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
        0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
        0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
        0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333,
    };
    private static final int FIXED = 8;

    /** Indexed by BIFF color index 0..63; 8..15 start as copies of the fixed 0..7. */
    private final int[] palette = new int[64];

    public CellFormatState() {
        System.arraycopy(DEFAULT_PALETTE, 0, palette, 0, FIXED);
        System.arraycopy(DEFAULT_PALETTE, 0, palette, FIXED, FIXED);
        System.arraycopy(DEFAULT_PALETTE, FIXED, palette, 2 * FIXED, DEFAULT_PALETTE.length - FIXED);
    }

    /** Redefines palette entry index (8..63) as the given RGB. */
    public final void setColor(int index, int rgb) {
        if (index >= FIXED && index < palette.length) {
            palette[index] = rgb & 0xFFFFFF;
        }
    }

    /** The RGB of a color index; 65 (system background) gives white, 80 pale yellow, 64 and unknown black. */
    public final int getHeight(byte code) {
        int index = code & 0xFF;
        if (index == 65) {
            return 0xFFFFFF;
        }
        if (index == 80) {
            return 0xFFFFE1;
        }
        return index < palette.length ? palette[index] : 0x000000;
    }

    /**
     * The color of a model color index, as PtgConverter.toBiffByte gives it for a BIFF index (the
     * callers' shape and chart colors): 72 is the tooltip background (BIFF 80), 59 BIFF 67, and the
     * others are BiffTables.biffToRecord of their BIFF index less 8.
     */
    public final Color getColor(byte code) {
        int index = code & 0xFF;
        if (index == 72 || index == 59) {
            index += 8;
        } else if (index < BiffTables.recordToBiff.length) {
            index = BiffTables.recordToBiff[index] + 8;
        }
        return new Color(getHeight((byte) index));
    }

    public final Color getPaletteColor(byte code) {
        return getColor(code);
    }

    /** The first palette index (8..63) whose color is rgb, or -1. */
    public final int getPaletteIndex(int rgb) {
        rgb &= 0xFFFFFF;
        for (int i = FIXED; i < palette.length; i++) {
            if (palette[i] == rgb) {
                return i;
            }
        }
        return -1;
    }
}
