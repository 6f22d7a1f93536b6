package com.tf.show.doc.drawingmodel;

/** The places of placeholders in the slide layouts. */
public enum PlaceholderBoundsTemplate {
    TITLE, CENTER_TITLE, SUBTITLE, BODY, BIG_OBJECT, DATE, FOOTER, SLIDE_NUMBER,
    LEFT_COLUMN, RIGHT_COLUMN, TOP_ROW, BOTTOM_ROW, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
    VERTICAL_TITLE, VERTICAL_BODY, VERTICAL_BODY_TOP, VERTICAL_BODY_BOTTOM
}
