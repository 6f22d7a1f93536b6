/*
 * Holds one font description and writes it as a w:font element with optional children for the
 * alternate name, panose, charset, family, TrueType flag, pitch and an extra signature block.
 * Callers set the fields directly; the no-argument constructor seeds charset -1 and pitch 2, so an
 * untouched instance writes no w:charset and writes its pitch from PitchConstants.names[2]. Two
 * instances are equal when their fontName matches, which lets a hash table keep one entry per
 * name.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.PitchConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

public final class Font2 implements XmlWriter {
    public String fontName;
    public String altName;
    /**
     * -1 means no charset; write masks any other value to its low byte.
     */
    public int charset;
    public String family;
    public Panose panose;
    /**
     * Only 0, 1 and 2 are written, as indexes into PitchConstants.names; other values are reported
     * in debug builds and produce no w:pitch.
     */
    public int pitch;
    /**
     * Tri-state: null writes nothing, true writes on, false writes off.
     */
    protected Boolean notTrueType;
    public DocumentSignature extras;

    public Font2() {
        this.fontName = null;
        this.altName = null;
        this.charset = -1;
        this.family = null;
        this.panose = null;
        this.pitch = 2;
        this.notTrueType = null;
        this.extras = null;
    }

    private Font2(final String fontName, final String altName, final int charset, final String family, final Panose panose, final int pitch, final DocumentSignature extras) {
        this.fontName = null;
        this.altName = null;
        this.charset = -1;
        this.family = null;
        this.panose = null;
        this.pitch = 2;
        this.notTrueType = null;
        this.extras = null;
    }

    public final Boolean getNotTrueType() {
        return this.notTrueType;
    }

    @Override
	public final void write(final DocumentContext documentContext, final TagTrackingSerializer tagTrackingSerializer) {
        tagTrackingSerializer.beginTag("w:font");
        tagTrackingSerializer.attributeWithoutNamespace("w:name", this.fontName);
        if (this.altName != null && this.altName.length() > 0) {
            tagTrackingSerializer.beginTag("w:altName");
            tagTrackingSerializer.attributeWithoutNamespace("w:val", this.altName);
            tagTrackingSerializer.closeLastTag();
        }
        if (this.panose != null) {
            tagTrackingSerializer.beginTag("w:panose-1");
            // The panose text is upper-cased before it is written.
            tagTrackingSerializer.attributeWithoutNamespace("w:val", this.panose.toString().toUpperCase());
            tagTrackingSerializer.closeLastTag();
        }
        if (this.charset != -1) {
            tagTrackingSerializer.beginTag("w:charset");
            final int charset = this.charset;
            final String s = new String();
            // Example: charset 10 becomes 0A, 200 becomes C8, and 266 masks to 10 and also becomes
            // 0A.
            final int i = charset & 0xFF;
            // two-digit upper-case hex value
            tagTrackingSerializer.attributeWithoutNamespace("w:val", (i < 16 ? s + "0" + Integer.toHexString(i) : s + Integer.toHexString(i)).toUpperCase());
            tagTrackingSerializer.closeLastTag();
        }
        if (this.family != null && this.family.length() > 0) {
            tagTrackingSerializer.beginTag("w:family");
            tagTrackingSerializer.attributeWithoutNamespace("w:val", this.family);
            tagTrackingSerializer.closeLastTag();
        }
        if (this.notTrueType != null) {
            if (this.notTrueType) {
                tagTrackingSerializer.beginTag("w:notTrueType");
                tagTrackingSerializer.attributeWithoutNamespace("w:val", "on");
                tagTrackingSerializer.closeLastTag();
            }
            else {
                tagTrackingSerializer.beginTag("w:notTrueType");
                tagTrackingSerializer.attributeWithoutNamespace("w:val", "off");
                tagTrackingSerializer.closeLastTag();
            }
        }
        final int pitch = this.pitch;
        switch (pitch) {
            case 0:
            case 1:
            case 2: {
                tagTrackingSerializer.beginTag("w:pitch");
                tagTrackingSerializer.attributeWithoutNamespace("w:val", PitchConstants.names[pitch]);
                tagTrackingSerializer.closeLastTag();
                break;
            }
            default: {
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "Invalid Pitch Value...", true);
                }
                break;
            }
        }
        // The extras block, when present, is the last child written inside w:font.
        if (this.extras != null) {
            this.extras.write(documentContext, tagTrackingSerializer);
        }
        tagTrackingSerializer.closeLastTag();
    }

    @Override
	public final boolean equals(final Object o) {
        // Equality looks at fontName only and treats two null names as equal; the other fields
        // never affect it.
        if (!(o instanceof Font2)) {
            return false;
        }
        final String otherName = ((Font2)o).fontName;
        return this.fontName == null ? otherName == null : this.fontName.equals(otherName);
    }

    @Override
	public final int hashCode() {
        int n;
        if (this.fontName == null) {
            n = 0;
        }
        else {
            n = this.fontName.hashCode();
        }
        // Built from fontName alone so equal names give equal codes, as equals requires; a null
        // name gives 31.
        return 31 + n;
    }
}
