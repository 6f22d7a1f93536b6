/*
 * Describes one drawing item by its VML text box, alt text, shape and index; withIndex returns an
 * element for the given index.
 */
package com.tf.write.filter.drawing;

import com.tf.drawing.IShape;
import com.tf.write.filter.xmlmodel.vml.TextBox;

public interface DrawingElement
{
    public abstract TextBox getVmlShape();

    public abstract String getAltText();

    public abstract IShape getShape();

    public abstract int getIndex();

    public abstract DrawingElement withIndex(int i);
}
