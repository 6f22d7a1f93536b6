package com.tf.thinkdroid.show.text;

/**
 * Where and how a run's underline is drawn: position and size in unzoomed pixels, the underline
 * type and colour, and the text effect it repeats.
 */
final class UnderlineSpec {
    float x;
    float y;
    float width;
    float thickness;
    int type;
    int color;
    UnderlinePainter.ShadowType shadowType = UnderlinePainter.ShadowType.none;
}
