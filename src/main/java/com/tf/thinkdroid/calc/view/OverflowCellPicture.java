package com.tf.thinkdroid.calc.view;

/** A recorded cell whose text spills over the empty cells beside it. */
final class OverflowCellPicture extends CellPicture {

    OverflowCellPicture(byte kind) {
        super(kind);
    }

    @Override
    boolean isOverflow() {
        return true;
    }
}
