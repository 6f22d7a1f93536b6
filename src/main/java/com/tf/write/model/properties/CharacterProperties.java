/*
 * Stores the formatting of a text run (bold, italic, sizes, fonts, languages, colour and similar)
 * in four typed slot groups from AbstractProperties: bits in boolValues, then intValues,
 * longValues and objectValues. Each field is addressed by an id whose top three bits name the slot
 * group and whose low bits give the index. Each setter writes its slot and then calls the matching
 * mark method with the tagged id. The boolean setters also copy the written bit into setFlags.
 * setField writes a fixed reset value into a field that is set and calls the matching clear
 * method; equals, toString and copyWithoutTransient work from the same set masks and ids.
 */
package com.tf.write.model.properties;

import com.tf.common.util.algo.Copyable;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.struct.AsianLayout;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.PropertyChar;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.TableProperties2;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import java.text.AttributedString;

/*
 * Character properties.
 * A field id carries its storage type in the top three bits.
 */
public final class CharacterProperties extends AbstractProperties   {    	
    /**
     * Default character size.
     */
	private static int DEFAULT_SIZE = 20;
	/**
	 * LANG_VAL, LANG_BIDI and LANG_FAREAST get these strings as their initial values in
	 * initDefaults, and setField restores the same strings.
	 */
	private static String LOCALE_LATIN = "EN-US";
	private static String LOCALE_BIDI = "AR-SA";
	private static String LOCALE_FAREAST = "KO";
	/**
	 * FONT_HINT gets this value in initDefaults, and setField restores it.
	 */
	private static String DEFAULT_FONT_HINT = "";
	
	/**
	 * Holds a copy of the boolean bits as the boolean setters in this class write them; bit n
	 * belongs to bool index n. initDefaults sets it to 0 while boolValues starts with SNAPTOGRID
	 * and CR on, so the two differ until those bits are written.
	 */
	protected long setFlags = 0;

    // field type tags
    private static final int TYPE_MASK                      = 0xE0000000;
    /**
     * A field id is index | tag. For example, ITALIC | TYPE_BOOL is 0x20000002, and TYPE_MASK
     * recovers the tag. TYPE_INT is 0, so an int id is just its index. TYPE_LONG is the sign bit,
     * so long ids are negative: SHAPE | TYPE_LONG equals Integer.MIN_VALUE.
     */
    private static final int TYPE_INT                       = 0x00000000;
    private static final int TYPE_BOOL                      = 0x20000000;
    private static final int TYPE_OBJECT                    = 0x40000000;
    private static final int TYPE_LONG                      = 0x80000000;

    // bool fields
    private static final short BOLD							=  0;
    /**
     * Bool indices are bit positions in boolValues and setFlags, running from 0 to 23 to match
     * boolCount. Only SNAPTOGRID (13) and CR (20) start on.
     */
    private static final short BOLD_CS						=  1;	
    private static final short ITALIC						=  2;		
    private static final short ITALIC_CS					=  3;		
    private static final short CAPS							=  4;		
    private static final short SMALL_CAPS				    =  5;		
    private static final short STRIKE						=  6;		
    private static final short DSTRIKE						=  7;		
    private static final short OUTLINE						=  8;		
    private static final short SHADOW						=  9;		
    private static final short EMBOSS						=  10;			
    private static final short IMPRINT						=  11;			
    private static final short NOPROOF						=  12;
    private static final short SNAPTOGRID					=  13;			
    private static final short VANISH						=  14;		
    private static final short WEBHIDDEN					=  15;			
    private static final short RTL							=  16;		
    private static final short CS							=  17;	
    private static final short HYPHEN						=  18;			
    private static final short SPECVANISH					=  19;		
    private static final short CR							=  20;	
    private static final short CONTINUATION_SEP				=  21;
    private static final short SEPARATOR					=  22;
    private static final short AUX_FLAG					    =  23;

    // int fields
    private static final short STYLE			 			=  0;
    /**
     * Int indices 0 to 17 index intValues directly and match intCount. Index numbers are reused
     * across the slot groups, so 0 is also BOLD, SHAPE and COLOR; only the tag tells them apart.
     */
    private static final short FONTS					    =  1;
    private static final short SPACING                 		=  2;
    private static final short POSITION					    =  3;
    private static final short FITTEXT_VAL         			=  4;
    private static final short FITTEXT_ID					=  5;
    private static final short RUN_TYPE			            =  6;
    private static final short FONT_LOCALE			 		=  7;
    private static final short SPACING_FLAG					=  8;
    private static final short SIZE			        		=  9;
    private static final short SIZE_CS						=  10;
    private static final short EFFECT						=  11;
    private static final short VERT_ALIGN                   =  12;
    private static final short EM						    =  13;
    private static final short PM_RUNTYPE2                  = 14;
    private static final short STORY_ID			            = 15;
    private static final short EXTRA_INT_1                  = 16;
    private static final short EXTRA_INT_2                  = 17;

     // long fields
    private static final short SHAPE						=  0;
    /**
     * Long indices 0 and 1 match longCount. SHAPE starts at -1 and KERN at 2, and setField
     * restores these values.
     */
    private static final short KERN  						=  1;    
	
    // object fields
    private static final short COLOR		 		 		=  0;
    /**
     * Object indices 0 to 15 match objectCount. The object slots are typed only by the casts in
     * the getters, so each slot must hold the type that its setter takes.
     */
    private static final short HIGHLIGHT					=  1;
    private static final short UNDERLINE                    =  2;
    private static final short BORDER	                    =  3;
    private static final short SHADING         				=  4;
    private static final short SYMBOL						=  5;
    private static final short LANG_VAL						=  6;
    private static final short LANG_BIDI 				    =  7;
	private static final short LANG_FAREAST 				=  8;
    private static final short ASIAN_LAYOUT         		=  9;
    private static final short ANNOTATION_PROP   			= 10;
    private static final short FIELD_PROP 					= 11;
    private static final short COMPOSED_TEXT                = 12; // for composed text
    private static final short FONT_HINT					= 13; 
	private static final short TAB_STOP                  	= 14;
	private static final short BOOKMARK						= 15;

