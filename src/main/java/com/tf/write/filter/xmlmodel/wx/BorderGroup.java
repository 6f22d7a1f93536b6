/*
 * Holds four WxTag children for the top, left, bottom and right sides of a paragraph border and
 * writes them inside one wx:borders element. The getters return the held tags themselves, so
 * callers change each side in place rather than replacing it.
 */
package com.tf.write.filter.xmlmodel.wx;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.WxTag;

/**
 * wx:borders of a paragraph: the four sides as wx:top, wx:left, wx:bottom and wx:right.
 */
public final class BorderGroup implements XmlWriter {
    private final WxTag top = new WxTag("top");
    private final WxTag left = new WxTag("left");
    private final WxTag bottom = new WxTag("bottom");
    private final WxTag right = new WxTag("right");

    public final WxTag getTop() {
        return top;
    }

    public final WxTag getLeft() {
        return left;
    }

    public final WxTag getBottom() {
        return bottom;
    }

    public final WxTag getRight() {
        return right;
    }

    public final void write(DocumentContext context, TagTrackingSerializer serializer) {
        serializer.beginTag("wx:borders");
        // The sides are always written in this fixed order: top, left, bottom, right.
        top.write(context, serializer);
        left.write(context, serializer);
        bottom.write(context, serializer);
        right.write(context, serializer);
        serializer.closeLastTag();
    }
}
