package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * Maps DrawingML pattern fill presets (ST_PresetPatternVal) to pattern indexes, in the order of
 * the preset list.
 */
public final class PatternPresetConverter {

    private static final String[] PRESETS = {
        "pct5", "pct10", "pct20", "pct25", "pct30", "pct40", "pct50", "pct60", "pct70", "pct75",
        "pct80", "pct90", "horz", "vert", "ltHorz", "ltVert", "dkHorz", "dkVert", "narHorz",
        "narVert", "dashHorz", "dashVert", "cross", "dnDiag", "upDiag", "ltDnDiag", "ltUpDiag",
        "dkDnDiag", "dkUpDiag", "wdDnDiag", "wdUpDiag", "dashDnDiag", "dashUpDiag", "diagCross",
        "smCheck", "lgCheck", "smGrid", "lgGrid", "dotGrid", "smConfetti", "lgConfetti",
        "horzBrick", "diagBrick", "solidDmnd", "openDmnd", "dotDmnd", "plaid", "sphere", "weave",
        "divot", "shingle", "wave", "trellis", "zigZag" };

    private PatternPresetConverter() {
    }

    /** The index of the preset; 0 (pct5) for an unknown name. */
    public static byte toPatternIndex(String prst) {
        for (int i = 0; i < PRESETS.length; i++) {
            if (PRESETS[i].equals(prst)) {
                return (byte) i;
            }
        }
        return 0;
    }
}