    public final int getExtraInt1(){
    	return intValues[EXTRA_INT_1];
    }
    
    public final int getExtraInt2(){
    	return intValues[EXTRA_INT_2];
    }
    
    public final Bookmark getBookmark() {
        // This is a plain read of the slot; initDefaults assigns nothing to BOOKMARK.
        return (Bookmark) objectValues[BOOKMARK];
    }
    
    // ---------------------------------------------------
    //
    //  Annotations
    //
    // ---------------------------------------------------    
    public final RevisionProperties getAnnotationProp() {
        // equals uses this getter for its separate annotation comparison, and its object loop
        // skips this slot.
        return (RevisionProperties) objectValues[ANNOTATION_PROP];
    }  
  
    // ---------------------------------------------------
    //
    //  Fields
    //
    // ---------------------------------------------------
    public final StatusProperties getFieldProp() {
        // When this slot is set, equals returns false against any object other than this same
        // instance.
        return (StatusProperties) objectValues[FIELD_PROP];
    }  
      
    public final PropertyChar getSymbol() {
        return (PropertyChar) objectValues[SYMBOL];
    }
    
    /**
     * Get Composed Text
     */
    public final AttributedString getComposedText() {
        // COMPOSED_TEXT is one of the fields that copyWithoutTransient passes to setField, which
        // sets it to null.
        return (AttributedString) objectValues[COMPOSED_TEXT];
    }
    
    /**
     * @return Font Locale
     */
    public final int getFontLocale() {
    	// FONT_LOCALE starts at 0 in initDefaults, and setField also resets it to 0.
    	return intValues[FONT_LOCALE];
    }
    
    /**
     * Initiates the default values.
     */
    @Override
    protected final void initDefaults(){
    	
    	// SNAPTOGRID and CR are on by default
    	boolValues = (1L << SNAPTOGRID)
    						| (1L << CR);

    	// setFlags starts empty even though SNAPTOGRID and CR are already on in boolValues.
    	// Because boolValues is assigned rather than ORed, every other bool starts false.
    	setFlags = 0;
    	
    	          // Ints 0 to 6 (STYLE through RUN_TYPE) start at -1.
    	          intValues[0] 		= -1; // character style
    	          intValues[1] 		= -1;
    	          intValues[2] 		= -1;
    	          intValues[3] 		= -1;
    	          intValues[4] 		= -1;
    	          intValues[5] 		= -1;
    	          intValues[6] 		= -1;
    	          intValues[7] 		= 0; // Font Locale 	
    	          // SPACING_FLAG starts at 100, which is also the value setField restores.
    	          intValues[8] 		= 100; // spacing
    	          // SIZE and SIZE_CS both start at DEFAULT_SIZE (20).
    	          intValues[9] 		= DEFAULT_SIZE; // default Character size
    	          intValues[10] 	= DEFAULT_SIZE;
    	          // EFFECT, VERT_ALIGN, EM and PM_RUNTYPE2 start at 0. Slots 15 to 17 (STORY_ID,
    	          // EXTRA_INT_1, EXTRA_INT_2) are not assigned here.
    	          intValues[11] 	= 0;
    	          intValues[12]     = 0;
    	          intValues[13]     = 0;
    	          intValues[14]     = 0;

    	// long
    	longValues[0] 		= -1;
    	longValues[1] 		= 2;

    	// object
    	objectValues[0] = WordColor.AUTO;
    	objectValues[1] = "none";
    	objectValues[6] = LOCALE_LATIN;
    	objectValues[7] = LOCALE_BIDI;
    	objectValues[8] = LOCALE_FAREAST;
    	objectValues[13] = DEFAULT_FONT_HINT;		
    }    
    
    /**
     * @return a copy of these character properties with the transient values cleared.
     */
    public final CharacterProperties copyWithoutTransient() {
    	final CharacterProperties prop = (CharacterProperties) super.duplicate();
    	// These are the ids of the fields to reset, each carrying its type tag. PM_RUNTYPE2 and
    	// RUN_TYPE need no tag because TYPE_INT is 0.
    	final int[] clearKey = {ANNOTATION_PROP | TYPE_OBJECT, CONTINUATION_SEP | TYPE_BOOL, SEPARATOR | TYPE_BOOL,
    			                        SHAPE | TYPE_LONG, PM_RUNTYPE2, RUN_TYPE, BOOKMARK | TYPE_OBJECT,
    			                        FIELD_PROP | TYPE_OBJECT, COMPOSED_TEXT | TYPE_OBJECT, TAB_STOP | TYPE_OBJECT};
    	
    	for (int i=0; i<clearKey.length; i++) {
    		// setField ignores fields that are not set on prop. Only fields that were set there
    		// receive their reset value; for example, a set BOOKMARK becomes null and a set SHAPE
    		// becomes -1.
    		prop.setField(clearKey[i]);
    	}
    	
        return prop;
    }    
    
    /**
     * @return a copy of these character properties.
     */
    public final CharacterProperties duplicate2() {
    	return (CharacterProperties) super.duplicate();
    }
    
