package com.tf.show.doc;

import com.tf.show.doc.anim.CTSlideTransition;
import com.tf.show.doc.anim.CTTransitionSoundAction;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.doc.anim.STTransitionSpeed;

import java.io.Serializable;
import java.util.Iterator;

/**
 * This class defines the transition of a slide.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SlideTransition implements Serializable, Cloneable {

	private static final long serialVersionUID = 7084052065855019803L;

	/**
	 * Created lazily as a "transition" element by the first setter that needs it.
	 */
	public CTSlideTransition element;
	
	// properties ---------------------------------------------------------------------------------
	
	public final STTransitionSpeed getTransitionSpeed() { return this.element != null ? this.element.getTransitionSpeed() : null; }

	/**
	 * Sets the sound action of the transition.
	 * @param soundAction	the sound action
	 */
	public final void setSoundAction(CTTransitionSoundAction soundAction) {
		if (this.element == null) this.element = new CTSlideTransition("transition");  //$NON-NLS-1$
		this.element.setSoundAction(soundAction);
	}
	
	/**
	 * Sets the transition element, existing transition element will be replaced by this one.
	 */
	public final void setTransitionElement(DocElement element){
		if(this.element == null){
			this.element = new CTSlideTransition("transition");  //$NON-NLS-1$
		}
		
		// The current transition is taken to be the first child that is neither "sndAc" nor
		// "extLst". Sound and extension children stay in place.
		DocElement cur = null;
		if(this.element != null){
			Iterator iter = this.element.getChildNodes().iterator();
			while(iter.hasNext()){
				DocElement child = (DocElement)iter.next();
				String name = child.getName();
				if("sndAc".equals(name)||"extLst".equals(name)){  //$NON-NLS-1$//$NON-NLS-2$
					continue;
				}
				cur = child;
				break;
			}
		}
		// Only that single child is removed. Passing a null element therefore just clears the
		// current transition.
		if(cur != null){
			this.element.removeChildNode(cur);
		}
		if(element != null){
			// The new element is appended after any remaining children, so it follows "sndAc" and
			// "extLst" if they are present.
			this.element.appendChildNode(element);
		}
		
	}
	
	public final void setTransitionSpeed(STTransitionSpeed transitionSpeed) {
		if (this.element == null) this.element = new CTSlideTransition("transition");  //$NON-NLS-1$
		this.element.setTransitionSpeed(transitionSpeed);
	}

	public final void setAdvanceOnClick(Boolean advanceOnClick) {
		if (this.element == null) this.element = new CTSlideTransition("transition");  //$NON-NLS-1$
		this.element.setAdvanceOnClick(advanceOnClick);
	}

	public final void setAdvanceAfterTime(Long advanceAfterTime) {
		if (this.element == null) this.element = new CTSlideTransition("transition");  //$NON-NLS-1$
		this.element.setAdvanceAfterTime(advanceAfterTime);
	}
	
	/**
	 * Transition speed enum value of the original document. 
	 * @see com.tf.show.doc.anim.STTransitionSpeed
	 * 
	 * @return the original transition speed enum value, -1 (undefined) if no transition speed is defined on the slide.
	 */
	public final STTransitionSpeed getSpeed() {
		return getTransitionSpeed();
	}

	/** The duration in milliseconds the file gives (p14:dur), or -1. */
	public final float getTransitionTime() {
		return element != null ? element.getLordedorTransitionSpeed() : -1;
	}

	public final int getOriginalTransitionSpeed(){
		// -1 is returned when no transition element exists.
		int speed = -1;
		if(element != null){
			speed = element.getLordedorTransitionSpeed();
			if(speed == -1){
				speed = -1;
			}
		}
		return speed;
	}
	
	// implementations ----------------------------------------------------------------------------
	
	public Object clone() {
		// A fresh instance is built rather than using super.clone. Only the element tree is
		// carried over, as a deep clone.
		SlideTransition copy = new SlideTransition();
		if (this.element != null) copy.element = (CTSlideTransition) this.element.clone();
		return copy;
	}
	
}
