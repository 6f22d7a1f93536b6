/*
 * Serves as one shape layer of a drawing model, holding the owning model, a shape range, a solver
 * container and a color scheme built on first use. Shapes made by findShape take ids from getId,
 * which rescans the range through getType so that each new id is above both the stored counter and
 * every id in the range at that moment. Lookups by id walk the same range linearly.
 */
package com.tf.write.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.Format;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.util.ColorSchemeUtil;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * {@link ShapeContainer} 의 개별 implementation. 
 * 
 */
public final class DrawingContainer implements ShapeContainer {
    private DrawingModel drawingModel;
    private ShapeRange shapeRange;
    private SolverContainer solverContainer;
    private ColorScheme colorScheme;
    /**
     * Counter behind getId: it holds the last id handed out or the starting value, and getType
     * treats it as a floor for the highest id in use.
     */
    private int lastShapeId;

    /**
     * DrawingModel 을 주어 DrawingContainer 객체를 생성한다.
     * 
     * @param model
     */
    public DrawingContainer(DrawingModel model) {
        this.drawingModel = model;
        this.shapeRange = new ShapeRange();
        this.solverContainer = new SolverContainer();
        // With this default floor and no shapes in the range, the first getId call returns 0x401.
        this.lastShapeId = 0x400;
    }

    /**
     * 시작 도형 아이디로 DrawingContainer 객체를 생성한다.
     * 
     * @param drawModel
     * @param id
     */
    public DrawingContainer(DrawingModel drawModel, int id) {
        this(drawModel);

        // Replaces the default floor set by the delegated constructor, so ids from this layer
        // start at id + 1.
        this.lastShapeId = id;
    }

    /**
     * 아무것도 하지 않는다.
     */
    public final void addShape(IShape shape) {
    }

    public final Color colorAt(int colorEntry) {
        // The default scheme is built on the first call and kept, so later calls reuse it.
        if (this.colorScheme == null) {
            this.colorScheme = ColorSchemeUtil.createDefaultColorScheme();
        }

        return this.colorScheme.getAwtColor(colorEntry);
    }

    /**
     * 사각형 영역 안의 도형 검색은 지원하지 않으며 항상 <code>null</code> 을 돌려준다.
     *  
     */
    public final Bounds findShapesInRect(Rectangle rect) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.drawing.ShapeContainer#findShape(int, boolean, boolean)
     */
    @Override
    public final IShape findShape(int shapeType, boolean newId, boolean newFormat) {
        // Builds a new shape rather than searching. It optionally takes a fresh id and the entries
        // of the model's root shape format, then sets the given type and ties the shape to this
        // container.
        AutoShape newShape = new AutoShape();
        if (newId) {
            newShape.setShapeID(getId());
        }

        if (newFormat) {
            // The root shape's copy is cast to Format, and its entries are merged into the new
            // shape.
            newShape.putAllFrom((Format) drawingModel.getRootShape().copy());
        }
        newShape.setShapeType(shapeType);
        newShape.setContainer(this);

        return newShape;
    }

    /**
     * ID 로 형태를 내오기 위한 메서드로, 올바른 ID 를 넘겨 줄 경우 형태를 찾아서 내 준다.
     * 
     */
    @Override
    public final IShape findShapeById(long shapeId) {
        IShape shape = null;

        int count = shapeRange.size();
        // The scan is linear and the first shape with a matching id wins. shape is reset to null
        // on each miss, so a miss over the whole range returns null.
        for (int i = 0; i < count; ++i) {
            shape = shapeRange.takeAt(i);
            if (shape.getShapeID() == shapeId) {
                break;
            }

            shape = null;
        }

        return shape;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.drawing.ShapeContainer#getPage()
     */
    @Override
    public final DrawingModel getPage() {
        return drawingModel;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.drawing.ShapeContainer#getParentShape()
     */
    @Override
    public final IShape getParentShape() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.drawing.ShapeContainer#getShapes()
     */
    @Override
    public final ShapeList getShapes() {
        return shapeRange;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.drawing.ShapeContainer#getSolverContainer()
     */
    @Override
    public final SolverContainer getSolverContainer() {
        return this.solverContainer;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.drawing.ShapeContainer#getId()
     */
    @Override
    public final long getId() {
        // Raises the counter to the highest id in use, then increments it. For example, counter
        // 0x400 with shapes 0x401 and 0x405 gives 0x406, which is stored for the next call.
        lastShapeId = getType();
        return ++lastShapeId;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.drawing.ShapeContainer#getType()
     */
    @Override
    public final int getType() {
        // Returns the larger of the counter and the highest shape id in the range. With an empty
        // range it returns the counter unchanged.
        int lastId = lastShapeId;
        int size = shapeRange.size();
        for (int i = 0; i < size; ++i) {
            IShape shape = shapeRange.takeAt(i);
            if (shape.getShapeID() > lastId) {
                lastId = (int) shape.getShapeID();
            }
        }

        return lastId;
    }
}