    /**
     * Resets a set field to its default value.
     */
    @Override
    public final void setField(int fieldId) {    	
		// The method does nothing for an unset field, so calling it on a field that was never set
		// leaves the stored value as it is.
		if(isFieldSet(fieldId)){
			
			// The tag in the top three bits picks the slot group, and the low bits give the index.
			if ((fieldId & TYPE_MASK) == TYPE_BOOL) {
				// An int shift uses only the low five bits of fieldId, so 1<<fieldId is the index
				// bit. 0x00102000 holds bits 13 and 20, SNAPTOGRID and CR, the two bools that
				// start on. Those two bits are set again and every other bool bit is cleared. For
				// example, resetting ITALIC clears bit 2, while resetting CR sets bit 20. setFlags
				// is updated by the same rule.
				boolValues = (1<<fieldId & 0x00102000)>0? boolValues | 1<<fieldId & 0xDFFFFFFF:boolValues & ~(1<<fieldId & 0xDFFFFFFF);
				
				/** the set flags are kept in another space, so they are updated too. **/
				setFlags = (1<<fieldId & 0x00102000)>0? setFlags | 1<<fieldId & 0xDFFFFFFF:setFlags & ~(1<<fieldId & 0xDFFFFFFF);				
				clearBool(fieldId);
			}			
			else if ((fieldId & TYPE_MASK) == TYPE_INT) {
				
				// TYPE_INT is 0, so fieldId is the plain index and the cases compare against the
				// untagged constants. SPACING_FLAG goes back to 100, SIZE and SIZE_CS go back to
				// DEFAULT_SIZE (20), and every other int slot goes to 0.
				switch (fieldId) {
					case SPACING_FLAG: 					intValues[fieldId] = 100; break;					
					case SIZE: 							intValues[fieldId] = DEFAULT_SIZE; break;					
					case SIZE_CS: 						intValues[fieldId] = DEFAULT_SIZE; break;					
					default: 							intValues[fieldId] = 0;
				}    	
				
				clearInt(fieldId);
			}
			else if ((fieldId & TYPE_MASK) == TYPE_LONG) {
				// The cases carry the tag because fieldId still has it. XOR with 0x80000000 drops
				// the tag to give the index: KERN | TYPE_LONG (0x80000001) gives slot 1, which is
				// reset to 2.
				switch (fieldId) {
					case SHAPE | TYPE_LONG: 				longValues[fieldId ^ 0x80000000] = -1; break;
					case KERN | TYPE_LONG: 					longValues[fieldId ^ 0x80000000] = 2; break;
					default: 								longValues[fieldId ^ 0x80000000] = 0;
				}
				
				clearLong(fieldId);
			}
			else if ((fieldId & TYPE_MASK) == TYPE_OBJECT) {
				
				// XOR with 0x40000000 removes the tag to give the index. COLOR, HIGHLIGHT, the
				// three language slots and FONT_HINT go back to their initial objects. Every other
				// object slot, including annotation, bookmark and field properties, is set to
				// null.
				switch (fieldId) {
					case COLOR | TYPE_OBJECT: 				objectValues[fieldId ^ 0x40000000] = WordColor.AUTO; break;
					case HIGHLIGHT | TYPE_OBJECT: 			objectValues[fieldId ^ 0x40000000] = "none"; break;					
					case LANG_VAL | TYPE_OBJECT: 			objectValues[fieldId ^ 0x40000000] = LOCALE_LATIN; break;
					case LANG_BIDI | TYPE_OBJECT: 			objectValues[fieldId ^ 0x40000000] = LOCALE_BIDI; break;
					case LANG_FAREAST | TYPE_OBJECT: 		objectValues[fieldId ^ 0x40000000] = LOCALE_FAREAST; break;					
					case FONT_HINT | TYPE_OBJECT: 			objectValues[fieldId ^ 0x40000000] = DEFAULT_FONT_HINT; break;
					default: 								objectValues[fieldId ^ 0x40000000] = null;
				}
				
				clearObject(fieldId);		
			}			
		}
    	
	}
    
    /**
     * Overrides the super's method:
     * the set flags are kept in another space.
     */
    @Override
    public final void setBool(int fieldId, boolean boolValue) {       
        // After the inherited write, the same bit is copied into setFlags.
        super.setBool(fieldId, boolValue);
       
        // Masking with 0xDFFFFFFF removes the TYPE_BOOL tag, leaving the index for the long shift.
        // For example, ITALIC | TYPE_BOOL (0x20000002) becomes 2 and touches bit 2.
        setFlags = (boolValue)? setFlags | 1L<<(0xDFFFFFFF & fieldId):setFlags & ~(1L<<(0xDFFFFFFF & fieldId)); 
    }

    /**
     * Set Kerning 
     */
    public final void setKern(final long kern) {    	
        longValues[KERN] = kern; 
        
    	// The array is indexed by the plain index, but markLong takes the tagged id. Every setter
    	// in this class follows the same split.
    	markLong(KERN   | TYPE_LONG);
    }

    
    /**
     * @param bookmark
     */
    public final void setBookmark(Bookmark bookmark) {
        objectValues[BOOKMARK] = bookmark;
        markObject(BOOKMARK | TYPE_OBJECT);
    }
    
    // ---------------------------------------------------
    //
    //  Annotations
    //
    // ---------------------------------------------------    

    public final void setAnnotationProp(RevisionProperties annotation) {
        objectValues[ANNOTATION_PROP] = annotation;
        markObject(ANNOTATION_PROP | TYPE_OBJECT);
    }
       
    // ---------------------------------------------------
    //
    //  Fields
    //
    // ---------------------------------------------------    

    public final void setFieldProp(StatusProperties statusProperties) {
        objectValues[FIELD_PROP] = statusProperties;
        markObject(FIELD_PROP | TYPE_OBJECT);
    }
    
    /**
     * Set Asian layout
     */
    public final void setAsianLayout(AsianLayout asianLayout) {
        objectValues[ASIAN_LAYOUT] = asianLayout;
        markObject(ASIAN_LAYOUT | TYPE_OBJECT);
    }
   
    
    /**
     * Set the Underline property 
     */
    public final void setUnderline(Underline uv) {
        objectValues[UNDERLINE] = uv;
        markObject(UNDERLINE | TYPE_OBJECT);
    }    
  
    
    /**
     * Set Color
     */
    public final void setColor(WordColor c) {
       objectValues[COLOR] = c;
       markObject(COLOR | TYPE_OBJECT);
    }
    
  
    /**
     * Set Border information
     */
    public final void setBorder(BorderLine bdrline) {
        objectValues[BORDER] = bdrline;
        markObject(BORDER | TYPE_OBJECT);
    }

