/*
 * Builds the three ShapeLayers of a DrawingContainer, each with its own id seed.
 */
package com.tf.write.filter.drawing;

public final class LayerSet
{

    public LayerSet(DrawingContainer drawingcontainer)
    {
        layers = new ShapeLayer[3];
        drawing = null;
        drawing = drawingcontainer;
        for(int i = 0; i < layers.length; i++)
            layers[i] = new ShapeLayer(drawing, i != 0 ? (i + 1) * 1024 + 1 : 1026);

    }

    ShapeLayer layers[];
    private DrawingContainer drawing;
}
