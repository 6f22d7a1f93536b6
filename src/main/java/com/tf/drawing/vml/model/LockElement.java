/*
 * Plain holder of a shape element's lock settings; it has no export method, only a toString that
 * lists its four fields.
 */
package com.tf.drawing.vml.model;

public final class LockElement {
    public String ext; // v:ext
    public int aspectRatio; // aspectratio
    public boolean text; // text
    public boolean shapeType; // shapetype

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Lock v:ext=").append(" ").append(ext).append(" aspectratio=")
                .append(aspectRatio).append(" text=").append(text).append(" shapetype=")
                .append(shapeType).append(" ]");
        return sb.toString();
    }
}