    /**
     * Set tab stop
     */
    public final void setTabStop(TableProperties2 sprmPRtabStop) {
        // TAB_STOP is on copyWithoutTransient's list, so a copy made that way has this slot set to
        // null.
        objectValues[TAB_STOP] = sprmPRtabStop;
        markObject(TAB_STOP | TYPE_OBJECT);
    }
   
    
    /**
     * Set Shade color
     */
    public final void setShading(Shading shd) {
        objectValues[SHADING] = shd;
        markObject(SHADING | TYPE_OBJECT);
    }
    

    /**
     * @param symbol
     */
    public final void setSymbol(PropertyChar symbol) {
        objectValues[SYMBOL] = symbol;
        markObject(SYMBOL | TYPE_OBJECT);
    }
    
    /**
     * Set Highlight
     */
    public final void setHighlight(String hlt) {
        objectValues[HIGHLIGHT] = hlt;
        markObject(HIGHLIGHT | TYPE_OBJECT);
    }
    
    /**
     * Set Bold
     */
    public final void setBold(final boolean value) {
    	// The setter writes the value bit into boolValues and the same bit into setFlags, then
    	// calls markBool with the tagged id. Every bool setter below follows this pattern. The int
    	// 1 << BOLD is widened to long when it is combined with these long fields.
    	this.boolValues = value ? this.boolValues | 1 << BOLD : this.boolValues & ~(1 << BOLD);
    	this.setFlags = value ? this.setFlags | 1 << BOLD : this.setFlags & ~(1 << BOLD);
        this.markBool(BOLD | TYPE_BOOL);
    }
        
    /**
     * Set character style index
     */
    public final void setStyle(final int style) {        
        // TYPE_INT is 0, so markInt takes the plain index STYLE.
        this.intValues[STYLE] = style;
        
        markInt(STYLE);
    }
    
    /**
     * Set Shape
     */
    public final void setShape(final long l) {
        this.longValues[SHAPE] = l;
        markLong(SHAPE | TYPE_LONG);
    }

    /**
     * Set Language value
     *
     */
    public final void setLangVal(String langVal) {
        objectValues[LANG_VAL] = langVal;
        markObject(LANG_VAL  | TYPE_OBJECT);
    }

    /**
     * Set BOLD for complex script 
     */
    public final void setBoldCs(final boolean value) {
    	this.boolValues = value ? this.boolValues | 1 << BOLD_CS : this.boolValues & ~(1 << BOLD_CS);
    	this.setFlags = value ? this.setFlags | 1 << BOLD_CS : this.setFlags & ~(1 << BOLD_CS);
        this.markBool(BOLD_CS | TYPE_BOOL);

    }
 

    @Override
    public final boolean hasAnnot(){
    	// The result is true when any of SHAPE, SYMBOL, BOOKMARK or ANNOTATION_PROP is marked set,
    	// whatever their values. A SHAPE left at -1 still counts once it has been set.
    	return (longSet & 1L << SHAPE) > 0L || (objectSet & 1L << SYMBOL) > 0L
            || (objectSet & 1L << BOOKMARK) > 0L
            || (objectSet & 1L << ANNOTATION_PROP) > 0L;
    }
        
	
    @Override
    public final Copyable copy() {
    	// This gives the same result as duplicate2 and clone.
    	return (CharacterProperties) super.duplicate();
    }
     
    /**
     * Set font index
     */
     public final void setFonts(final int fontIndex) {
     	 this.intValues[FONTS] = fontIndex;
     	 
     	 markInt(FONTS);
     }
     
     /**
	  * Language for bidirectional text
      */
     public final void setLangBidi(String langBidi) {
         objectValues[LANG_BIDI] = langBidi;
         markObject(LANG_BIDI  | TYPE_OBJECT);
     }
    
     
     /**
      * Set Italic
      */
     public final void setItalic(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << ITALIC : this.boolValues & ~(1 << ITALIC);
    	 this.setFlags = value ? this.setFlags | 1 << ITALIC : this.setFlags & ~(1 << ITALIC);
     	 this.markBool(ITALIC | TYPE_BOOL);
     }
     
	@Override
	public final Object clone() {
		return (CharacterProperties) super.duplicate();
	}    

    /**
     * Language for far east text
     * @param farEast
     */
     public final void setLangFarEast(String farEast) {
         objectValues[LANG_FAREAST] = farEast;
         markObject(LANG_FAREAST  | TYPE_OBJECT);
     }

     
    /**
     * Set Italic for complex script    
     */
     public final void setItalicCs(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << ITALIC_CS : this.boolValues & ~(1 << ITALIC_CS);
    	 this.setFlags = value ? this.setFlags | 1 << ITALIC_CS : this.setFlags & ~(1 << ITALIC_CS);
     	 this.markBool(ITALIC_CS | TYPE_BOOL);
     }

