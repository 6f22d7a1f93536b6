/*
 * Extends MSOColor with a group of DrawingML color operations that runs after the base class
 * resolves a color. Each toColor variant asks the superclass for the plain color, wraps it in
 * ColorComponents, applies the group to it and converts it back. A color built with the
 * no-argument constructor gets type -1, so mergeWith can later take type and value from another
 * color while keeping its own operations.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.color.operations.ColorComponents;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.color.operations.IColorOperation;

import java.awt.Color;
import java.util.List;

/**
 * MSOColor with DrawingML color operations.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class DrawingMLMSOColor extends MSOColor {
	
	/**
	 * Starts empty, so a color made from an MSOColor or a packed int applies no operations until
	 * some are added.
	 */
	private GroupColorOperation colorOperation = new GroupColorOperation();
	
	public DrawingMLMSOColor(MSOColor color) {
		super(color);
	}
	
	public DrawingMLMSOColor(Color color) {
		super(color);
		
		// set the alpha value
		if (color.getAlpha() != 255) {
			// A non-opaque AWT color keeps its alpha as an operation on a 0..1 scale; for example,
			// alpha 128 gives 128/255 ≈ 0.502.
			this.addColorOperation(ColorOperations.createAlphaSet((float)color.getAlpha()/255));
		}
	}
	
	public DrawingMLMSOColor(int packedColor) {
		super(packedColor);
	}

	public DrawingMLMSOColor() {
		this(0);
		type = -1;
	}
	
	public final DrawingMLMSOColor mergeWith(DrawingMLMSOColor backColor) {
		// For a type -1 color, backColor's operations are added first and this color's own
		// operations after them, so this color's adjustments run last on the borrowed base color.
		if (this.type == -1) {
			DrawingMLMSOColor res = this.copy2();
			res.type = backColor.type;
			res.value = backColor.value;
			
			GroupColorOperation merged = new GroupColorOperation();
			for (IColorOperation op : (List<IColorOperation>) backColor.colorOperation.getOperations()) {
				merged.add(op);
			}
			for (IColorOperation op : (List<IColorOperation>) this.colorOperation.getOperations()) {
				merged.add(op);
			}
			res.colorOperation = merged;
			return res;

		} else {
			return this.copy2();
		}
	}
	
	@Override
	public final Color toColor(IShape shape) {
		ColorComponents prep = new ColorComponents(super.toColor(shape));
		colorOperation.apply(prep);
		return prep.toColor();
	}
	
	@Override
	public final Color toColorWithAlpha(IShape shape, int alpha) {
		ColorComponents prep = new ColorComponents(super.toColorWithAlpha(shape, alpha));
		colorOperation.apply(prep);
		return prep.toColor();
	}
	
	@Override
	public final Color toColorWithPalette(ShapeContainer shapeContainer, int color) {
		ColorComponents prep = new ColorComponents(super.toColorWithPalette(shapeContainer, color));
		colorOperation.apply(prep);
		return prep.toColor();
	}
	
	public final void addColorOperation(GroupColorOperation operation) {
		colorOperation.add(operation);
	}
	
	@Override
    public final MSOColor copy() {
        return copy2();
    }
	
	public final void setColorOperation(GroupColorOperation colorOperation) {
		this.colorOperation = colorOperation;
	}
	
	public final GroupColorOperation getColorOperation() {
		return colorOperation.copyGroup();
	}
	
	@Override
	public Object clone() {
		return copy2();
	}
	
	public final DrawingMLMSOColor copy2() {
		// Built from packed 0 and then overwritten, so the result has this color's type and value
		// and a group taken from copyGroup rather than the shared field.
		DrawingMLMSOColor newObj = new DrawingMLMSOColor(0);
		newObj.type = this.type;
		newObj.value = this.value;
		newObj.colorOperation = this.colorOperation.copyGroup();
		
		return newObj;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DrawingMLMSOColor) {
			DrawingMLMSOColor other = (DrawingMLMSOColor)obj;
			return (this.getPacked() == other.getPacked() && this.colorOperation.equals((other).colorOperation));
		}
		return false;
	}
}
