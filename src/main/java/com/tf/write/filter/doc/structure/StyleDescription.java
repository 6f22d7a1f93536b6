/*
 * Holds one style's attributes as public fields. read takes the style's name and optional
 * alternate name from a reader. The paragraph, run and table properties are exposed through the
 * SprmProcessor the style owns. read depends on sti being set first and returns the caller's
 * offset moved past the name. The property getters pass through whatever props holds, so they
 * return null until those objects are set.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;

public final class StyleDescription {
    public String name;
    private String xstzAltName;
    public int sti;
    public byte fScratch;
    public byte fInvalHeight;
    public byte fHasUpe;
    public byte fMassCopy;
    public int sgc;
    public int istdBase;
    public int istdNext;
    public byte fAutoRedef;
    public byte fHidden;
    public byte f97LidsSet;
    public byte fCopyLang;
    public byte fPersonal;
    public byte fNoHtmlExport;
    public byte fSemiHidden;
    public byte fLocked;
    public byte fInternalUse;
    public byte fUnhideWhenUsed;
    public byte fQFormat;
    public byte fReserved;
    public int istdLink;
    public byte validFlag;
    public byte fSpare;
    public long rsid;
    public SprmProcessor props;
    public String displayName;
    /** the unique style id StyleSheet gives the style */
    public String styleId;
    public String otherName;
    public String strippedName;
    public int cupx;
    public int bchUpe;

    /**
     * rsid starts with all bits set, and both indices start at -1.
     */
    public StyleDescription()
    {
        this.rsid = ((long)-1);
        this.props = new SprmProcessor();
        this.displayName = null;
        this.otherName = null;
        this.strippedName = null;
        this.cupx = -1;
        this.bchUpe = -1;
    }

    /**
     * Keeps every character above 31 from name, so strippedName holds no control characters.
     * name must be read before this runs.
     */
    private void stripControlChars()
    {
        StringBuffer buffer = new StringBuffer();
        int index;
        for(index = 0; index < this.name.length(); ++index) {
            char ch = this.name.charAt(index);
            if(ch < 0 || ch > 31) {
                buffer.append(ch);
            }
        }

        this.strippedName = buffer.toString();
    }

    public final RunProperties getCharacterProps() {
        return this.props.characterProps;
    }

    public final ParagraphProperties getParagraphProps() {
        return this.props.paragraphProps;
    }

    public final TableProperties2 getTableProps() {
        return this.props.tableProps;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Values 1 to 4 are expected. Others are reported only when DEBUG is on, and they are returned
     * unchanged.
     */
    public final int getSgc() {
        if(FilterTrace.DEBUG) {
            switch(this.sgc) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    break;
                }
                default: {
                    FilterTrace.checkMessageTrace(false, "STD: sgc Invalid Value : " + this.sgc, true);
                    break;
                }
            }
        }

        return this.sgc;
    }

    public final int getSti() {
        return this.sti;
    }

    public final boolean isPredefined() {
        boolean predefined;
        switch(this.sti) {
            case 0:
            case 65:
            case 105:
            case 107: {
                predefined = true;
                break;
            }
            default: {
                predefined = false;
                break;
            }
        }

        return predefined;
    }

    /**
     * Reads the name only when sti is above stiMaxWhenSaved or fHasOriginalStyles is 1. Otherwise
     * it returns offset unchanged and name keeps its prior value. The name is a 16-bit count
     * followed by that many 16-bit units. Example: a count of 5 with the units "Ab,Cd" gives name
     * "Ab" and xstzAltName "Cd", and returns offset+14.
     */
    public int read(StructReader reader, StyleSheetInfo styleSheetInfo, int offset) {
        boolean hasAltName = false;
        boolean inRange;
        if(this.sti <= styleSheetInfo.stiMaxWhenSaved) {
            inRange = true;
        }
        else {
            inRange = false;
        }

        boolean isVariant = styleSheetInfo.fHasOriginalStyles == 1 ? true : false;
        // The condition reduces to !inRange || isVariant.
        if(isVariant && inRange || !inRange) {
            int length = reader.readUnsignedShort(offset);
            int pos = offset + 2;
            StringBuffer nameBuffer = new StringBuffer(length);
            int index;
            for(index = 0; index < length; ++index) {
                int ch = reader.readUnsignedShort(pos);
                // a comma separates the name from the alternate name
                if(ch == 44) {
                    ++index;
                    pos += 2;
                    hasAltName = true;
                    break;
                }

                nameBuffer.append(((char)ch));
                pos += 2;
            }

            this.name = nameBuffer.toString();
            if(hasAltName) {
                StringBuffer altBuffer = new StringBuffer(length);
                while(index < length) {
                    altBuffer.append(((char)reader.readUnsignedShort(pos)));
                    pos += 2;
                    ++index;
                }

                this.xstzAltName = altBuffer.toString();
            }

            // Needs name to be set, which is why it runs only in this branch.
            this.stripControlChars();
            // The 2 bytes after the last unit are skipped, not read.
            offset = pos + 2;
            if(FilterTrace.enabled) {
                System.out.println(" name:  " + this.name + "   nOffset: " + offset);
            }

            return offset;
        }

        return offset;
    }
}