     /**
      * Returns the character style.
      * @return int
      */
     public final int getStyle() {     
         return this.intValues[STYLE] ;
     }

     
     /**
      * The spacing between characters
      */
     public final void setSpacing(int charScale) {
         // SPACING (slot 2) and SPACING_FLAG (slot 8) are separate slots. setField resets SPACING
         // to 0 and SPACING_FLAG to 100.
         this.intValues[SPACING] = charScale;
         
         markInt(SPACING);
     }
    
     
	/**
	 * Set Caps	
	 */
     public final void setCaps(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << CAPS : this.boolValues & ~(1 << CAPS);
    	 this.setFlags = value ? this.setFlags | 1 << CAPS : this.setFlags & ~(1 << CAPS);
     	 this.markBool(CAPS | TYPE_BOOL);
     }
     
     
     @Override
     public final boolean equals(Object obj) {
         // result is never changed, so reaching the end of the method means the two objects are
         // equal.
         boolean result = true;
         
         if(this == obj) {
             return true;
         }
         if (!((obj instanceof CharacterProperties))) {
        	 return false;
         }
         final CharacterProperties other = (CharacterProperties) obj;
         
         // The inherited set-mark comparison runs before any values are read.
         if(!sameFieldSets(other)) {
         	return false;
         }
         // All 24 bool bits are compared whether or not they are set. Two instances that differ
         // only in an unset bit are therefore still unequal.
         if (boolValues != other.boolValues) {
         	return false;
         }
                 
         // Annotation properties are compared here, with null handling, which is why the object
         // loop below skips ANNOTATION_PROP.
         final RevisionProperties thisAnnot = this.getAnnotationProp();
         if (thisAnnot != null) {
             final RevisionProperties otherAnnot = other.getAnnotationProp();        
         	if (otherAnnot == null || !thisAnnot.equals(otherAnnot)) {
         		return false;
         	}        
         }
         else if (other.getAnnotationProp() != null) {
         	return false;
         } 

         // Primitive fields
         for (int i = 0; i < 18; i++) {
             if (isBitSet(intSet, i) && intValues[i] != other.intValues[i]) {
                 return false;
             }
         }
         
         for (int i = 0; i < 2; i++) {                     
             if (isBitSet(longSet, i) && longValues[i] != other.longValues[i]) {
                 return false;
             }
         }
         
         // Object fields
         for (int i = 0; i < 16; i++) {
             final int id = i | TYPE_OBJECT;
             
             if(!isObjectSet(id)) {
                 continue;
             }
             
             // FIELD_PROP returns false before any comparison, so an instance with it set is equal
             // only to itself through the identity test above.
             if (id == (ANNOTATION_PROP | TYPE_OBJECT)) {
                 continue;
             } else if(id == (FIELD_PROP | TYPE_OBJECT)) {
             	return false;
             }
             
             final Object thisFld = getObject(id);
             final Object otherFld = other.getObject(id);
             
             // This comparison handles nulls. When this value is null, the other value must be
             // null too; for example, a null COLOR here against WordColor.AUTO on other gives
             // false.
             if(thisFld != null) {
             	if(!thisFld.equals(otherFld)) {
             		return false;
             	}
             } else if(otherFld != null && !otherFld.equals(thisFld)) {
             	return false;
             }         
         }
         
         return result;

     }


     /**
      * @return the font index
      */
     public final int getFonts() {
         return this.intValues[FONTS];
     }

     /**
      * Set spacing flag
      * @param charScale
      */
     public final void setSpacingFlag(int charScale) {
     	this.intValues[SPACING_FLAG] = charScale;
     	markInt(SPACING_FLAG);
     }
     
     

     /**
      * Set Small Caps	
      */
     public final void setSmallCaps(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << SMALL_CAPS : this.boolValues & ~(1 << SMALL_CAPS);
    	 this.setFlags = value ? this.setFlags | 1 << SMALL_CAPS : this.setFlags & ~(1 << SMALL_CAPS);
     	 this.markBool(SMALL_CAPS | TYPE_BOOL);
     }


     /**
      * Set Strike	
      */
     public final void setStrike(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << STRIKE : this.boolValues & ~(1 << STRIKE);
    	 this.setFlags = value ? this.setFlags | 1 << STRIKE : this.setFlags & ~(1 << STRIKE);
     	 this.markBool(STRIKE | TYPE_BOOL);
     }
          
     
     
     /**
      * Set character position
      */
     public final void setPosition(int pos) {
         this.intValues[POSITION] = pos;
         
         markInt(POSITION);
     }
        
      /**
      * Set double strike	
      */
     public final void setDstrike(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << DSTRIKE : this.boolValues & ~(1 << DSTRIKE);
    	 this.setFlags = value ? this.setFlags | 1 << DSTRIKE : this.setFlags & ~(1 << DSTRIKE);
     	 this.markBool(DSTRIKE | TYPE_BOOL);
     }

      /**
      * Set fit text value	
      */
     public final void setFitTextVal(int l) {
    	     intValues[FITTEXT_VAL] = l;
    	 
    	 markInt(FITTEXT_VAL);
    }

     /**
      *
      * Returns a boolean
      * @return boolean
      */
     public final boolean isBold() {
         // The bit is read from boolValues, not setFlags, so an unset field reports its initial
         // bit, which is false for BOLD.
         return (boolValues & 1<<BOLD) > 0;
     }

     /**
      * Set font size
     */
     public final void setSize(int sz) {
     	 // SIZE starts at DEFAULT_SIZE (20), and setField restores 20.
     	 this.intValues[SIZE] = sz;
     	 
     	 markInt(SIZE);
     }

        
     /**
      * Set Outline
      */
     public final void setOutline(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << OUTLINE : this.boolValues & ~(1 << OUTLINE);
    	 this.setFlags = value ? this.setFlags | 1 << OUTLINE : this.setFlags & ~(1 << OUTLINE);
     	 this.markBool(OUTLINE | TYPE_BOOL);
     }
     
     
    /**
      *
      * Returns a boolean
      * @return boolean
      */
     public final boolean isBoldCs() {
         return (boolValues & 1<<BOLD_CS) > 0;
     }
     
     /**
      * Set font size for complex script
      */
     public final void setSizeCs(int szCs) {
     	 this.intValues[SIZE_CS] = szCs;
     	 markInt(SIZE_CS);
     }
     
     /**
      * Set Shadow
      */
     public final void setShadow(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << SHADOW : this.boolValues & ~(1 << SHADOW);
    	 this.setFlags = value ? this.setFlags | 1 << SHADOW : this.setFlags & ~(1 << SHADOW);
     	 this.markBool(SHADOW | TYPE_BOOL);
     }
               	

