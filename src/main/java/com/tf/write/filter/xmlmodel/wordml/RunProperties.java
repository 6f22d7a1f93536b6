/*
 * Holds the character formatting of one text run in a table keyed by the NameValuePair constants
 * below, and writes it out as a w:rPr XML element. Setters and getters put and read typed values
 * under those keys. Several setters record a debug message for an out-of-range or conflicting
 * value but store it anyway. For runs built from RTF, an RTF style (a ParagraphStyle whose props
 * field is the parent RunProperties) and a three-slot array of other rStyles can be attached;
 * removeRedundantValues then drops each value that this chain, or the key's default, already
 * yields. write emits child elements in a fixed order, and clone, equals and hashCode give the
 * nested objects and the rStyle array special handling.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.FontNames;
import com.tf.write.constant.GradientNames;
import com.tf.write.constant.LineTypes;
import com.tf.write.constant.ShapeNames;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.IntegerCache;
import com.tf.write.filter.xmlmodel.NameValuePair;
import com.tf.write.filter.xmlmodel.StructInterner;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.model.struct.WordColor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * All state lives in the attributes table, so copying, comparing and hashing are defined over that
 * table plus the nested objects it holds.
 */
public final class RunProperties implements ShapeNames, XmlWriter, Cloneable
{
	/**
	 * The only field. Keys are the constants below, and each value's type depends on its key
	 * (Boolean, Integer, Float, String or a nested object). Hashtable rejects null keys and
	 * values, so every stored value is non-null and a plain setter such as setRStyle(null) throws
	 * NullPointerException; removeValue is the way to clear an entry.
	 */
	private Hashtable attributes = new Hashtable();

	/**
	 * Indexed by the highlight integer: write maps 0 to "none", 6 to "red" and 16 to "light-gray".
	 * Its 17 entries match the 0..16 cases checked in write.
	 */
	public static final String[] HIGHLIGHT_COLOR_NAMES = {"none", "black", "blue", "cyan", "green", "magenta",
			"red", "yellow", "white", "dark-blue", "dark-cyan", "dark-green", "dark-magenta", "dark-red", "dark-yellow",
			"dark-gray", "light-gray"};

	/**
	 * write never emits this key, OTHER_RSTYLES_RTF_KEY or INCLUDING_STYLE_KEY. This one holds the
	 * ParagraphStyle whose props are the parent level that isEffectiveValue and hasKeyInChain
	 * walk.
	 */
	public static final NameValuePair RTF_RSTYLE_KEY = new NameValuePair("rStyle for RTF", null);
	/**
	 * Holds a RunProperties[3] that setFirstOtherRStyle or setSecondOtherRStyle create on demand.
	 * equals compares it slot by slot, and clone copies the array but shares its elements.
	 */
	public static final NameValuePair OTHER_RSTYLES_RTF_KEY = new NameValuePair("other rStyles for RTF", null);	// array
	public static final NameValuePair INCLUDING_STYLE_KEY = new NameValuePair("including style", null);

	// for RunProperties itself
	public static final NameValuePair RSTYLE_KEY = new NameValuePair("rStyle", null);
	/**
	 * The second constructor argument is the key's default, which valueEquals compares against.
	 * Where it is null, as here, a stored value never counts as the default, so with no styles
	 * attached removeRedundantValues keeps it.
	 */
	public static final NameValuePair RFONTS_KEY = new NameValuePair("rFonts", null);
	/**
	 * Boolean keys such as this one default to false, so under removeRedundantValues a stored
	 * false with no styles counts as redundant.
	 */
	public static final NameValuePair BOLD_KEY = new NameValuePair("b", new Boolean(false));
	public static final NameValuePair BOLD_CS_KEY = new NameValuePair("b-cs", new Boolean(false));
	public static final NameValuePair ITALIC_KEY = new NameValuePair("i", new Boolean(false));
	public static final NameValuePair ITALIC_CS_KEY = new NameValuePair("i-cs", new Boolean(false));
	public static final NameValuePair CAPS_KEY = new NameValuePair("caps", new Boolean(false));
	public static final NameValuePair SMALL_CAPS_KEY = new NameValuePair("smallCaps", new Boolean(false));
	public static final NameValuePair STRIKE_KEY = new NameValuePair("strike", new Boolean(false));
	public static final NameValuePair DSTRIKE_KEY = new NameValuePair("dstrike", new Boolean(false));
	public static final NameValuePair OUTLINE_KEY = new NameValuePair("outline", new Boolean(false));
	public static final NameValuePair SHADOW_KEY = new NameValuePair("shadow", new Boolean(false));
	public static final NameValuePair EMBOSS_KEY = new NameValuePair("emboss", new Boolean(false));
	public static final NameValuePair IMPRINT_KEY = new NameValuePair("imprint", new Boolean(false));
	public static final NameValuePair NO_PROOF_KEY = new NameValuePair("noProof", new Boolean(false));
	/**
	 * This is the only Boolean key whose default is true, matching the constructor, which stores
	 * true in every new instance.
	 */
	public static final NameValuePair SNAP_TO_GRID_KEY = new NameValuePair("snapToGrid", new Boolean(true));
	public static final NameValuePair VANISH_KEY = new NameValuePair("vanish", new Boolean(false));
	public static final NameValuePair WEB_HIDDEN_KEY = new NameValuePair("webHidden", new Boolean(false));
	/**
	 * The default is the WordColor.AUTO instance itself; write tests for it by reference.
	 */
	public static final NameValuePair COLOR_KEY = new NameValuePair("color", WordColor.AUTO);
	public static final NameValuePair SPACING_KEY = new NameValuePair("spacing", null);	// Integer
	public static final NameValuePair WIDTH_KEY = new NameValuePair("w", null);	// Integer
	public static final NameValuePair KERN_KEY = new NameValuePair("kern", null);	// Float
	public static final NameValuePair POSITION_KEY = new NameValuePair("position", null);	// Integer
	/**
	 * Size in points with a default of 10. write doubles it to half-points, so the default would
	 * be written as 20.
	 */
	public static final NameValuePair SIZE_KEY = new NameValuePair("sz", new Float(10));
	public static final NameValuePair SIZE_CS_KEY = new NameValuePair("sz-cs", new Float(10));
	public static final NameValuePair HIGHLIGHT_KEY = new NameValuePair("hightlight", null);	// Integer
	/**
	 * The default is style 0, an index into LineTypes.UNDERLINE_NAMES, which write uses to name
	 * the style.
	 */
	public static final NameValuePair UNDERLINE_KEY = new NameValuePair("u", IntegerCache.box(0));	// Integer, underlining style
	public static final NameValuePair UNDERLINE_COLOR_KEY = new NameValuePair("u-color", null); // WordColor
	public static final NameValuePair EFFECT_KEY = new NameValuePair("effect", null);	// Integer
	public static final NameValuePair BORDER_KEY = new NameValuePair("bdr", null);	// such as BorderElement
	public static final NameValuePair SHADING_KEY = new NameValuePair("shd", null); // such as Shading
	public static final NameValuePair FIT_TEXT_VAL_KEY = new NameValuePair("fitText-val", null);	// Integer
	public static final NameValuePair FIT_TEXT_ID_KEY = new NameValuePair("fitText-id", null);	// Integer
	public static final NameValuePair VERT_ALIGN_KEY = new NameValuePair("vertAlign", null);	// Integer
	public static final NameValuePair RTL_KEY = new NameValuePair("rtl", Boolean.FALSE);
	public static final NameValuePair CS_KEY = new NameValuePair("cs", null);
	public static final NameValuePair EM_KEY = new NameValuePair("em", IntegerCache.box(0));	// Integer
	public static final NameValuePair HYPHEN_KEY = new NameValuePair("hyphen", null);	// not used
	public static final NameValuePair LANG_KEY =  new NameValuePair("lang", null);	// not used
	public static final NameValuePair LANG_VAL_KEY = new NameValuePair("lang-val", null);	// String
	public static final NameValuePair LANG_BIDI_KEY = new NameValuePair("lang-bidi", null);	// String
	public static final NameValuePair LANG_FAREAST_KEY = new NameValuePair("lang-fareast", null);	// String
	public static final NameValuePair ASIAN_LAYOUT_KEY = new NameValuePair("asianLayout", null);
	public static final NameValuePair SPEC_VANISH_KEY = new NameValuePair("specVanish", null);
	public static final NameValuePair FONT_KEY = new NameValuePair("font", null);
	public static final NameValuePair SYM_KEY = new NameValuePair("sym", null);
	public static final NameValuePair ANNOTATION_INSERTION_KEY = new NameValuePair("annotation_insertion", null);	// e.g. <w:ins>
	public static final NameValuePair ANNOTATION_DELETION_KEY = new NameValuePair("annotation_deletion", null);	// e.g. <w:del>
	public static final NameValuePair ANNOTATION_FORMATTING_KEY = new NameValuePair("annotation_formatting", null);

