package com.tf.write.model.properties;

import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;

public final class CharacterPropertiesUtil {	
	/**
	 * This one instance is returned as is to every caller that falls back to defaults.
	 */
	private static final CharacterProperties DEFAULT_PROPERTIES = new CharacterProperties();
	
	/**
	 * @param pool
	 * @return the character properties of the pool, or the defaults
	 */
	public static CharacterProperties getProperties(final PropertyPool pool) {
    	// The FONTS value of the pool's current properties is used as the style index.
    	CharacterProperties p = pool.getCharacterProperties(pool.getCharacterProperties().getIndex());
    	if(p == null){
    		int index = pool.colorStyleIndex;
    		// -1 means there is no such style.
    		if(index != -1){
    			p = pool.getCharacterProperties(index);
    		}
    	}
    	if(p == null){
    		p = DEFAULT_PROPERTIES;
    	}
    	return p;
    }
	
	/**
	 * @param node
	 * @return whether the character at the node's start is a newline
	 */
	public static boolean hasNewlineAt(ModelNode node){
  		try{
  			if (node.story.charAt(node.getStart())=='\n'){
				return true;
			}
  		}catch (BadLocationException e){
			// An offset outside the story is printed and answered as no newline.
			e.printStackTrace();
		}
  		return false;
  		
	}

	/**
	 * @param node
	 * @return the character properties of the node, or the defaults
	 */
	public static CharacterProperties getPropertiesAt(ModelNode node) {
		PropertyPool pool = node.story.document.propertyStore;
		int index = node.index;
		// -1 means the node has no own style, so the parent paragraph style's getStyle() is used.
		if(index == -1 && node.parent!=null){
			ParagraphProperties p = pool.getParagraphProperties(node.parent.index);
			if(p!=null){
				index = p.getStyleId();
			}	
		}
		CharacterProperties p = null;
		if(pool!=null){
			p = pool.getCharacterProperties(index);
		}
		if(p == null){
			p = DEFAULT_PROPERTIES;
		}
		return p;
	}

	/**
	 * @param node
	 * @return the shape value if set, else -1
	 */
	public static long getKernAt(ModelNode node) {
		CharacterProperties p = getPropertiesAt(node);
		// Integer.MIN_VALUE is 0x80000000, which is SHAPE | TYPE_LONG.
		return p.isLongSet(Integer.MIN_VALUE) ? p.getShape() : -1;
	}

	/**
	 * @param node
	 * @return the field properties of the node
	 */
	public static StatusProperties getFieldPropAt(ModelNode node) {
		CharacterProperties p = getPropertiesAt(node);
		return p.getFieldProp();
		
	}

	
}
