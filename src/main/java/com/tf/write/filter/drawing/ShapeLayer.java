/*
 * Keeps the ordered shapes of one layer in a ShapeRange and hands out shape ids. The first id
 * request scans the shapes once and raises nextId to the highest id found; each getId then
 * increments nextId and returns it. layout turns each top-level shape's rectangle into fresh
 * bounds objects, recursing into group children so they get bounds relative to their parent. The
 * color scheme and solver container are created on first use.
 */
package com.tf.write.filter.drawing;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.util.BoundsUtil;
import com.tf.drawing.util.ColorSchemeUtil;
import com.tf.drawing.util.TransformUtil;

import java.awt.Color;
import java.awt.Rectangle;

@Deprecated
public final class ShapeLayer
    implements ShapeContainer
{

    /**
     * With the default seed and no shapes holding higher ids, the first id handed out is 1025.
     */
    public ShapeLayer(DrawingContainer drawingcontainer)
    {
        shapes = new ShapeRange();
        maxIdKnown = false;
        drawing = drawingcontainer;
        nextId = 1024L;
    }

    /**
     * idSeed is one below the first id handed out, so seed 1026 with no higher shape ids gives
     * 1027 first.
     */
    public ShapeLayer(DrawingContainer drawingcontainer, int idSeed)
    {
        shapes = new ShapeRange();
        maxIdKnown = false;
        drawing = drawingcontainer;
        nextId = idSeed;
    }

    /**
     * Top-level shapes, where parentRectangle is null, get absolute RectangularBounds. Group
     * children get ChildBounds relative to their parent's rectangle, computed recursively.
     */
    private void applyBounds(IShape shape, Rectangle rectangle, Rectangle parentRectangle)
    {
        double rotation = shape.getRotation();
        // Works on a copy so that rotating it cannot change the rectangle the caller passed in.
        rectangle = new Rectangle(rectangle);
        if(TransformUtil.isVerticalAngle(rotation))
            TransformUtil.rotateRectangle(rectangle);
        if(shape instanceof GroupShape)
        {
            GroupShape group = (GroupShape)shape;
            ShapeRange children = group.getChildren();
            for(int j = 0; j < children.size(); j++)
            {
                IShape child = children.takeAt(j);
                // Each child's bounds must be ChildBounds or the cast throws. The child's
                // rectangle is mapped into this shape's possibly rotated rectangle and recursed
                // with that rectangle as parent.
                applyBounds(child, ((ChildBounds)child.getBounds()).convertRectangle(rectangle), rectangle);
            }

        }
        if(parentRectangle == null)
        {
            shape.setBounds(new RectangularBounds(rectangle));
        } else
        {
            shape.setBounds(new ChildBounds(BoundsUtil.relativeBounds(parentRectangle, rectangle)));
        }
    }

    /**
     * Runs only once and raises nextId to the largest shape id in the layer. With seed 1026 and
     * shapes holding 1030 and 1028, nextId becomes 1030 and the next getId returns 1031.
     */
    private void syncNextId()
    {
        if(!maxIdKnown)
        {
            // A value written to nextId before the first sync acts as a floor, because the scan
            // only raises it.
            int i = (int)nextId;
            int j = 0;
            for(int k = shapes.size(); j < k;)
            {
                IShape shape = shapes.takeAt(j);
                if(shape.getShapeID() > i)
                    i = (int)shape.getShapeID();
                j++;
            }

            nextId = i;
            maxIdKnown = true;
        }
    }

    /**
     * Builds a new AutoShape of the given type without adding it to the layer. assignId asks for a
     * fresh id, and copyDefaultFormat copies the root shape's default format.
     */
    @Override
    public final IShape findShape(int shapeType, boolean assignId, boolean copyDefaultFormat)
    {
        AutoShape autoshape = new AutoShape();
        if(assignId)
            autoshape.setShapeID(getId());
        if(copyDefaultFormat)
            autoshape.putAllFrom((Format)((DrawingModel)drawing).getRootShape().copy());
        autoshape.setShapeType(shapeType);
        // The shape can reach this layer but is not in the list. Adding it with addShape also
        // replaces any id given here with a new one.
        autoshape.setContainer(this);
        return autoshape;
    }

    @Override
    public final IShape findShapeById(long id)
    {
        // Linear scan in list order that skips null entries and returns the first match, or null.
        int i = 0;
        IShape shape;
        for(int j = shapes.size(); i < j; i++)
        {
            shape = shapes.takeAt(i);
            if(shape != null && shape.getShapeID() == id)
                return shape;
        }

        return null;
    }

    public final ShapeSelection findShapesInRect(Rectangle rectangle)
    {
        return null;
    }

    /**
     * Every top-level shape must hold RectangularBounds or the cast throws ClassCastException.
     * Shapes without a position in their extra format are then moved to x and y 0.
     */
    public final void layout()
    {
        int i = 0;
        for(int j = shapes.size(); i < j; i++)
        {
            IShape shape = shapes.takeAt(i);
            RectangularBounds bounds = (RectangularBounds)shape.getBounds();
            applyBounds(shape, bounds.getBounds(), null);
            if(!shape.getExtraFormat().hasPosition())
            {
                // Read again because applyBounds installed a new bounds object on the shape.
                RectangularBounds position = (RectangularBounds)shape.getBounds();
                position.setX(0);
                position.setY(0);
            }
        }

    }

    /**
     * Only stores the shape that getParentShape returns.
     */
    public final void setParentShape(IShape shape)
    {
        currentShape = shape;
    }

    /**
     * The default color scheme is built on the first call and reused after that.
     */
    public final Color colorAt(int i)
    {
        if(colorScheme == null)
            colorScheme = ColorSchemeUtil.createDefaultColorScheme();
        return colorScheme.getAwtColor(i);
    }

    /**
     * Always overwrites the shape's id with a new one before appending it, so ids set earlier are
     * replaced.
     */
    public final void addShape(IShape shape)
    {
        shape.setShapeID(getId());
        shapes.add(shape);
    }

    @Override
    public final DrawingModel getPage()
    {
        return drawing;
    }

    @Override
    public final IShape getParentShape()
    {
        return currentShape;
    }

    @Override
    public final ShapeList getShapes()
    {
        return shapes;
    }

    /**
     * Created on the first request and reused after that.
     */
    @Override
    public final SolverContainer getSolverContainer()
    {
        if(solver == null)
            solver = new SolverContainer();
        return solver;
    }

    /**
     * Increments before returning, so nextId always equals the last id handed out.
     */
    @Override
    public final long getId()
    {
        syncNextId();
        nextId++;
        return nextId;
    }

    /**
     * Returns the last id handed out, or the synced seed, without using up an id; the long is
     * narrowed to int.
     */
    @Override
    public final int getType()
    {
        syncNextId();
        return (int)nextId;
    }

    protected SolverContainer solver;
    protected ColorScheme colorScheme;
    DrawingContainer drawing;
    /**
     * Public and writable: it acts as a floor for the first sync, and after that it is used
     * exactly as written.
     */
    public long nextId;
    protected ShapeRange shapes;
    /**
     * Set once by syncNextId and never cleared.
     */
    private boolean maxIdKnown;
    private IShape currentShape;
}
