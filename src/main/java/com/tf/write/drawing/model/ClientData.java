/*
 * Holds the click and hover hyperlink data of a shape as six public strings, and any of them may
 * be null.
 */
package com.tf.write.drawing.model;

/**
 * Hyperlinks of a drawing shape (a:hlinkClick, a:hlinkHover): relationship id, target and name.
 */
public final class ClientData implements com.tf.drawing.ClientData {
    public String hlinkClickId;
    public String hlinkClickValue;
    public String hlinkClickName;
    public String hlinkHoverId;
    public String hlinkHoverValue;
    public String hlinkHoverName;

    /**
     * Copies all six fields into a new instance. Strings are immutable, so neither copy can change
     * what the other reads.
     */
    @Override
    public Object clone() {
        ClientData copy = new ClientData();
        copy.hlinkClickId = hlinkClickId;
        copy.hlinkClickValue = hlinkClickValue;
        copy.hlinkClickName = hlinkClickName;
        copy.hlinkHoverId = hlinkHoverId;
        copy.hlinkHoverValue = hlinkHoverValue;
        copy.hlinkHoverName = hlinkHoverName;
        return copy;
    }
}
