/*
 * Holds one drawing model: an id map, the three ShapeLayers built by LayerSet, a PictureCache
 * served as the picture table, and a root shape. The root shape comes from ShapeFactory on Dalvik
 * and is a plain DefaultShape elsewhere. Layers are read through layerAt, which tolerates bad
 * indexes, while setLayer writes the array directly. Id lookups walk the layers from 0 upward, and
 * addShape hands each shape to layer 0 or 1, which gives it its id.
 */
package com.tf.write.filter.drawing;

import com.tf.common.util.PlatformInfo;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingStyle;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.ShapeContainer;
import com.tf.write.drawing.ShapeFactory;

@Deprecated
public final class DrawingContainer
    implements DrawingModel
{

    public DrawingContainer()
    {
        idMap = new DrawingIDMap();
        layerSet = new LayerSet(this);
        pictures = new PictureCache();
        // ShapeLayer.findShape copies the format of this root shape into new shapes when asked to.
        if(PlatformInfo.isDalvik())
            defaultShape = ShapeFactory.createDefaultShape();
        else
            defaultShape = new DefaultShape();
    }

    @Override
    public final IShape getRootShape()
    {
        return defaultShape;
    }

    @Override
    public final IShape findShapeById(long id)
    {
        IShape shape = null;
        int i = 0;
        // The first layer that knows the id wins, so an id present in layers 0 and 2 resolves to
        // layer 0's shape; null slots are skipped.
        for(int j = layerSet.layers.length; i < j;)
        {
            if(layerAt(i) != null)
                shape = layerAt(i).findShapeById(id);
            if(shape != null)
                break;
            i++;
        }

        return shape;
    }

    @Override
    public final ShapeContainer getLayer(int i)
    {
        return layerAt(i);
    }

    public final void layoutAll()
    {
        // Requires every slot to hold a layer, because layerAt's result is called without a null
        // check.
        for(int i = 0; i < layerSet.layers.length; i++)
            layerAt(i).layout();

    }

    public final DrawingStyle getStyle()
    {
        return style;
    }

    public final void setLayer(int i, ShapeLayer layer)
    {
        // Writes the slot directly, so only indexes 0 to 2 are accepted; any other index throws
        // ArrayIndexOutOfBoundsException.
        layerSet.layers[i] = layer;
    }

    // Negative indices are clamped to 0; out-of-range indices yield null.
    public final ShapeLayer layerAt(int i)
    {
        int j = Math.max(0, i);
        return layerSet.layers.length > 0 && layerSet.layers.length > j ? layerSet.layers[j] : null;
    }

    /**
     * Adds a shape to the main layer (0) or the header layer (1). A known z order puts the shape
     * at that place among the shapes already there; -1 appends it.
     */
    public final void addShape(IShape shape, int zOrder, boolean mainLayer)
    {
        ShapeLayer layer = layerAt(mainLayer ? 0 : 1);
        layer.addShape(shape);
        // ShapeLayer.addShape appended the shape, so it sits at index last. With four shapes and
        // zOrder 1, it is removed from index 3 and inserted at 1, moving the others up. A zOrder
        // that is negative, or last or more, leaves it at the end.
        int last = layer.getShapes().size() - 1;
        if(zOrder >= 0 && zOrder < last)
            layer.getShapes().insert(zOrder, layer.getShapes().removeAt(last));
    }

    private DrawingStyle style;
    private DefaultShape defaultShape;
    @Override
    public PictureTable getPictureTable()
    {
        return  pictures;
    }
    private DrawingIDMap idMap;
    @Override
    public DrawingIDMap getIdMap()
    {
        return idMap;
    }
    private LayerSet layerSet;
    /**
     * The same object that getPictureTable returns.
     */
    public PictureCache pictures;
}
