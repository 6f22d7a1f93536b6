/*
 * Extends the page border set with inside-horizontal and inside-vertical borders for a
 * w:tblBorders element. The two inner borders are created lazily by their getters, guarded by bits
 * 0x10 and 0x20 of the inherited flags, while the IfSet getters and isEmpty read the fields
 * without creating anything. clearSharedBorders drops borders equal to a parent's so only
 * differing ones remain, and write emits the inherited borders before the inside ones.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

public final class TableBorders extends PageBorderSet {

	public static TableBorders DEFAULT;
	static{
		// A shared instance with all six borders created by initAll.
		DEFAULT = new TableBorders();
		DEFAULT.initAll();
	}

	protected Border insideH;
	protected Border insideV;

	public TableBorders() {
		insideH = null;
		insideV = null;
	}

	@Override
	public final void setAll(int style) {
		// Borders not yet created are skipped, so setAll never creates one.
		if (top != null) {
		    top.setStyle(style);
		}
		if (bottom != null) {
		    bottom.setStyle(style);
		}
		if (left != null) {
		    left.setStyle(style);
		}
		if (right != null) {
		    right.setStyle(style);
		}
		if (insideH != null) {
		    insideH.setStyle(style);
		}
		if (insideV != null) {
		    insideV.setStyle(style);
		}
	}

	/**
	 * parentBorders must be non-null; a border is cleared only when both sides have it and equals
	 * reports a match.
	 */
	public final void clearSharedBorders(TableBorders parentBorders) {
		if (top != null && parentBorders.top != null) {
			if (top.equals(parentBorders.top)) {
				top = null;
			}
		}
		if (left != null && parentBorders.left != null) {
			if (left.equals(parentBorders.left)) {
				left = null;
			}
		}
		if (bottom != null && parentBorders.bottom != null) {
			if (bottom.equals(parentBorders.bottom)) {
				bottom = null;
			}
		}
		if (right != null && parentBorders.right != null) {
			if (right.equals(parentBorders.right)) {
				right = null;
			}
		}
		if (insideH != null && parentBorders.insideH != null) {
			if (insideH.equals(parentBorders.insideH)) {
				insideH = null;
			}
		}
		if (insideV != null && parentBorders.insideV != null) {
			if (insideV.equals(parentBorders.insideV)) {
				insideV = null;
			}
		}
	}

	@Override
	public final void write(DocumentContext dc, TagTrackingSerializer sz) {
		sz.beginTag("w:tblBorders");
		super.write(dc, sz);
		Border tempInsideH = this.insideH;
		Border tempInsideV = this.insideV;

		if (tempInsideH != null) {
		    tempInsideH.write(dc, sz);
		}
		if (tempInsideV != null) {
		    tempInsideV.write(dc, sz);
		}
		sz.closeLastTag();
	}

    @Override
    public final void initAll() {
        getTop();
        getBottom();
        getLeft();
        getRight();
        getInsideH();
        getInsideV();
    }

    @Override
    public final boolean equals(Object obj) {
		// Inside borders are compared null-safely, then combined with the inherited comparison.
		if(obj != null) {
			TableBorders b = (TableBorders) obj;
			boolean isInsideHEqual=true;
			boolean isInsideVEqual=true;
			if(insideH==null)
			    isInsideHEqual = b.insideH == null;
			else
			    isInsideHEqual = insideH.equals(b.insideH);
			if(insideV==null)
			    isInsideVEqual = b.insideV == null;
			else
			    isInsideVEqual = insideV.equals(b.insideV);			
			return super.equals(obj) && isInsideHEqual && isInsideVEqual;
		}
		else
			return false;
	}


    public final Border getInsideH() {
    	// Once the bit is set this getter never recreates the border, so after clearSharedBorders
    	// nulls it, it returns null.
    	if ( (flags & 0x10) == 0) {
    	    flags |= 0x10;
    		insideH = new Border("insideH");
    	}
    	return insideH;
	}
    public final Border getInsideV() {
    	if ( (flags & 0x20) == 0) {
    	    flags |= 0x20;
    		insideV = new Border("insideV");
    	}
    	return insideV;
	}
    public final Border getInsideHIfSet() {
    	return insideH;
	}
    
    public final Border getInsideVIfSet() {
    	return insideV;
	}


	/** @return 비어있는 지 여부 */
	public final boolean isEmpty() {
		return  top == null 
				&& left == null
				&& bottom == null
				&& right == null
				&& insideH == null 
				&& insideV == null; 
	}
	
	@Override
	public final int hashCode() {
        int insideHHash = (insideH == null) ? 0 : insideH.hashCode();
        int insideVHash = (insideV == null) ? 0 : insideV.hashCode();
        // Only the inside borders feed the hash; with both null it is 527 * 31 = 16337.
        return (insideHHash + 527) * 31 + insideVHash;
    }


}