     /**
      * Set CharEffect
      * @param charEffect
      */
     public final void setEffect(int charEffect) {
     	this.intValues[EFFECT] = charEffect;
     	
     	markInt(EFFECT);
     }
     
 
      /**
      * Returns a boolean
      * @return boolean
      */
     public final boolean isItalic() {
         return (boolValues & 1<<ITALIC) > 0;
     }
     
     
      /**
      * Set Emboss
      */
     public final void setEmboss(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << EMBOSS : this.boolValues & ~(1 << EMBOSS);
    	 this.setFlags = value ? this.setFlags | 1 << EMBOSS : this.setFlags & ~(1 << EMBOSS);
     	 this.markBool(EMBOSS | TYPE_BOOL);
     }
     
   
      /**
      * Set fit text id
      */
     public final void setFitTextId(int id) {
         this.intValues[FITTEXT_ID] = id;
         
         markInt(FITTEXT_ID);
     }
   
     
     /**
      *  Returns a boolean
      * @return boolean
      */
     public final boolean isItalicCs() {
         return (boolValues & 1<<ITALIC_CS) > 0;
     }
     
     /**
      * @return Font Size
      */
     public final int getSize() {    	 
         return this.intValues[SIZE];
     }
    
     
    /**
     * Set Imprint
     */
     public final void setImprint(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << IMPRINT : this.boolValues & ~(1 << IMPRINT);
    	 this.setFlags = value ? this.setFlags | 1 << IMPRINT : this.setFlags & ~(1 << IMPRINT);
     	 this.markBool(IMPRINT | TYPE_BOOL);
     }

     /**
      *  @return font size for complex script
      */
     public final int getSizeCs() {
         return this.intValues[SIZE_CS];
     }
          
     /**
      * Set No Proof
      */
     public final void setNoProof(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << NOPROOF : this.boolValues & ~(1 << NOPROOF);
    	 this.setFlags = value ? this.setFlags | 1 << NOPROOF : this.setFlags & ~(1 << NOPROOF);
     	 this.markBool(NOPROOF | TYPE_BOOL);
     }
          
     /**
      * Set vertical alignment
      */
     public final void setVertAlign(int vertAlign) {
         this.intValues[VERT_ALIGN] = vertAlign;
         markInt(VERT_ALIGN);
     }
   
     /**
     * Returns the underline.
     * @return Underline
     */
     public final Underline getUnderline() {
         return (Underline) objectValues[UNDERLINE];         
     }

     /**
      * Set Snap To Grid
      */
     public final void setSnapToGrid(final boolean value) {
    	 // SNAPTOGRID starts on in boolValues, so passing false here is what turns the default
    	 // off.
    	 this.boolValues = value ? this.boolValues | 1 << SNAPTOGRID : this.boolValues & ~(1 << SNAPTOGRID);
    	 this.setFlags = value ? this.setFlags | 1 << SNAPTOGRID : this.setFlags & ~(1 << SNAPTOGRID);
     	 this.markBool(SNAPTOGRID | TYPE_BOOL);
     }
    
     
     
     /**
      * Set emphasis
      */
     public final void setEm(int em) {
         this.intValues[EM] = em;
      
         markInt(EM);
     }


     /**
      * Set run type stored at PM_RUNTYPE2
      */
     public final void setRunType2(int id) {
         // getRunType reads PM_RUNTYPE2 back, while RUN_TYPE from setRunType is read by
         // getRunTypeValue. copyWithoutTransient resets both to 0.
         this.intValues[PM_RUNTYPE2] = id;

         markInt(PM_RUNTYPE2);
     }

     
     /**
      * Set Vanish	
      */
     public final void setVanish(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << VANISH : this.boolValues & ~(1 << VANISH);
    	 this.setFlags = value ? this.setFlags | 1 << VANISH : this.setFlags & ~(1 << VANISH);
     	 this.markBool(VANISH | TYPE_BOOL);
     }
    
        
     /**
      *  Returns a boolean
      * @return boolean
      */
     public final boolean isRtl() {         
         return (boolValues & 1<<RTL) > 0;
     }
      
     @Override
    public final int boolCount() {
		// Bool ids run from 0 to 23.
		return 24;
    }

     /**
      * Set run type stored at RUN_TYPE
      */
     public final void setRunType(int id) {
        this.intValues[RUN_TYPE] = id;
         
         markInt(RUN_TYPE);
     }
     
     
 
     /**
      * Set Web Hidden	
      */
     public final void setWebHidden(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << WEBHIDDEN : this.boolValues & ~(1 << WEBHIDDEN);
    	 this.setFlags = value ? this.setFlags | 1 << WEBHIDDEN : this.setFlags & ~(1 << WEBHIDDEN);
     	 this.markBool(WEBHIDDEN | TYPE_BOOL);
     }    
       
       
     @Override
     public final int intCount() {
        // Int ids run from 0 to 17.
        return 18;
    }

     public final void setStoryId(int storyId) {
         // STORY_ID is not on copyWithoutTransient's list, so it survives that copy.
         this.intValues[STORY_ID] = storyId;
          
         markInt(STORY_ID);
     }

	  /**
	   * Set Rtl	
	   */
	 public final void setRtl(final boolean value) {
	   	 this.boolValues = value ? this.boolValues | 1 << RTL : this.boolValues & ~(1 << RTL);
		 
	   	 this.setFlags = value ? this.setFlags | 1 << RTL : this.setFlags & ~(1 << RTL);
	   	 
	     this.markBool(RTL | TYPE_BOOL);
	 }
	 
     @Override
     public final int longCount() {
        return 2;
    }
     
     public final void setExtraInt1(int value) {
    	 // EXTRA_INT_1 and EXTRA_INT_2 lie inside the 18-slot loops of equals and toString, and
    	 // setField resets them to 0.
    	 intValues[EXTRA_INT_1] = value;
	     markInt(EXTRA_INT_1);
 	 }

	 /**
	  * Set Cs	
	  */
	 public final void setCs(final boolean value) {
	   	 this.boolValues = value ? this.boolValues | 1 << CS : this.boolValues & ~(1 << CS);
	   	 
	   	 this.setFlags = value ? this.setFlags | 1 << CS : this.setFlags & ~(1 << CS);
	     this.markBool(CS | TYPE_BOOL);
	 }
	 