	/**
	 * Every new instance starts with snapToGrid true, so its table is never empty. write omits
	 * that element while it is true.
	 */
	public RunProperties() {
		this.setSnapToGrid(true);
	}

	/**
	 * Read only by write, which emits it as wx:font with the name as w:val.
	 */
	private String getFontName()
	{
		return (String)this.attributes.get(FONT_KEY);
	}

	/**
	 * Returns null at the top of the chain. Callers step upward through the returned style's
	 * props.
	 */
	private ParagraphStyle getRtfStyle()
	{
		return (ParagraphStyle)this.attributes.get(RTF_RSTYLE_KEY);
	}

	// returns 0 if this rPr does not contain the key, 1 if it contains the key with the given value,
	// and 2 if it contains the key with a different value.
	private int compareWithParent(NameValuePair key, Object value)
	{
		// The table holds no nulls, so once containsKey is true, get returns a value. Matching
		// uses that value's equals, so a stored Boolean.TRUE matches an autoboxed true.
		if (this.attributes.containsKey(key)) {
			return this.attributes.get(key).equals(value) ? 1 : 2;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the stored array itself, so writes into its slots change this object; any slot may
	 * be null.
	 */
	private RunProperties[] getOtherRStyles()
	{
		return (RunProperties[])this.attributes.get(OTHER_RSTYLES_RTF_KEY);
	}

	// checks whether the value is already in effect through the RTF style chain and the other rStyles
	private boolean isEffectiveValue(NameValuePair key, Object value)
	{
		{
			// First asks the RTF style's own level. A result of 1 means the style sets the same
			// value, so the copy here is redundant and the method returns true; 2 means the style
			// overrides with a different value, so this value is needed and the method returns
			// false.
			ParagraphStyle rtfStyle = (ParagraphStyle)this.attributes.get(RTF_RSTYLE_KEY);
			int compare = (rtfStyle != null) ? rtfStyle.props.compareWithParent(key, value) : 0;
			RunProperties[] others;
			if (compare == 1) {
				return true;
			} else if (compare == 2) {
				return false;
			} else {
				// The style level lacks the key, so the method recurses up that style's chain. Not
				// effective there means the value is needed here. Effective there and different
				// from the key's default means it is redundant. Effective and equal to the default
				// falls through to the checks below.
				if (rtfStyle != null) {
					compare = rtfStyle.props.isEffectiveValue(key, value) ? 1 : 0;
					if (compare == 1) {
						if (!this.matchesRootValue(key, value)) {
							return true;
						}
					} else {
						return false;
					}
				}
				// With no RTF style, or after falling through, the starting verdict is whether the
				// value equals the key's default. For example, BOLD_KEY with Boolean.FALSE starts
				// true, while SPACING_KEY, whose default is null, always starts false.
				boolean comp_0 = valueEquals(key, value);
				boolean found = false;
				// Each other rStyle can confirm the value, by holding the same value or having it
				// effective up its chain. It can also contradict it, by holding a different value
				// or having the key anywhere up its chain. One contradiction beats any number of
				// confirmations: bold false with an rStyle that sets bold true returns false.
				if ((others = this.getOtherRStyles()) != null) {
					for (int i = 0; i < others.length; i++) {
						RunProperties rStyle = others[i];
						if (rStyle != null) {
							switch (rStyle.compareWithParent(key, value)) {
							case 1:
								comp_0 = true;
								break;
							case 2:
								found = true;
								break;
							case 0:
								if (rStyle.isEffectiveValue(key, value)) {
									comp_0 = true;
								}
								else if (rStyle.hasKeyInChain(key)) {
									found = true;
								}
								break;
							}
						}
					}
				}
				return comp_0 && !found;
			}
		}
	}

	// returns true if this rPr or any RTF style above it contains the key
	private boolean hasKeyInChain(NameValuePair key)
	{
		// Stops at the first level that holds the key. The null check runs before stepping to the
		// parent, so a level that has neither the key nor an RTF style returns false instead of
		// dereferencing null.
		for (RunProperties rp = this; rp.attributes.containsKey(key) == false; rp = rp.getRtfStyle().props) {
			if (rp.getRtfStyle() == null) return false;
		}
		return true;
	}

	// walks up to the root rPr, then compares the value with the key's default value
	private boolean matchesRootValue(NameValuePair key, Object value)
	{
		// The result depends only on key and value, exactly as valueEquals does. With ITALIC_KEY
		// and Boolean.FALSE it is true, and with any key whose default is null it is false.
		for (RunProperties rp = this; rp.getRtfStyle() != null; rp = rp.getRtfStyle().props) {
			// does nothing
		}
		return valueEquals(key, value);
	}

	// compares the value with the key's default value
	private static boolean valueEquals(NameValuePair key, Object value)
	{
		// value must be non-null. A key whose default is null never matches, because equals(null)
		// returns false.
		return value.equals(key.getValue());
	}
	
	public final Integer getWidth()
	{
		return (Integer)this.attributes.get(WIDTH_KEY);
	}
	
	public final Integer getEffect()
	{
		return (Integer)this.attributes.get(EFFECT_KEY);
	}
	
	public final Integer getPosition()
	{
		return (Integer)this.attributes.get(POSITION_KEY);
	}
	
	public final Integer getSpacing()
	{
		return (Integer)this.attributes.get(SPACING_KEY);
	}
	
	public final String getLangBidi()
	{
		return (String)this.attributes.get(LANG_BIDI_KEY);
	}

	public final String getLangFareast()
	{
		return (String)this.attributes.get(LANG_FAREAST_KEY);
	}

	public final String getLangVal()
	{
		return (String)this.attributes.get(LANG_VAL_KEY);
	}
	
	public final Float getSizeCs()
	{
		return (Float)this.attributes.get(SIZE_CS_KEY);
	}
	
	/**
	 * Stored as a Float; write truncates it to a whole number.
	 */
	public final Float getKern()
	{
		return (Float)this.attributes.get(KERN_KEY);
	}
	
	public final Integer getFitTextVal()
	{
		return (Integer)this.attributes.get(FIT_TEXT_VAL_KEY);
	}
	
	public final Integer getFitTextId()
	{
		return (Integer)this.attributes.get(FIT_TEXT_ID_KEY);
	}
	
	public final BorderElement getBorder()
	{
		return (BorderElement)this.attributes.get(BORDER_KEY);
	}
	
	public final AsianLayout getAsianLayout()
	{
		return (AsianLayout)this.attributes.get(ASIAN_LAYOUT_KEY);
	}
	
	public final String getRStyle()
	{
		return (String)this.attributes.get(RSTYLE_KEY);
	}
	
	/**
	 * @see #setSnapToGrid
	 */
	public final Boolean getSnapToGrid()
	{
		return (Boolean)this.attributes.get(SNAP_TO_GRID_KEY);
	}
	
	/**
	 * @see #setNoProof
	 */
	public final Boolean getNoProof()
	{
		return (Boolean)this.attributes.get(NO_PROOF_KEY);
	}
	
	/**
	 * @see #setWebHidden
	 */
	public final Boolean getWebHidden()
	{
		return (Boolean)this.attributes.get(WEB_HIDDEN_KEY);
	}

	public final Boolean getCs()
	{
		return (Boolean)this.attributes.get(CS_KEY);
	}
	
	/**
	 * @see #setRtl
	 */
	public final Boolean getRtl()
	{
		return (Boolean)this.attributes.get(RTL_KEY);
	}

	
	public final Boolean getSpecVanish()
	{
		return (Boolean)this.attributes.get(SPEC_VANISH_KEY);
	}
	
	public final AmlAnnotation getAnnotationDeletion()
	{
		return (AmlAnnotation)this.attributes.get(ANNOTATION_DELETION_KEY);
	}

	public final AmlAnnotation getAnnotationInsertion()
	{
		return (AmlAnnotation)this.attributes.get(ANNOTATION_INSERTION_KEY);
	}

	public final AmlAnnotation getAnnotationFormatting()
	{
		return (AmlAnnotation)this.attributes.get(ANNOTATION_FORMATTING_KEY);
	}
	
	// for RTF-based RunPropeties
	public final void removeRedundantValues()
	{
		// Enumerates this table's keys and tests each against the RTF style chain and the other
		// rStyles. Those links must therefore be in place before the call; without them, each
		// value is compared only with its key's default.
		Enumeration rprKeys = this.attributes.keys();
		while (rprKeys.hasMoreElements()) {
			NameValuePair key = (NameValuePair)rprKeys.nextElement();
			Object value = this.attributes.get(key);
			// null values are left as they are
			if (value == null) continue;

			// A redundant entry is removed: bold false with no styles matches BOLD_KEY's default
			// and is dropped. The underline style stays whenever an underline colour is stored,
			// because write combines both into one w:u element.
			if (this.isEffectiveValue(key, value)) {
				if (key == UNDERLINE_KEY && this.attributes.containsKey(UNDERLINE_COLOR_KEY)) continue;
				
				this.removeValue(key);
			} else {
				// Puts the same value back under the same key, leaving the table's contents as
				// they were.
				attributes.put(key, value);
			}
		}
	}
	
	public final RunFonts getRFonts()
	{
		return (RunFonts)this.attributes.get(RFONTS_KEY);
	}
	
	/**
	 * Returns the raw entry for any key, including the RTF-only ones, or null when the key is
	 * absent.
	 */
	public final Object getValue(NameValuePair key)
	{
		return this.attributes.get(key);
	}
	
	/**
	 * Takes points. write doubles and truncates, so 10.5 becomes 21 half-points and 11.25 becomes
	 * 22.
	 */
	public final void setSize(float size)
	{
		this.attributes.put(SIZE_KEY, new Float(size));
	}
	
	/**
	 * No range check here; write accepts only 0..16 when it names the colour.
	 */
	public final void setHighlight(int highlight)
	{
		this.attributes.put(HIGHLIGHT_KEY, IntegerCache.box(highlight));
	}
	
	public final void setAnnotationDeletion(AmlAnnotation annotation)
	{
		this.attributes.put(ANNOTATION_DELETION_KEY, annotation);
	}

	public final void setIncludingStyle(ParagraphStyle ps)
	{
		this.attributes.put(INCLUDING_STYLE_KEY, ps);
	}
	
	public final void setBorder(BorderElement border)
	{
		this.attributes.put(BORDER_KEY, border);
	}
	
	public final void setRFonts(RunFonts fonts)
	{
		this.attributes.put(RFONTS_KEY, fonts);
	}
	
	/**
	 * Creates the three-slot array on first use and stores it in the table, then fills slot 0 in
	 * place. setSecondOtherRStyle uses the same array for slot 1, so the two calls can come in
	 * either order.
	 */
	public final void setFirstOtherRStyle(RunProperties rp)
	{
		RunProperties[] otherRStyles = this.getOtherRStyles();
		if (otherRStyles == null) {
			this.attributes.put(OTHER_RSTYLES_RTF_KEY, otherRStyles = new RunProperties[3]);
		}
		otherRStyles[0] = rp;
	}
	
	public final void setShading(Shading value)
	{
		this.attributes.put(SHADING_KEY, value);
	}
	
	@Override
	public final void write(DocumentContext ctx,TagTrackingSerializer writer)
	{
		// The w:rPr wrapper is always opened and closed, even for an empty table. The children
		// follow this fixed sequence whatever order the setters ran in.
		writer.beginTag("w:rPr");
		
		if (this.attributes!=null && this.attributes.isEmpty()==false) {
			if (this.getRStyle() != null) {
				writer.beginTag("w:rStyle");
				writer.attributeWithoutNamespace("w:val", this.getRStyle());
				writer.closeLastTag();
			}
	
			// Nested objects such as RunFonts write themselves with the same context and writer,
			// inside the open w:rPr.
			if (this.getRFonts() != null) {
				this.getRFonts().write(ctx,writer);
			}
	
			if (this.getFontName() != null) {
				writer.beginTag("wx:font");
				writer.attributeWithoutNamespace("w:val", this.getFontName());
				writer.closeLastTag();
			}
			
			// bold can be configured as on or off.
			if (this.getBold()!=null) {
				if (this.getBold()) {
					writer.writeEmptyTag("w:b");
				} else {
					writer.beginTag("w:b");
					writer.attributeWithoutNamespace("w:val", "off");
					writer.closeLastTag();
				}
			}
			
			// This Boolean, and most of the Boolean properties below, follow one pattern: absent
			// writes nothing, true writes an empty tag, and false writes the tag with w:val set to
			// "off".
			if (this.getBoldCs()!=null) {
				if (this.getBoldCs()) {
					writer.writeEmptyTag("w:b-cs");
				} else {
					writer.beginTag("w:b-cs");
					writer.attributeWithoutNamespace("w:val", "off");
					writer.closeLastTag();
				}
			}
			
			if (this.getItalic()!=null) {
				if (this.getItalic()) {
					writer.writeEmptyTag("w:i");
				} else {
					writer.beginTag("w:i");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getItalicCs()!=null) {
				if (this.getItalicCs()) {
					writer.writeEmptyTag("w:i-cs ");
				} else {
					writer.beginTag("w:i-cs");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}

			if (this.getCaps()!=null) {
				if (this.getCaps()) {
					writer.writeEmptyTag("w:caps");
				} else {
					writer.beginTag("w:caps");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getSmallCaps()!=null) {
				if (this.getSmallCaps()) {
					writer.writeEmptyTag("w:smallCaps");
				} else {
					writer.beginTag("w:smallCaps");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getStrike()!=null) {
				if (this.getStrike()) {
					writer.writeEmptyTag("w:strike");
				} else {
					writer.beginTag("w:strike");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getDstrike()!=null) {
				if (this.getDstrike()) {
					writer.writeEmptyTag("w:dstrike");
				} else {
					writer.beginTag("w:dstrike");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getOutline()!=null) {
				if (this.getOutline()) {
					writer.writeEmptyTag("w:outline");
				} else {
					writer.beginTag("w:outline");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}

			if (this.getShadow()!=null) {
				if (this.getShadow()) {
					writer.writeEmptyTag("w:shadow");
				} else {
					writer.beginTag("w:shadow");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getEmboss()!=null) {
				if (this.getEmboss()) {
					writer.writeEmptyTag("w:emboss");
				} else {
					writer.beginTag("w:emboss");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getImprint()!=null) {
				if (this.getImprint()) {
					writer.writeEmptyTag("w:imprint");
				} else {
					writer.beginTag("w:imprint");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}
			
			if (this.getNoProof()!=null) {
				if (this.getNoProof()) {
					writer.writeEmptyTag("w:noProof");
				} else {
					writer.beginTag("w:noProof");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}

			// Written only when false. true, the constructor's value, produces no element at all.
			if (this.getSnapToGrid()!=null && this.getSnapToGrid()==false) {
				writer.beginTag("w:snapToGrid");
				writer.attributeWithoutNamespace("w:val","off");
				writer.closeLastTag();
			}

			if (this.getVanish()!=null) {
				if (this.getVanish()) {
					writer.writeEmptyTag("w:vanish");
				} else {
					writer.beginTag("w:vanish");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}

			if (this.getWebHidden()!=null) {
				if (this.getWebHidden()) {
					writer.writeEmptyTag("w:webHidden");
				} else {
					writer.beginTag("w:webHidden");
					writer.attributeWithoutNamespace("w:val","off");
					writer.closeLastTag();
				}
			}

			if (this.getColor() != null) {
				// AUTO is matched by reference and written through toString; any other colour is
				// written through getHex.
				if (this.getColor()==WordColor.AUTO) {
					writer.beginTag("w:color");
					writer.attributeWithoutNamespace("w:val", this.getColor().toString());
					writer.closeLastTag();
				}  else {
					writer.beginTag("w:color");
					writer.attributeWithoutNamespace("w:val", this.getColor().getHex());
					writer.closeLastTag();
				}
			}

			if (this.getSpacing() != null) {
				writer.beginTag("w:spacing");
				writer.attributeWithoutNamespace("w:val", Integer.toString(this.getSpacing().intValue()));
				writer.closeLastTag();
			}

			if (this.getWidth() != null) {
				writer.beginTag("w:w");
				writer.attributeWithoutNamespace("w:val", Integer.toString(this.getWidth().intValue()));
				writer.closeLastTag();
			}

			if (this.getKern() != null) {
				writer.beginTag("w:kern");
				// The Float is truncated toward zero, so a kern of 12.7 writes 12.
				writer.attributeWithoutNamespace("w:val", Integer.toString((int)this.getKern().floatValue()));
				writer.closeLastTag();
			}

			if (this.getPosition() != null) {
				writer.beginTag("w:position");
				writer.attributeWithoutNamespace("w:val", Integer.toString(this.getPosition().intValue()));
				writer.closeLastTag();
			}

			if (this.getSize() != null) {
				writer.beginTag("w:sz");
				// Doubling before the int cast means 12 points writes 24 and 9.75 writes 19.
				writer.attributeWithoutNamespace("w:val",
						// the value should be in half-points
						Integer.toString((int)(this.getSize().floatValue() * 2)));
				writer.closeLastTag();
			}

			if (this.getSizeCs() != null) {
				writer.beginTag("w:sz-cs");
				writer.attributeWithoutNamespace("w:val",
						// the value should be in half-points
						Integer.toString((int)(this.getSizeCs().floatValue() * 2)));
				writer.closeLastTag();
			}

			if (this.getHighlight() != null) {
				writer.beginTag("w:highlight");

				String colorName = null;
				// Values 0..16 pick a name from HIGHLIGHT_COLOR_NAMES. Any other value still
				// writes w:highlight, but without a w:val attribute, after a trace message when
				// debugging is on.
				switch (this.getHighlight().intValue()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
					colorName = HIGHLIGHT_COLOR_NAMES[this.getHighlight().intValue()];
					break;

				default:
					if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(false, "highlight 값이 적절하지 않습니다.", true);
					break;
				}

				if (colorName != null) {
					writer.attributeWithoutNamespace("w:val", colorName);
				}

				writer.closeLastTag();
			}

			// A single w:u element carries both the style and the colour. A colour stored without
			// a style gives a w:u that has only w:color.
			if (this.getUnderline() != null || this.getUnderlineColor() != null) {
				if (this.getUnderline() != null || this.getUnderlineColor() != null) {
					writer.beginTag("w:u");

					if (this.getUnderline() != null) {
						int underline = this.getUnderline().intValue();
						// A style outside the name array is logged and left out of the element
						// instead of indexing past the array's end.
						if (underline >= 0 && underline < LineTypes.UNDERLINE_NAMES.length) {
							writer.attributeWithoutNamespace("w:val", LineTypes.UNDERLINE_NAMES[underline]);
						} else {
							DebugLog.checkMessage(false, "invalid value");
						}
					}

					if (this.getUnderlineColor() != null) {
						if (this.getUnderlineColor()==WordColor.AUTO) {
							writer.attributeWithoutNamespace("w:color", this.getUnderlineColor().toString());
						}  else {
							writer.attributeWithoutNamespace("w:color", this.getUnderlineColor().getHex());
						}
					}

					writer.closeLastTag();
				}
			}

			if(this.getEffect()!=null){
				// Effects 0..6 are looked up in FontNames.EFFECT_NAMES, with the Integer unboxed
				// as the index. Other values write no element, only a debug message.
				switch(this.getEffect().intValue()){
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					writer.beginTag("w:effect");
					writer.attributeWithoutNamespace("w:val",FontNames.EFFECT_NAMES[this.getEffect()]);
					writer.closeLastTag();
					break;
				default:
					DebugLog.checkMessage(false, "invalid value");
					break;
				}
			}

			if (this.getBorder() != null) {
				this.getBorder().write(ctx,writer);
			}

			if ( this.getShading() != null) {
				this.getShading().write(ctx,writer);
			}

			if (this.getFitTextVal() != null) {
				// With debugging on, reports a missing id or a val outside 200..31680; the element
				// is written either way.
				if (FilterTrace.DEBUG) {
					FilterTrace.checkMessage(this.getFitTextId() != null, "fitText id가 설정되지 않았습니다.");
					FilterTrace.checkMessageTrace(this.getFitTextVal().intValue() >= 200 && this.getFitTextVal().intValue() <= 31680, "fitText val값이 적절하지 않습니다.", true);
				}

				writer.beginTag("w:fitText");
				writer.attributeWithoutNamespace("w:val", Integer.toString(this.getFitTextVal().intValue()));

				// w:id is added only when an id was stored, so a val alone gives a w:fitText with
				// one attribute.
				if (this.getFitTextId() != null) {
					writer.attributeWithoutNamespace("w:id", Integer.toString(this.getFitTextId().intValue()));
				}

				writer.closeLastTag();
			}

			if (this.getVertAlign() != null) {
				// Only 0..2 are written, each through VERT_ALIGN_NAMES; other values write
				// nothing.
				switch (getVertAlign().intValue()) {
				case 0:
				case 1:
				case 2:
					writer.beginTag("w:vertAlign");
					writer.attributeWithoutNamespace("w:val", VERT_ALIGN_NAMES[getVertAlign().intValue()]);
					writer.closeLastTag();
					break;

				default:
					DebugLog.checkMessage(false, "invalid value");
					break;
				}
			}
			
			if (this.getRtl() != null) {
				if (this.getRtl()) {
					writer.writeEmptyTag("w:rtl");
				} else {
					writer.beginTag("w:rtl");
					writer.attributeWithoutNamespace("w:val", "off");
					writer.closeLastTag();
				}
			}
			
			if (this.getCs() != null) {
				if (this.getCs()) {
					writer.writeEmptyTag("w:cs");
				} else {
					writer.beginTag("w:cs");
					writer.attributeWithoutNamespace("w:val", "off");
					writer.closeLastTag();
				}
			}
			
			if (this.getEm() != null) {
				// Emphasis 0..4 are looked up in GradientNames.EMPHASIS_NAMES. Other values
				// produce no element and a trace only in debug mode.
				switch (getEm().intValue()) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					writer.beginTag("w:em");
					writer.attributeWithoutNamespace("w:val",
							GradientNames.EMPHASIS_NAMES[getEm().intValue()]);
					writer.closeLastTag();
					break;

				default:
					if (DebugLog.DEBUG) {
						DebugLog.checkMessageTrace(false, "Invalid Value", true);
					}
					break;
				}
			}
			
			// One w:lang element collects up to three attributes, each written only when its
			// String is stored. After only setLangVal, for example, the element carries just
			// w:val.
			if (getLangVal() != null || getLangFareast() != null || getLangBidi() != null) {
				writer.beginTag("w:lang");
				if (getLangVal() != null) {
					writer.attributeWithoutNamespace("w:val", "" + getLangVal());
				}
				if (getLangFareast() != null) {
					writer.attributeWithoutNamespace("w:fareast", "" + getLangFareast());
				}
				if (getLangBidi() != null) {
					writer.attributeWithoutNamespace("w:bidi", "" + getLangBidi());
				}
				writer.closeLastTag();
			}
			
			// The Asian layout writes its own element, as the border and shading did above.
			if (this.getAsianLayout() != null) {
				this.getAsianLayout().write(ctx,writer);
			}
			
			if (this.getSpecVanish() != null) {
				if (this.getSpecVanish()) {
					writer.writeEmptyTag("w:specVanish");
				} else {
					writer.beginTag("w:specVanish");
					writer.attributeWithoutNamespace("w:val", "off");
					writer.closeLastTag();
				}
			}
			
			// Annotations come last, in the order insertion, deletion, formatting, each written by
			// its own write method.
			if (this.getAnnotationInsertion() != null) {
				this.getAnnotationInsertion().write(ctx,writer);
			}
			
			if (this.getAnnotationDeletion() != null) {
				this.getAnnotationDeletion().write(ctx,writer);
			}
			
			if (this.getAnnotationFormatting() != null) {
				this.getAnnotationFormatting().write(ctx,writer);
			}
		}
		// End of Run Properties
		writer.closeLastTag();
	}

	public final void setColor(WordColor color)
	{
		// Stores the result of StructInterner.intern rather than the argument itself.
		this.attributes.put(COLOR_KEY, StructInterner.intern(color));
	}

	public final void setAsciiFont(String fontName)
	{
		// Creates the RunFonts and stores it on first use, then sets one field in place. A
		// RunFonts passed earlier to setRFonts is therefore changed too, along with anything else
		// that holds it.
		RunFonts rFonts = this.getRFonts();
		if (rFonts == null) {
			this.attributes.put(RFONTS_KEY, rFonts = new RunFonts());
		}
		rFonts.ascii = fontName;
	}

	/**
	 * The boolean is autoboxed to a Boolean on the way into the table.
	 */
	public final void setBold(boolean bold)
	{
		this.attributes.put(BOLD_KEY, bold);
	}

	public final Shading getShading()
	{
		return (Shading)this.attributes.get(SHADING_KEY);
	}

	public final void setSizeCs(float size)
	{
		this.attributes.put(SIZE_CS_KEY, new Float(size));
	}

	public final void setUnderline(int underline)
	{
		// In debug mode, values outside 0..17 are reported. The value is stored in every case, and
		// write later checks it against UNDERLINE_NAMES.
		if (DebugLog.DEBUG) {
			switch (underline) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				break;

			default:
				DebugLog.checkMessage(false, "invalid value");
			}
		}

		this.attributes.put(UNDERLINE_KEY, IntegerCache.box(underline));
	}

	public final void setAnnotationInsertion(AmlAnnotation annotation)
	{
		this.attributes.put(ANNOTATION_INSERTION_KEY, annotation);
	}
	
	public final void setSecondOtherRStyle(RunProperties rp)
	{
		RunProperties[] otherRStyles = this.getOtherRStyles();
		if (otherRStyles == null) {
			this.attributes.put(OTHER_RSTYLES_RTF_KEY, otherRStyles = new RunProperties[3]);
		}
		// Shares the array with setFirstOtherRStyle; slot 2 is created but neither setter fills
		// it.
		otherRStyles[1] = rp;
	}
	
	public final void setBoldCs(boolean boldCs)
	{
		this.attributes.put(BOLD_CS_KEY, boldCs);
	}

	public final void setRtfStyle(ParagraphStyle ps)
	{
		this.attributes.put(RTF_RSTYLE_KEY, ps);
	}

	public final void setUnderlineColor(WordColor color)
	{
		this.attributes.put(UNDERLINE_COLOR_KEY, StructInterner.intern(color));
	}

	/**
	 * Removing a key that is absent does nothing; a null key throws NullPointerException.
	 */
	public final void removeValue(NameValuePair key)
	{
		this.attributes.remove(key);
	}

	public final void setHAnsiFont(String fontName)
	{
		RunFonts rFonts = this.getRFonts();
		// Same lazy creation as setAsciiFont, but it sets the hAnsi field of the shared RunFonts.
		if (rFonts == null) {
			this.attributes.put(RFONTS_KEY, rFonts = new RunFonts());
		}
		rFonts.hAnsi = fontName;
	}

	public final String getAsciiFont()
	{
		RunFonts rFonts = this.getRFonts();
		return rFonts == null ? null : rFonts.ascii;
	}

	public final void setKern(float kern)
	{
		this.attributes.put(KERN_KEY, new Float(kern));
	}

	/**
	 * Debug mode reports values outside 0..4, which is the range write can name. The value is
	 * stored regardless.
	 */
	public final void setEm(int em)
	{
		if (DebugLog.DEBUG) {
			switch (em) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				break;

			default:
				DebugLog.checkMessage(false, "invalid value");
				break;
			}
		}

		this.attributes.put(EM_KEY, IntegerCache.box(em));
	}

	public final void setAnnotationFormatting(AmlAnnotation annotation)
	{
		this.attributes.put(ANNOTATION_FORMATTING_KEY, annotation);
	}
	
	public final void setEastAsiaFont(String fontName)
	{
		RunFonts rFonts = this.getRFonts();
		if (rFonts == null) {
			this.attributes.put(RFONTS_KEY, rFonts = new RunFonts());
		}
		rFonts.eastAsia = fontName;
	}

	public final void setCaps(boolean caps)
	{
		// Reports, in debug mode, when the stored smallCaps flag equals the new caps flag. The new
		// value is stored either way.
		if (DebugLog.DEBUG) {
			Boolean smallCaps = this.getSmallCaps();
			if (smallCaps != null)	{
				DebugLog.checkMessage(smallCaps.booleanValue() != caps, "caps와 smallCaps는 서로 배타적이다.");
			}
		}

		this.attributes.put(CAPS_KEY, caps);
	}

	@Override
	public final Object clone()
	{
		// The constructor's snapToGrid entry is discarded when the table is replaced by a shallow
		// copy, so the clone takes every entry, snapToGrid included, from the source.
		RunProperties result = new RunProperties();
		result.attributes = (Hashtable)this.attributes.clone();

		// Shading, border, fonts and Asian layout are replaced by their own clones, so edits to
		// them in one copy do not reach the other. Annotations, colours and Strings stay shared.
		if (this.getShading() != null) {
			result.setShading((Shading)this.getShading().clone());
		}
		if (this.getBorder() != null) {
			result.setBorder((BorderElement)this.getBorder().clone());
		}
		if (this.getRFonts() != null) {
			result.setRFonts((RunFonts)this.getRFonts().clone());
		}
		if (this.getAsianLayout() != null) {
			AsianLayout newItem = (AsianLayout)this.getAsianLayout().clone();
			result.attributes.put(ASIAN_LAYOUT_KEY, newItem);
		}
		// The RTF style stays shared; this put stores the same reference the copied table already
		// holds.
		if (this.getRtfStyle() != null) {
			result.setRtfStyle(this.getRtfStyle());
		}	
		// A fresh three-slot array holding the same RunProperties elements, so setting a slot on
		// the clone leaves the source's array unchanged. The copy loop relies on the source array
		// having at most three slots, as the setters create it.
		if (this.getOtherRStyles() != null) {
			final int size = 3;
			RunProperties[] newItem = new RunProperties[size];
			result.attributes.put(OTHER_RSTYLES_RTF_KEY, newItem);
			
			RunProperties[] oldItem = this.getOtherRStyles();
			for (int i = 0; i < oldItem.length; i++)
			{
				newItem[i] =  oldItem[i];
			}
		}	
		return result;
	}

	public final String getHAnsiFont()
	{
		RunFonts rFonts = this.getRFonts();
		return rFonts == null ? null : rFonts.hAnsi;
	}

	public final void setWidth(int width)
	{
		if (DebugLog.DEBUG) {
			// Debug mode reports widths outside 0..600; the value is stored in every case.
			DebugLog.checkMessage(width >= 0 && width <= 600, "Invalid Value");
		}

		this.attributes.put(WIDTH_KEY, IntegerCache.box(width));
	}

	public final void setCsFont(String fontName)
	{
		RunFonts rFonts = this.getRFonts();
		if (rFonts == null) {
			this.attributes.put(RFONTS_KEY, rFonts = new RunFonts());
		}
		rFonts.complexScript = fontName;
	}

	public final void setDstrike(boolean dstrike)
	{
		if (DebugLog.DEBUG) {
			Boolean strike = this.getStrike();
			if (strike != null) {
				DebugLog.checkMessage(strike.booleanValue() != dstrike, "strike와 dstrike는 서로 배타적이다.");
			}
		}

		this.attributes.put(DSTRIKE_KEY, dstrike);
	}

	public final String getEastAsiaFont()
	{
		RunFonts rFonts = this.getRFonts();
		return rFonts == null ? null : rFonts.eastAsia;
	}

	public final void setVertAlign(int vertAlign)
	{
		if (DebugLog.DEBUG) {
			switch (vertAlign) {
			case 0:
			case 1:
			case 2:
				break;

			default:
				DebugLog.checkMessage(false, "invalid value");
				break;
			}
		}

		this.attributes.put(VERT_ALIGN_KEY, IntegerCache.box(vertAlign));
	}

	public final void setRStyle(String rStyle)
	{
		this.attributes.put(RSTYLE_KEY, rStyle);
	}

	/**
	 * Checks the new flag against the stored shadow, outline and imprint flags, reporting each
	 * pair whose values are equal. The value is stored regardless.
	 */
	public final void setEmboss(boolean emboss)
	{
		if (DebugLog.DEBUG) {
			Boolean shadow = this.getShadow();
			if (shadow != null)	{
				DebugLog.checkMessage(shadow.booleanValue() != emboss, "emboss와 shadow는 서로 배타적이다.");
			}

			Boolean outline = this.getOutline();
			if (outline != null) {
				DebugLog.checkMessage(outline.booleanValue() != emboss, "emboss와 outline은 서로 배타적이다.");
			}

			Boolean imprint = this.getImprint();
			if (imprint != null) {
				DebugLog.checkMessage(imprint.booleanValue() == emboss ? false : true, "emboss와 engrave는 서로 배타적이다.");
			}
		}

		this.attributes.put(EMBOSS_KEY, emboss);
	}

	@Override
	public final boolean equals(Object obj)
	{
		// Compares RTF styles and other rStyles slot by slot, then the rest of the table, whose values
		// Hashtable compares with equals. The slot loop needs both arrays to be the same length,
		// which holds for the three-slot arrays created here.
		if (obj instanceof RunProperties == false || obj == null) return false;

		// The cast is reached only for RunProperties instances, since instanceof is false for
		// null.
		RunProperties another = (RunProperties)obj;
		
		// Compares the RTF styles null-safely: both absent passes, one absent fails, and otherwise
		// equals decides.
		if (this.getRtfStyle() == null ? another.getRtfStyle() != null : this.getRtfStyle().equals(another.getRtfStyle()) == false) {
			return false;
		}
		RunProperties[] otherRStyles = this.getOtherRStyles();
		RunProperties[] thatOtherRStyles = another.getOtherRStyles();
		if (otherRStyles != null && thatOtherRStyles != null) {
			for (int i = 0; i < otherRStyles.length; i++) {
				if (otherRStyles[i] == null ? thatOtherRStyles[i] != null : otherRStyles[i].equals(thatOtherRStyles[i]) == false) {
					return false;
				}
			}
		} else if (otherRStyles != thatOtherRStyles) {
			return false;
		}
		Hashtable mine = this.attributes;
		Hashtable theirs = another.attributes;
		// Hashtable.equals compares the two arrays by reference, so after the slot comparison the
		// key is dropped from copies of both tables. The objects' own tables are left untouched.
		if (otherRStyles != null) {
			mine = (Hashtable)mine.clone();
			mine.remove(OTHER_RSTYLES_RTF_KEY);
			theirs = (Hashtable)theirs.clone();
			theirs.remove(OTHER_RSTYLES_RTF_KEY);
		}

		// Each nested comparison is null-safe in the same way as the RTF style check: absent on
		// both sides passes.
		return mine.equals(theirs) &&
		(this.getRFonts() == null ? another.getRFonts() == null : this.getRFonts().equals(another.getRFonts())) &&
		(this.getShading() == null ? another.getShading() == null : this.getShading().equals(another.getShading())) &&
		(this.getBorder() == null ? another.getBorder() == null : this.getBorder().equals(another.getBorder())) && 
		(this.getAsianLayout() == null ? another.getAsianLayout() == null : this.getAsianLayout().equals(another.getAsianLayout()));
	}

	public final String getCsFont()
	{
		RunFonts rFonts = this.getRFonts();
		return rFonts == null ? null : rFonts.complexScript;
	}

	/**
	 * Debug mode reports values outside 0..6, the range write can name. The value is stored either
	 * way.
	 */
	public final void setEffect(int effect)
	{
		if (DebugLog.DEBUG) {
			switch (effect) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				break;

			default:
				DebugLog.checkMessage(false, "invalid value");
				break;
			}
		}

		this.attributes.put(EFFECT_KEY, IntegerCache.box(effect));
	}

	public final void setItalic(boolean italic)
	{
		this.attributes.put(ITALIC_KEY, italic);
	}

	public final Boolean getBold()
	{
		return (Boolean)this.attributes.get(BOLD_KEY);
	}

	public final void setPosition(int position)
	{
		this.attributes.put(POSITION_KEY, IntegerCache.box(position));
	}

	public final void setItalicCs(boolean italicCs)
	{
		this.attributes.put(ITALIC_CS_KEY, italicCs);
	}

	public final Boolean getBoldCs() {
		return (Boolean)this.attributes.get(BOLD_CS_KEY);
	}

	public final void setSpacing(int spacing)
	{
		this.attributes.put(SPACING_KEY, IntegerCache.box(spacing));
	}

	/**
	 * Mirrors the exclusivity checks in setEmboss for shadow, outline and emboss. They only
	 * report; the value is always stored.
	 */
	public final void setImprint(boolean imprint)
	{
		if (DebugLog.DEBUG) {
			Boolean shadow = this.getShadow();
			if (shadow != null)	{
				DebugLog.checkMessage(shadow.booleanValue() != imprint, "engrave와 shadow는 서로 배타적이다.");
			}

			Boolean outline = this.getOutline();
			if (outline != null) {
				DebugLog.checkMessage(outline.booleanValue() != imprint, "engrave와 outline은 서로 배타적이다.");
			}

			Boolean emboss = this.getEmboss();
			if (emboss != null) {
				DebugLog.checkMessage(emboss.booleanValue() == imprint ? false : true, "engrave와 emboss는 서로 배타적이다.");
			}
		}

		this.attributes.put(IMPRINT_KEY, imprint);
	}

	public final int hashCode()
	{
		// XORs only the key hash codes, ignoring values. Objects that differ only in values hash
		// alike, and equal objects, having the same key sets, always do.
		int res = 0;
		for (Iterator it = this.attributes.keySet().iterator(); it.hasNext();) {
			res ^= it.next().hashCode();
		}

		return res;
	}

	public final Boolean getCaps()
	{
		return (Boolean)this.attributes.get(CAPS_KEY);
	}

	public final void setLangBidi(int lang)
	{
		// 모르는 언어는 넣지 않아야 한다.
		if (LanguageCodes.isUnknownLanguage(lang) == false) {
			// Stores the tag String from LanguageCodes.getTag. For an unknown code any earlier
			// value stays in place, since nothing is removed.
			this.attributes.put(LANG_BIDI_KEY, LanguageCodes.getTag(lang));
		}
	}

	public final void setOutline(boolean outline)
	{
		if (DebugLog.DEBUG) {
			Boolean imprint = this.getImprint();
			if (imprint != null) {
				DebugLog.checkMessage(imprint.booleanValue() != outline, "outline와 engrave는 서로 배타적이다.");
			}

			Boolean emboss = this.getEmboss();
			if (emboss != null)	{
				DebugLog.checkMessage(emboss.booleanValue() == outline ? false : true, "outline와 emboss는 서로 배타적이다.");
			}
		}

		this.attributes.put(OUTLINE_KEY, outline);
	}

	// Run 폰트 색상 어트리뷰트 반환
	public final WordColor getColor()
	{
		return (WordColor)this.attributes.get(COLOR_KEY);
	}

	public final void setLangFareast(int lang)
	{
		// 모르는 언어는 넣지 않아야 한다.
		if (LanguageCodes.isUnknownLanguage(lang) == false) {			
			// Stores the tag String for the east-Asian slot. An unknown code leaves any earlier
			// value unchanged.
			this.attributes.put(LANG_FAREAST_KEY, LanguageCodes.getTag(lang));
		}
	}

	public final void setShadow(boolean shadow)
	{
		if (DebugLog.DEBUG) {
			Boolean imprint = this.getImprint();
			if (imprint != null) {
				DebugLog.checkMessage(imprint.booleanValue() != shadow, "shadow와 engrave는 서로 배타적이다.");
			}

			Boolean emboss = this.getEmboss();
			if (emboss != null)
			{
				DebugLog.checkMessage(emboss.booleanValue() == shadow ? false : true, "shadow와 emboss는 서로 배타적이다.");
			}
		}

		this.attributes.put(SHADOW_KEY, shadow);
	}

	// Run 하이라이트 색상 어트리뷰트 반환
	public final Integer getHighlight()
	{
		return (Integer)this.attributes.get(HIGHLIGHT_KEY);
	}

	public final void setLangVal(int lang)
	{
		// 모르는 언어는 넣지 않아야 한다.
		if (LanguageCodes.isUnknownLanguage(lang) == false) {
			// write emits this as the w:val attribute of w:lang.
			this.attributes.put(LANG_VAL_KEY, LanguageCodes.getTag(lang));
		}
	}

	public final void setSmallCaps(boolean smallCaps)
	{
		if (DebugLog.DEBUG) {
			Boolean caps = this.getCaps();
			if (caps != null) {
				DebugLog.checkMessage(caps.booleanValue() != smallCaps, "caps와 smallCaps는 서로 배타적이다.");
			}
		}

		this.attributes.put(SMALL_CAPS_KEY, smallCaps);
	}

	// Get underline's WordColor instance
	public final WordColor getUnderlineColor()
	{
		return (WordColor)this.attributes.get(UNDERLINE_COLOR_KEY);
	}

	public final void setFitTextVal(int fitTextVal)
	{
		// In trace mode, reports values outside 200..31680. The value is stored in every case.
		if (FilterTrace.DEBUG) FilterTrace.checkMessageTrace(fitTextVal >= 200 && fitTextVal <= 31680, "fitText val값이 적절하지 않습니다.", true);

		this.attributes.put(FIT_TEXT_VAL_KEY, IntegerCache.box(fitTextVal));
	}

	public final void setStrike(boolean strike)
	{
		if (DebugLog.DEBUG) {
			Boolean dstrike = this.getDstrike();
			if (dstrike != null) {
				DebugLog.checkMessage(dstrike.booleanValue() != strike, "strike와 dstrike는 서로 배타적이다.");
			}
		}

		this.attributes.put(STRIKE_KEY, strike);
	}

	// Get underline style, color is handled separately
	public final Integer getUnderline()
	{
		return (Integer)this.attributes.get(UNDERLINE_KEY);
	}

	public final void setFitTextId(int fitTextId)
	{
		// Read by write only when a fitText val is also stored, since w:fitText is emitted only
		// for the val.
		this.attributes.put(FIT_TEXT_ID_KEY, IntegerCache.box(fitTextId));
	}

	public final void setVanish(boolean vanish)
	{
		attributes.put(VANISH_KEY, vanish);
	}

	public final Integer getEm()
	{
		return (Integer)this.attributes.get(EM_KEY);
	}

	// the character shall "snap to a grid" on document display (default)
	public final void setSnapToGrid(boolean snapToGrid)
	{
		// write emits nothing while this is true, so only false reaches the output.
		attributes.put(SNAP_TO_GRID_KEY, snapToGrid);
	}

	public final Boolean getDstrike()
	{
		return (Boolean)this.attributes.get(DSTRIKE_KEY);
	}

	// the character shall not be checked for spelling or grammatical errors
	public final void setNoProof(boolean noProof)
	{
		attributes.put(NO_PROOF_KEY, noProof);
	}

	public final Boolean getEmboss()
	{
		return (Boolean)this.attributes.get(EMBOSS_KEY);
	}

	public final void setWebHidden(boolean webHidden)
	{
		attributes.put(WEB_HIDDEN_KEY, webHidden);
	}

	public final Boolean getItalic()
	{
		return (Boolean)this.attributes.get(ITALIC_KEY);
	}

	public final void setRtl(boolean rtl)
	{
		attributes.put(RTL_KEY, rtl);
	}

	public final Boolean getItalicCs()
	{
		return (Boolean)this.attributes.get(ITALIC_CS_KEY);
	}

	public final Boolean getImprint()
	{
		return (Boolean)this.attributes.get(IMPRINT_KEY);
	}

	public final Boolean getOutline()
	{
		return (Boolean)this.attributes.get(OUTLINE_KEY);
	}

	public final Boolean getShadow()
	{
		return (Boolean)this.attributes.get(SHADOW_KEY);
	}

	public final Boolean getSmallCaps()
	{
		return (Boolean)this.attributes.get(SMALL_CAPS_KEY);
	}

	public final Boolean getStrike()
	{
		return (Boolean) this.attributes.get(STRIKE_KEY);
	}

	// 폰트 크기 어트리뷰트 반환
	public final Float getSize()
	{
		return (Float) this.attributes.get(SIZE_KEY);
	}

	// Run 내부 내용이 화면에 표시되어서는 안됨.
	public final Boolean getVanish()
	{
		return (Boolean)this.attributes.get(VANISH_KEY);
	}

	// Get vertical alignment
	public final Integer getVertAlign()
	{
		return (Integer)this.attributes.get(VERT_ALIGN_KEY);
	}
}
