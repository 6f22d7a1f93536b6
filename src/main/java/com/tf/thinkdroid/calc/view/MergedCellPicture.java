package com.tf.thinkdroid.calc.view;

/** The recorded content of a merged range. */
final class MergedCellPicture extends CellPicture {

    MergedCellPicture(byte kind) {
        super(kind);
    }

    @Override
    boolean isMerged() {
        return true;
    }
}
