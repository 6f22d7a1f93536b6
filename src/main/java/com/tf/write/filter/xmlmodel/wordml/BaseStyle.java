/*
 * Holds the shared attributes of a WordML style definition in a string-keyed table and writes them
 * out as child elements. Setters store values under fixed keys, and write reads them back through
 * the getters, emitting one element per value present in a fixed order. The basedOn, next, uiName
 * and link keys have getters but no setter in this class, so they are written only when placed in
 * properties directly. Equality and hashing rest on the styleId key, and applyRecursive runs the
 * subclass's init over a tree of styles held in children.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stores attributes in the properties table under fixed keys and writes them as child elements in
 * a fixed order.
 */
public abstract class BaseStyle implements XmlWriter {

	/**
	 * Values are String, Boolean or Integer depending on the key, and each getter casts, so a
	 * value of another type under a key throws ClassCastException when it is read.
	 */
	public Hashtable properties;

	// 0 = character, 1 = paragraph, 2 = table, 3 = list
	public int styleType = 1;
	public BaseStyle parent;

	/**
	 * A type outside 0..3 is reported only in debug builds and is stored anyway.
	 */
	public BaseStyle(int style) {
		properties = new Hashtable();
		children = null;
		if (DebugLog.DEBUG) {
			switch (style) {
				case 0 :
				case 3 :
				case 1 :
				case 2 :
					break;
				default :
					DebugLog.checkMessageTrace(false, "invalid style type...", true);
			}
		}
		styleType = style;
	}

	public final void setName(String name) {
		// A null name is ignored rather than stored, so any earlier name stays; no method here
		// removes a key once set.
		if (name != null) {
			properties.put("name", name);
		}
	}

	public final String getName() {
		return (String) properties.get("name");
	}

	public final void setAliases(String aliases) {
		if (aliases != null) {
			properties.put("aliases", aliases);
		}
	}

	private String getAliases() {
		return (String) properties.get("aliases");
	}

	public final void setStyleId(String id) {
		if (id != null) {
			properties.put("styleId", id);
		}
	}

	public final String getStyleId() {
		return (String) properties.get("styleId");
	}

	public final void setDefault(boolean def) {
		// False is stored too, so after any call getDefault returns a non-null Boolean; null means
		// the method was never called. write emits no element for this key.
		properties.put("default", Boolean.valueOf(def));
	}

	public final Boolean getDefault() {
		return (Boolean) properties.get("default");
	}

	public final void setAutoRedefine(boolean redefine) {
		properties.put("autoRedefine", Boolean.valueOf(redefine));
	}

	private Boolean getAutoRedefine() {
		return (Boolean) properties.get("autoRedefine");
	}

	public final void setHidden(boolean hidden) {
		properties.put("hidden", Boolean.valueOf(hidden));
	}

	public final Boolean getHidden() {
		return (Boolean) properties.get("hidden");
	}

	public final void setSemiHidden(boolean hidden) {
		properties.put("semiHidden", Boolean.valueOf(hidden));
	}

	private Boolean getSemiHidden() {
		return (Boolean) properties.get("semiHidden");
	}

	public final void setPersonal(boolean personal) {
		properties.put("personal", Boolean.TRUE);
	}

	private Boolean getPersonal() {
		return (Boolean) properties.get("personal");
	}

	public final void setPersonalCompose(boolean compose) {
		properties.put("personalCompose", Boolean.TRUE);
	}

	private Boolean getPersonalCompose() {
		return (Boolean) properties.get("personalCompose");
	}

	public final void setPersonalReply(boolean reply) {
		properties.put("personalReply", Boolean.TRUE);
	}

	private Boolean getPersonalReply() {
		return (Boolean) properties.get("personalReply");
	}

	private String getLink() {
		return (String) properties.get("link");
	}

	private Integer getRsid() {
		return (Integer) properties.get("rsid");
	}

	/**
	 * Returns null for a type outside 0..3, after a debug-only report.
	 */
	public final String getStyleTypeName() {
		switch (styleType) {
			case 0 :
				return "character";
			case 3 :
				return "list";
			case 1 :
				return "paragraph";
			case 2 :
				return "table";
		}
		if (DebugLog.DEBUG) {
			DebugLog.checkMessageTrace(false, "invalid style type...", true);
		}
		return null;
	}

	public final void setRsid(int rsid) {
		// Stored as a plain int; write formats it as hexadecimal only when serializing.
		properties.put("rsid", new Integer(rsid));
	}

