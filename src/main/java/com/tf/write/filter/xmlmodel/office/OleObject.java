/*
 * Describes an OLE object and writes it as an o:OLEObject element. Each non-null field becomes an
 * attribute, and an optional o:WordFieldCodes child follows them. Through NamedValue its name is
 * the shape ID, so getName reads shapeId and setName replaces it.
 */
package com.tf.write.filter.xmlmodel.office;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.NamedValue;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

/**
 * Writes an o:OLEObject element.
 */
public final class OleObject implements NamedValue {
	/**
	 * Defaults to "Embed", so the Type attribute appears unless a caller sets this field to null.
	 */
	public String type = "Embed"; //$NON-NLS-1$

	public String progId;

	public String shapeId;

	public String drawAspect;

	public String objectId;

	public String wordFieldCodes;

	/*-----------------------------------------------------------------------------*/
	@Override
	public final String getName(){
		return this.shapeId;
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final void write(DocumentContext dc, TagTrackingSerializer dest){
		dest.beginTag("o:OLEObject"); //$NON-NLS-1$
		if(type != null){
			dest.attributeWithoutNamespace("Type", this.type); //$NON-NLS-1$
		}

		if(progId != null){
			dest.attributeWithoutNamespace("ProgId", this.progId); //$NON-NLS-1$
		}

		if(shapeId != null){
			dest.attributeWithoutNamespace("ShapeID", this.shapeId); //$NON-NLS-1$
		}

		if(drawAspect != null){
			dest.attributeWithoutNamespace("DrawAspect", this.drawAspect); //$NON-NLS-1$
		}

		if(objectId != null){
			dest.attributeWithoutNamespace("ObjectID", this.objectId); //$NON-NLS-1$
		}

		// The child element comes after all the attributes, while o:OLEObject is still the open
		// tag.
		if(wordFieldCodes != null){
			dest.beginTag("o:WordFieldCodes"); //$NON-NLS-1$
			dest.writeText(this.wordFieldCodes);
			dest.closeLastTag();
		}

		dest.closeLastTag();
	}

	/*-----------------------------------------------------------------------------*/
	@Override
	public final void setName(String name){
		shapeId = name;
	}
}
