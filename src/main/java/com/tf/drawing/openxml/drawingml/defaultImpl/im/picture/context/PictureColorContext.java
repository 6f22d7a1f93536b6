package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorComponents;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;

import java.util.List;

/**
 * Holds a MSOColor and the color operations to apply to it.
 * 
 */
public final class PictureColorContext {

    /** The base color. */
    public MSOColor color = null;

    /** The color operations to apply. */
    private GroupColorOperation operations = new GroupColorOperation();

    /** The separated alpha operations. */
    private GroupColorOperation alphaOperations = new GroupColorOperation();

    /**
     * Returns a DrawingMLMSOColor which has a MSOColor and a color operation.
     * 
     * @return the drawing mlmso color
     */
    /** The same as toDrawingMLMSOColor. */
    public final DrawingMLMSOColor build() {
        return toDrawingMLMSOColor();
    }

    public final DrawingMLMSOColor toDrawingMLMSOColor() {
        DrawingMLMSOColor drawingMLMSOColor;

        // apply a color into the DrawingMLMSOColor
        if (color != null) {
            drawingMLMSOColor = new DrawingMLMSOColor(color);
        } else {
            drawingMLMSOColor = new DrawingMLMSOColor();
        }

        // set the color operation to the DrawingMLMSOColor
        drawingMLMSOColor.setColorOperation(operations.copyGroup());
        return drawingMLMSOColor;
    }

    /**
     * Adds a color operation.
     * 
     * @param group the color operation group.
     */
    public final void addOperation(GroupColorOperation group) {
        operations.add(group);
    }

    /**
     * Merges the color and the color operation.
     * 
     * @param parent the picture color context
     */
    public final void merge(PictureColorContext parent) {
        // This context's own color wins. The parent's color is used only when none is set here.
        if (color == null) {
            color = parent.color;
        }

        // Parent operations are appended after this context's own. The same operation objects are
        // shared, not copied.
        for (IColorOperation operation : (List<IColorOperation>) parent.operations.getOperations()) {
            operations.add(operation);
        }

        for (IColorOperation operation : (List<IColorOperation>) parent.alphaOperations.getOperations()) {
            alphaOperations.add(operation);
        }
    }

    /**
     * Gets the alpha value from applying the alpha operations to a temporary ColorComponents
     * whose color values are 0.0F and whose alpha is 1.0F.
     * 
     * @return the resulting alpha between 0 and 255
     */
    public final int getAlpha() {
        // Starts from full opacity, so with no alpha operations the result is 255. An alpha of 0.5
        // gives 127.5, truncated to 127.
        ColorComponents component = new ColorComponents(0.0F, 0.0F, 0.0F, 1.0F);
        alphaOperations.apply(component);

        return (int) (component.alpha * 255.0F);
    }

    /**
     * Adds an alpha color operation.
     * 
     * @param op the color operation group
     */
    public final void addAlphaOperation(GroupColorOperation op) {
        alphaOperations.add(op);
    }

    /**
     * Returns a DrawingMLMSOColor with the color operations and copies of the alpha operations.
     * 
     * @return the drawing mlmso color
     */
    public final DrawingMLMSOColor toDrawingMLMSOColorWithAlpha() {
        DrawingMLMSOColor drawingMLMSOColor;

        if (color != null) {
            drawingMLMSOColor = new DrawingMLMSOColor(color);
        } else {
            drawingMLMSOColor = new DrawingMLMSOColor();
        }

        GroupColorOperation newGroup = operations.copyGroup();

        // Alpha operations follow the color operations in the new group. Each is added as
        // operation.copy(), so the built color does not hold this context's operation objects.
        for (final IColorOperation operation : (List<IColorOperation>) alphaOperations.getOperations()) {
            newGroup.add(operation.copy());
        }

        // set the color operation to the DrawingMLMSOColor
        drawingMLMSOColor.setColorOperation(newGroup);
        return drawingMLMSOColor;
    }

    /** Adds a color transform; the same as addOperation. */
    public final void addColorOperation(GroupColorOperation group) {
        addOperation(group);
    }

    public final void addTransform(GroupColorOperation group) {
        addOperation(group);
    }

    /** Adds an alpha transform; the same as addAlphaOperation. */
    public final void addAlphaTransform(GroupColorOperation op) {
        addAlphaOperation(op);
    }

    /** Takes the color and transforms of another context; the same as merge. */
    public final void applyColorTransform(PictureColorContext other) {
        merge(other);
    }

    public final void setContext(PictureColorContext other) {
        merge(other);
    }

    public final void setPictureContext(PictureColorContext other) {
        merge(other);
    }

    public final void setColor(PictureColorContext other) {
        merge(other);
    }

    public final void addColor(Object other) {
        merge((PictureColorContext) other);
    }

    /** The color with its color and alpha transforms; the same as toDrawingMLMSOColorWithAlpha. */
    public final DrawingMLMSOColor getColor() {
        return toDrawingMLMSOColorWithAlpha();
    }

    public final DrawingMLMSOColor getFillColor() {
        return toDrawingMLMSOColorWithAlpha();
    }

    public final DrawingMLMSOColor getPacked() {
        return toDrawingMLMSOColorWithAlpha();
    }

    public final DrawingMLMSOColor getPackedColor() {
        return toDrawingMLMSOColorWithAlpha();
    }

    /** The color with its color transforms; the same as toDrawingMLMSOColor. */
    public final DrawingMLMSOColor toColor() {
        return toDrawingMLMSOColor();
    }

    /** The color with its transforms; the same as toDrawingMLMSOColorWithAlpha. */
    public final DrawingMLMSOColor toMSOColor() {
        return toDrawingMLMSOColorWithAlpha();
    }

    public final DrawingMLMSOColor getGradientColor() {
        return toDrawingMLMSOColorWithAlpha();
    }
}