     @Override
     public final int objectCount() {
        // Object ids run from 0 to 15.
        return 16;
    }

     public final void setExtraInt2(int value) {
    	 intValues[EXTRA_INT_2] = value;
	     markInt(EXTRA_INT_2);
	 }

	 /**
	  * Auxiliary flag; always sets the flag.
	  */
	 public final void setAuxFlag(final boolean value) {
	   	 // The value argument is not read here. The bit is turned off only through setField, which
	   	 // clears it because AUX_FLAG is not one of the default-on bits.
	   	 this.boolValues |= 1 << AUX_FLAG;
	   	 
	   	 this.setFlags |= 1 << AUX_FLAG;
	     this.markBool(AUX_FLAG | TYPE_BOOL);
	 }

     
     /**
      * Set Hyphen	
      */
     public final void setHyphen(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << HYPHEN : this.boolValues & ~(1 << HYPHEN);
    	 this.setFlags = value ? this.setFlags | 1 << HYPHEN : this.setFlags & ~(1 << HYPHEN);
     	 this.markBool(HYPHEN | TYPE_BOOL);
     }

	 /**
	 * Auxiliary flag
	 */
	 public final boolean isAuxFlag() {
	     return (boolValues & 1<<AUX_FLAG) > 0;
	 } 

     
     
     /**
      * Set Spec Vanish	
      */
     public final void setSpecVanish(final boolean value) {
    	 this.boolValues = value ? this.boolValues | 1 << SPECVANISH : this.boolValues & ~(1 << SPECVANISH);
    	 this.setFlags = value ? this.setFlags | 1 << SPECVANISH : this.setFlags & ~(1 << SPECVANISH);
     	 this.markBool(SPECVANISH | TYPE_BOOL);
     }   
          
	 @Override
	 public final String toString() {
	     // The output has one line per slot group, with an entry for each field set in that group.
	     final StringBuilder sb = new StringBuilder();
	     
	     // Primitive fields
	     for (int i = 0; i < 24; i++) {
	         if (isBitSet(boolSet, i)) {
	             // The loop index is tagged so it matches the tagged ids in the cases; an index
	             // with no case appends only its value.
	             switch(i |0x20000000) {
		             case BOLD | TYPE_BOOL									:         sb.append("[BOLD=");          break;          
		             case BOLD_CS | TYPE_BOOL								:         sb.append("[BOLD_CS=");        break;          
		             case ITALIC | TYPE_BOOL								:         sb.append("[ITALIC=");        break;          
		             case ITALIC_CS | TYPE_BOOL								:         sb.append("[ITALIC_CS=");      break;          
		             case CAPS | TYPE_BOOL									:         sb.append("[CAPS=");     break;          
		             case SMALL_CAPS | TYPE_BOOL							:         sb.append("[SMALL_CAPS=");     break;          
		             case STRIKE | TYPE_BOOL								:         sb.append("[STRIKE=");     break;          
		             case DSTRIKE | TYPE_BOOL								:         sb.append("[DSTRIKE=");     break;          
		             case OUTLINE | TYPE_BOOL								:         sb.append("[OUTLINE=");     break;          
		             case SHADOW | TYPE_BOOL								:         sb.append("[SHADOW=");     break;          
		             case EMBOSS | TYPE_BOOL								:         sb.append("[EMBOSS=");    break;          
		             case IMPRINT | TYPE_BOOL								:         sb.append("[IMPRINT=");    break;          
		             case NOPROOF | TYPE_BOOL								:         sb.append("[NOPROOF=");  break;         
		             case SNAPTOGRID | TYPE_BOOL							:         sb.append("[SNAPTOGRID=");  break;         
		             case VANISH | TYPE_BOOL								:         sb.append("[VANISH=");        break;          
		             case WEBHIDDEN | TYPE_BOOL								:         sb.append("[WEBHIDDEN=");        break;          
		             case RTL | TYPE_BOOL									:         sb.append("[RTL=");      break;          
		             case CS | TYPE_BOOL									:         sb.append("[CS=");  break;                  
		             case HYPHEN | TYPE_BOOL								:         sb.append("[HYPHEN=");  break;          
		             case SPECVANISH | TYPE_BOOL							:         sb.append("[SPECVANISH=");  break;
		             case CR | TYPE_BOOL									:         sb.append("[CR=");  break;		             
		             case CONTINUATION_SEP | TYPE_BOOL						:         sb.append("[CONTINUATION_SEP=");  break;			             
		             case SEPARATOR | TYPE_BOOL								:         sb.append("[SEPARATOR=");  break;
		             
		             default												:         break;
	             }
	             
	             // The printed value comes from boolValues, not setFlags.
	             sb.append((boolValues & 1 << i) > 0);
	             sb.append("]");
	         }
	     }
	     // A group's line break is added only when at least one field of that group is set.
	     if (boolSet != 0) sb.append("\n");
	    
	     for (int i = 0; i < 18; i++) {
	         // TYPE_INT is 0, so isIntSet takes the plain index and the cases use the untagged
	         // constants.
	         if (isIntSet(i)) {
	             switch(i) {
		             case STYLE                                           :         sb.append("[STYLE=");          break;
		             case FONTS                                           :         sb.append("[FONTS=");          break;
		             case SPACING                                         :         sb.append("[SPACING=");        break;          
		             case POSITION                                        :         sb.append("[POSITION=");       break;          
		             case FITTEXT_VAL                                     :         sb.append("[FITTEXT_VAL=");    break;          
		             case FITTEXT_ID                                      :         sb.append("[FITTEXT_ID=");     break;          
		             case RUN_TYPE                                        :         sb.append("[STORY_ID=");          break;
		             case FONT_LOCALE                                     :         sb.append("[FONT_LOCALE=");     break;          
		             case SPACING_FLAG                                    :         sb.append("[W=");  break;          
		             case SIZE                                            :         sb.append("[SIZE=");    break;          
		             case SIZE_CS                                         :         sb.append("[SIZE_CS=");    break;          
		             case EFFECT                                          :         sb.append("[EFFECT=");        break;          
		             case VERT_ALIGN                                      :         sb.append("[VERT_ALIGN=");    break;          
		             case EM                                         	  :         sb.append("[EM=");        break;          
		             case PM_RUNTYPE2                                     :         sb.append("[RUN_TYPE=");        break;          
		             default                                              :         break;
	             }
	             
	             sb.append(this.intValues[i]);
	             sb.append("]");
	         }
	     }
	     if (intSet != 0) sb.append("\n");
	    
	     for (int i = 0; i < 2; i++) {
	         if (isBitSet(longSet, i)) {
	             
	             // The index is ORed with the TYPE_LONG bit so it can be matched against the
	             // tagged long ids.
	             switch(i | 0x80000000) {
		             case SHAPE | TYPE_LONG                             :         sb.append("[SHAPE=");          break;
		             case KERN | TYPE_LONG                              :         sb.append("[KERN=");        break;                
		             default                                            :         break;
	             }
	             
	             sb.append(this.longValues[i]);
	             sb.append("]");
	         }
	     }
	     if (longSet != 0) sb.append("\n");

	     for (int i = 0; i < 16; i++) {
	         if (isBitSet(objectSet, i)) {
	             // The index is ORed with the TYPE_OBJECT bit so it can be matched against the
	             // tagged object ids.
	             switch(i | 0x40000000) {	             	
		             case COLOR | TYPE_OBJECT                             :         sb.append("[COLOR=");        break;
		             case HIGHLIGHT | TYPE_OBJECT                         :         sb.append("[HIGHLIGHT=");        break;          
		             case UNDERLINE | TYPE_OBJECT                         :         sb.append("[UNDERLINE=");    break;
		             case BORDER | TYPE_OBJECT                            :         sb.append("[BDR=");       break;          
		             case SHADING | TYPE_OBJECT                           :         sb.append("[SHADE=");    break;          
		             case SYMBOL | TYPE_OBJECT                            :         sb.append("[SYMBOL=");     break;          
		             case LANG_VAL | TYPE_OBJECT                          :         sb.append("[LANG_VAL=");     break;          
		             case LANG_BIDI | TYPE_OBJECT                         :         sb.append("[LANG_BIDI=");        break;          
		             case LANG_FAREAST | TYPE_OBJECT                      :         sb.append("[LANG_FAREAST=");    break;          
		             case ASIAN_LAYOUT | TYPE_OBJECT                      :         sb.append("[ASIANLAYOUT=");    break;          
		             case ANNOTATION_PROP | TYPE_OBJECT                   :         sb.append("[ANNOTATION_PROP=");    break;          
		             case FIELD_PROP | TYPE_OBJECT                        :         sb.append("[FIELD_PROP=");        break;          
		             case COMPOSED_TEXT | TYPE_OBJECT                     :         sb.append("[COMPOSED_TEXT=");        break; 
		             case FONT_HINT | TYPE_OBJECT                         :         sb.append("[FONT_HINT=");        break;  
		             case TAB_STOP | TYPE_OBJECT                          :         sb.append("[RTAB=");        break;         
		             case BOOKMARK | TYPE_OBJECT                          :         sb.append("[BOOKMARK=");        break;         
		             default                                              :         break;
	             }
	             
	             // A null slot prints as the text null instead of failing on toString.
	             sb.append(objectValues[i] != null? objectValues[i].toString() : "null");
	             sb.append("]");
	         }
	     }
	     
	     return sb.toString();
	     
	 }
     
