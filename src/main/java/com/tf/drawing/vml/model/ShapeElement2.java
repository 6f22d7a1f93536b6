/*
 * Base for VML shape elements. It turns a drawing shape's fill, line, transparent-color and image
 * settings into attribute values and child nodes, then writes them out as one VML element. The
 * constructor stores attribute values in properties and appends child nodes through addElement,
 * and the order of those calls is the order the children appear in toXml. toXml joins the core
 * attributes, the non-default entries of properties, the overlap flags and three subclass hooks
 * into the start tag, then writes the children and the end tag. getLine, getFill and getImageData
 * each return the first child of their type, or null.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The class VML shape in serialized VML mode
 *
 */
public abstract class ShapeElement2 extends ShapeElement {
	
	protected VmlTag tagName; 
	
	/** extra properties */
	protected ShapeAttributes properties = new ShapeAttributes();
	
	/** Child elements */
	public VmlNode[] elements;
	
	public ShapeElement2(IShape shape) {
		super(shape);
	 	
		// filled
		properties.setFill(this.shape.getBooleanProperty(IShape.primaryKey8));
		
		// fill color
		FillFormat fill = this.shape.getFillFormat();
		// Opacity is copied even when the fill is disabled below.
		if (fill.isDefined(FillFormat.doubleKeyOne)) {
			properties.opacity = fill.getOpacity();
		}
		// A disabled fill overrides the filled flag read above, so the element gets filled="false"
		// and no fill child.
		if(fill.isFillEnabled()){
			if (fill.isDefined(FillFormat.colorKey)) {
				properties.fillColor = fill.getColor().toColor(this.shape);
			}
			this.addElement(new FillElement(this.shape));
			
		} else {
			properties.setFill(false);
		}
		
		// stroke color
		LineFormat line = this.shape.getLineFormat();
		// An invisible line gives stroked="false" and no stroke child.
		if(line.getVisible()){
			if (line.isDefined(LineFormat.color)) {
				properties.strokeColor = line.getColor().toColor(this.shape);
			}
			if (line.isDefined(LineFormat.transparency)) {
				properties.strokeWeight = line.getTransparency();
			}
			this.addElement(new Stroke(this.shape));
		} else {
			properties.stroke = false;
		}
		
		BlipFormat blip = this.shape.getBlipFormat();
		// chromakey is set only when the transparent color differs from the format's default
		// value.
		if (blip.isDefined_ObjectProperty(BlipFormat.transparentColorKey)){
			Object value = blip.getObjectDefaultValue(BlipFormat.transparentColorKey);
			if (!value.equals(this.shape.getBlipFormat().getTransparentColor())) {
				properties.chromakey = blip.getTransparentColor();
			}
		}
		
		// Shape type definitions get no shadow or formula children.
		if (!(this instanceof ShapeType)) {
			this.addElement(new Shadow(shape));
			this.addElement(new FormulaElement(shape));
		}

		// Image data is added for shape type 75, or when the fill's getBlipIndex() is positive,
		// whether or not the fill is enabled.
		if(shape.getShapeType() == 75 || shape.getFillFormat().getBlipIndex() > 0){
			this.addElement(new ImageDataElement(shape));
		}
	}

	protected abstract String extraAttributes();
	
	protected abstract String postAttributes();

	protected abstract String childXml();
	
	@Override
	public String toXml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<"+tagName);
		sb.append(getCoreAttrs().toAttributeString());
		ShapeAttributes attrs = this.properties;
		StringBuffer extra = new StringBuffer();
		// Locale.US keeps a dot as the decimal separator whatever the platform locale, so a weight
		// of 1.5 is written as strokeweight="1.5pt".
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
		if (attrs.chromakey != null) {
			extra.append(" chromakey=\""+attrs.chromakey+"\"");
		}
		if (attrs.stroke != null) {
			extra.append(" stroked=\""+attrs.stroke+"\"");
		}
		// Values equal to black stroke, 0.75pt weight and white fill are left out. Stroke, fill,
		// print and chromakey are written only when they are non-null.
		if (Color.BLACK.getRGB() != attrs.strokeColor.getRGB()) {
			extra.append(" strokecolor=\""+VmlColor.format(attrs.strokeColor)+"\"");
		}
		if (attrs.strokeWeight.doubleValue() != 0.75) {
			extra.append(" strokeweight=\""+numberFormat.format(attrs.strokeWeight)+"pt\"");
		}
		if (attrs.fill != null) {
			extra.append(" filled=\""+attrs.fill+"\"");
		}
		if (Color.white.getRGB() != attrs.fillColor.getRGB()) {
			extra.append(" fillcolor=\""+VmlColor.format(attrs.fillColor)+"\"");
		}
		if (attrs.print != null) {
			extra.append(" print=\""+attrs.print+"\"");
		}
		sb.append(extra.toString());
		if (!allowOverlap){
			sb.append(" o:allowoverlap=\"f\"");
		}
		if (!allowInCell){
			sb.append(" o:allowincell=\"f\"");
		}
		
		// Subclass attributes come after the shared ones, and a null result from a hook adds
		// nothing. Each hook is called twice here, once for the null check and once for the value.
		if (extraAttributes() != null){
			sb.append(" "+extraAttributes());
		}

		if (postAttributes() != null) {
			sb.append(" "+postAttributes());
		}
		sb.append(">");
		VmlNode[] children = elements;
		// Children are written in the order the constructor added them, and a child that renders
		// as null is skipped.
		for (int i = 0; i < children.length; i++) {
			String child = children[i].toVmlString();
			if (child != null) {
				sb.append(""+child);
			}
		}
		if (childXml() != null) {
			sb.append(childXml());
		}
		sb.append("</"+tagName+">");
		return sb.toString();
	}

	@Override
	protected final String describe() {
		StringBuffer sb = new StringBuffer(super.describe()+"\n");
		sb.append(properties+"\n");
		sb.append("ShapeElement................\n");
		if (elements == null){
			sb = sb.append("null");
		} else {
			for (int i = 0; i < elements.length; i++) {
				sb = sb.append(i+" = "+elements[i]+"\n");
			}
		}
		sb.append("............................");
		return sb.toString();
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "[ShapeObject:"+describe()+"]";
	}
	
	
	/**
	 * Returns the first Stroke child found by a linear scan, or null when there are no children or
	 * no stroke child.
	 */
	public final Stroke getLine() {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] instanceof Stroke) {
					return (Stroke)elements[i];
				}
			}
		}
		return null;
	}
	
	public final FillElement getFill() {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] instanceof FillElement) {
					return (FillElement)elements[i];
				}
			}
		}
		return null;
	}
	
	public final ImageDataElement getImageData() {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] instanceof ImageDataElement) {
					return (ImageDataElement)elements[i];
				}
			}
		}
		return null;
	}		
	
	/**
	 * add shape element to this shape 
	 * @param vmlElement the element to add; ignored if null
	 */
	private void addElement(VmlNode vmlElement){
		// Each call grows the array by exactly one slot and copies the existing entries. Insertion
		// order is kept and the array never has empty slots.
		if (vmlElement != null){
			if(elements == null){
				elements = new VmlNode[1];
				elements[0] = vmlElement;
			} else {
				VmlNode[] temp = new VmlNode[elements.length + 1];
				System.arraycopy(elements, 0, temp, 0, elements.length);
				temp[elements.length] = vmlElement;
				elements = temp;
			}
		}
	}
}
