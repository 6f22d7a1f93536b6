package com.tf.drawing.vml.model;

import com.tf.drawing.vml.parser.VmlAttributeNames;

/**
 * The ShapeType element
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShapeType extends ShapeElement2 {
	
	/** Shape type ID */
	public int shapeTypeId;
	
	/** adjust values */
	public int[] adjustValues;
	
	/** path */
	public String path;
	
	/** lock */
	private LockElement lock2; 
	
	/**
	 * Always reports itself as a group.
	 */
	@Override
	public final boolean isGroup() {
		return true;
	}	
	
	@Override
	protected final String extraAttributes() {
		StringBuffer sb = new StringBuffer();
		sb.append("id=\"_x0000_t"+shape.getShapeType()+"\"");
		sb.append(" "+VmlAttributeNames.SHAPE_TYPE_ID+"=\""+shapeTypeId+"\"");
		StringBuffer array = new StringBuffer();
		// Zero entries are written as empty slots, so later values keep their positions:
		// {10800, 0, 5400} gives adj="10800,,5400". The array must be non-null and hold at least
		// one element.
		if (adjustValues[0] != 0) {
			array.append(""+adjustValues[0]);
		}
		for (int i = 1; i < adjustValues.length; i++) {
			array.append(",");
			if (adjustValues[i] != 0) {
				array.append(""+ adjustValues[i]);
			}
		}
		sb.append(" adj=\""+array.toString()+"\"");
		// The path is written only when it is non-null and non-empty.
		if (path != null && !"".equals(path)){
			sb.append(" path=\""+path+"\"");
		}
		return sb.toString();
	}
	
	@Override
	protected final String postAttributes() { return null; };

	@Override
	protected final String childXml() { return null; }	
	

	@Override
	public final String toString() {
		return "[ShapeType:"+super.describe()+"\nadj="+adjustValues+",path="+path+",lock="+lock2+"]";
	}	
	
	/**
	 * constructor
	 */
	protected ShapeType() {
		super(null);
	}

}