     /**
      * Get language value
      *
      * @return String
      */
     public final String getLangVal(){
     	// The slot is cast to String; LANG_VAL starts as LOCALE_LATIN and setField restores it.
     	return (String) objectValues[LANG_VAL];
     }

     
	 /**
	  * Set Separator
	  */
	 public final void setSeparator(final boolean value) {
		   this.boolValues = value ? this.boolValues | 1 << SEPARATOR : this.boolValues & ~(1 << SEPARATOR);
		   
		   this.setFlags = value ? this.setFlags | 1 << SEPARATOR : this.setFlags & ~(1 << SEPARATOR);
		   
		   this.markBool(SEPARATOR | TYPE_BOOL);
		
	   
	 }

     /**
      * Gets the language value for BIDI
      */
     public final String getLangBidi(){
     	return (String) objectValues[LANG_BIDI];
     }    
     
	 /**
	  * Continuation separator; always sets the flag.
	  */
	 public final void setContinuationSep(final boolean value) {		 
		   // The value argument is ignored. copyWithoutTransient lists CONTINUATION_SEP, and
		   // setField clears the bit, since it is not a default-on bit.
		   this.boolValues |= 1 << CONTINUATION_SEP;
		   
		   this.setFlags |= 1 << CONTINUATION_SEP;
		   
		   this.markBool(CONTINUATION_SEP | TYPE_BOOL);
		
	 }  
     
     /**
      * Gets the language value for FAREAST
      */
     public final String getLangFarEast(){
     	return (String) objectValues[LANG_FAREAST];
     } 
     
	/**
	 * @return the shape
	 */
	public final long getShape() {
		// Index 0 is the SHAPE slot, which starts at -1.
		return longValues[0];
	}
	
     /**
      * Gets the run type stored at PM_RUNTYPE2
      */
     public final int getRunType(){
     	return intValues[PM_RUNTYPE2];
     }     

     /**
      * Gets the run type stored at RUN_TYPE
      */
     public final int getRunTypeValue(){
     	return intValues[RUN_TYPE];
     }
     
      /**
       * Gets the storyId
       * @return storyId
       */
      public final int getStoryId(){
      	// initDefaults gives STORY_ID no value, and setField resets it to 0.
      	return intValues[STORY_ID];
      }
}