	public final String getBasedOn() {
		return (String) properties.get("basedOn");
	}

	public final String getNext() {
		return (String) properties.get("next");
	}

	public final String getUiName() {
		return (String) properties.get("uiName");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The hash depends only on styleId, which matches equals: styles equal by id share a hash,
		// and every style without an id hashes to 31*1+0 = 31. Changing the id while the style
		// sits in a hashed collection changes its hash.
		result = prime * result + ((getStyleId() == null) ? 0 : getStyleId().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BaseStyle)) {
			return false;
		} else {
			BaseStyle bs = (BaseStyle) obj;
			String id = this.getStyleId();
			// Without an id, a style equals only itself; with an id, any BaseStyle with the same
			// id is equal, whatever its type or other properties.
			return id == null ? bs == this : id.equals(bs.getStyleId());
		}
	}

	/**
	 * Writes only the child elements; no enclosing tag is opened or closed here.
	 */
	@Override
	public void write(DocumentContext dc, TagTrackingSerializer sz) {
		// Elements follow this order: name, aliases, uiName, basedOn, next, link, the boolean
		// flags, then rsid. A key whose value is null is skipped.
		if (getName() != null) {
			sz.beginTag("w:name");
			sz.attributeWithoutNamespace("w:val", getName());
			sz.closeLastTag();
		}
		if (getAliases() != null) {
			sz.beginTag("w:aliases");
			sz.attributeWithoutNamespace("w:val", getAliases());
			sz.closeLastTag();
		}
		if (getUiName() != null) {
			// Unlike the others, uiName uses the wx prefix on both the tag and its attribute.
			sz.beginTag("wx:uiName");
			sz.attributeWithoutNamespace("wx:val", getUiName());
			sz.closeLastTag();
		}
		if (getBasedOn() != null) {
			sz.beginTag("w:basedOn");
			sz.attributeWithoutNamespace("w:val", getBasedOn());
			sz.closeLastTag();
		}
		if (getNext() != null) {
			sz.beginTag("w:next");
			sz.attributeWithoutNamespace("w:val", getNext());
			sz.closeLastTag();
		}
		if (getLink() != null) {
			sz.beginTag("w:link");
			sz.attributeWithoutNamespace("w:val", getLink());
			sz.closeLastTag();
		}
		// A flag element is written only when TRUE is stored under its key.
		if (getAutoRedefine() != null && getAutoRedefine().booleanValue() == true) {
			sz.writeEmptyTag("w:autoRedefine");
		}
		if (getHidden() != null && getHidden().booleanValue() == true) {
			sz.writeEmptyTag("w:hidden");
		}
		if (getSemiHidden() != null && getSemiHidden().booleanValue() == true) {
			sz.writeEmptyTag("w:semiHidden");
		}
		if (getPersonal() != null && getPersonal().booleanValue() == true) {
			sz.writeEmptyTag("w:personal");
		}
		if (getPersonalCompose() != null && getPersonalCompose().booleanValue() == true) {
			sz.writeEmptyTag("w:personalCompose");
		}
		if (getPersonalReply() != null && getPersonalReply().booleanValue() == true) {
			sz.writeEmptyTag("w:personalReply");
		}
		if (getRsid() != null) {
			sz.beginTag("w:rsid");
			int rsid = getRsid().intValue();
			// rsid as 8-digit upper-case hex
			StringBuffer rsidStr = new StringBuffer(8);
			rsidStr.append(Integer.toHexString(rsid));
			// Pads on the left to 8 digits; for example, 0x1A2B becomes "00001A2B". toHexString of
			// a negative int already gives 8 digits, so no padding is added then.
			int size = 8 - rsidStr.length();
			for (int i = 0; i < size; i++) {
				rsidStr.insert(0, '0');
			}
			// toHexString gives lower-case digits, so the result is upper-cased here; for example,
			// 0xab12 becomes "0000AB12".
			sz.attributeWithoutNamespace("w:val", rsidStr.toString().toUpperCase());
			sz.closeLastTag();
		}
	}

	/**
	 * Called once for each visit by applyRecursive, before the children of the style are visited.
	 */
	public abstract void init();

	/**
	 * Null means the style has no children.
	 */
	public Vector children = null;
	/**
	 * Runs init on this style before its children, depth first.
	 */
	public final void applyRecursive() {
		init();
		// Each element must be a BaseStyle or the cast throws. A style listed twice is initialized
		// twice, and a style reachable from its own children recurses without end.
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				((BaseStyle) children.get(i)).applyRecursive();
			}
		}
	}
}
