/*
 * Wraps one slide's timing element, created on first set. It walks the element's time-node list
 * and build list to replace referenced shape ids through a caller's map. Cloning gives the copy
 * its own element.
 */
package com.tf.show.doc;

import com.tf.show.doc.anim.CTBuildList;
import com.tf.show.doc.anim.CTSlideTiming;
import com.tf.show.doc.anim.CTTLBuildParagraph;
import com.tf.show.doc.anim.CTTLGraphicalObjectBuild;
import com.tf.show.doc.anim.CTTLShapeTargetElement;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocElement;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class specifies timing and animation information associated with a slide.
 */
public class SlideTiming implements Serializable, Cloneable {

	private static final long serialVersionUID = -4145548031466275135L;

	/**
	 * Stays null until setTimeNodeList runs or it is assigned directly; until then both getters
	 * return null.
	 */
	public CTSlideTiming element;
	
	// remap ids ----------------------------------------------------------------------------------
	
	private void remapNodeShapeIds(Map map, DocElement element) {
		// A shape target is remapped but not descended into. With map {5 → 12}, a target with id 5
		// becomes 12, and one with id 7 stays 7.
		if (element instanceof CTTLShapeTargetElement) {
			Long newShapeId = (Long)map.get(((CTTLShapeTargetElement)element).getShapeID());
			if (newShapeId != null) ((CTTLShapeTargetElement)element).setShapeID(newShapeId);
		} else {
			// Build entries are remapped and then, unlike shape targets, also have their children
			// walked.
			if(element instanceof CTTLBuildParagraph){
			    Long newShapeId = (Long)map.get(((CTTLBuildParagraph)element).getShapeID());
	            if (newShapeId != null) ((CTTLBuildParagraph)element).setShapeID(newShapeId);
			}else if(element instanceof CTTLGraphicalObjectBuild){
			    Long newShapeId = (Long)map.get(((CTTLGraphicalObjectBuild)element).getShapeID());
	            if (newShapeId != null) ((CTTLGraphicalObjectBuild)element).setShapeID(newShapeId);
			}
			// everything except a shape target is also walked down to its children
			if (element != null) {
				List childNodes = element.getChildNodes();
				Iterator iterator = childNodes.iterator();
				while (iterator.hasNext()) {
					DocElement node = (DocElement)iterator.next();
					remapNodeShapeIds(map, node);
				}
			}
		}
	}
	
	// properties ---------------------------------------------------------------------------------
	
	public final CTTimeNodeList getTimeNodeList() { return this.element != null ? this.element.getTimeNodeList() : null; }

	public final void setTimeNodeList(CTTimeNodeList timeNodeList) {
		// Created with the element name "timing" so a time node list can be attached when no
		// element existed yet.
		if (this.element == null) this.element = new CTSlideTiming("timing");   //$NON-NLS-1$
		this.element.setTimeNodeList(timeNodeList);
	}

	public final void remapShapeIds(Map map) { 
		// Either list may be null, and the recursion then does nothing for it. Map values must be
		// Long, or the cast fails.
		remapNodeShapeIds(map, getTimeNodeList()); 
		remapNodeShapeIds(map, getBuildList());
	}
	
	public final CTBuildList getBuildList() { return this.element != null ? this.element.getBuildList() : null; }

	// implementations ----------------------------------------------------------------------------
	
	public Object clone() throws CloneNotSupportedException {
		SlideTiming copy = (SlideTiming) super.clone();
		// super.clone copies only the reference, so the element is cloned too; a remap on the copy
		// then works on its own element object.
		if (this.element != null) copy.element = (CTSlideTiming) this.element.clone();
		return copy;
	}

}
