package com.tf.write.filter.doc.structure;

import com.tf.write.filter.FilterTrace;
import com.tf.write.model.struct.StructReader;

/**
 * One style entry: its name (split at a comma into a name and an alternate name), its style and
 * group codes, flags, and the properties its sprms produce.
 */
public final class StyleDescription {
    public String xstzName;
    private String xstzAltName;
    public int sti;
    public byte flagB;
    public byte flagC;
    public byte flagD;
    public byte flagE;
    public int sgc;
    public int fieldH;
    public int fieldJ;
    public byte flagK;
    public byte flagL;
    public byte flagM;
    public byte flagN;
    public byte flagO;
    public byte flagP;
    public byte flagQ;
    public byte flagR;
    public byte flagS;
    public byte flagT;
    public byte flagU;
    public byte flagV;
    public int fieldW;
    public byte flagX;
    public byte flagY;
    public long flagsLong;
    public SprmProcessor props;
    public String displayName;
    public String otherName;
    public String strippedName;
    public int indexG;
    public int indexI;

    /**
     * flagsLong starts with all bits set, and both indices start at -1.
     */
    public StyleDescription()
    {
        this.flagsLong = ((long)-1);
        this.props = new SprmProcessor();
        this.displayName = null;
        this.otherName = null;
        this.strippedName = null;
        this.indexG = -1;
        this.indexI = -1;
    }

    /**
     * Keeps every character above 31 from xstzName, so strippedName holds no control characters.
     * xstzName must be read before this runs.
     */
    private void stripControlChars()
    {
        StringBuffer buffer = new StringBuffer();
        int index;
        for(index = 0; index < this.xstzName.length(); ++index) {
            char ch = this.xstzName.charAt(index);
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
     * Valid sgc values are 1 through 4. Other values are only reported when checking is on, and
     * are still returned.
     */
    public final int getSgc() {
        if(FilterTrace.checkEnabled) {
            switch(this.sgc) {
                case 1:
                case 2:
                case 3:
                case 4: {
                    break;
                }
                default: {
                    FilterTrace.reportCheck(false, "STD: sgc Invalid Value : " + this.sgc, true);
                    break;
                }
            }
        }

        return this.sgc;
    }

    public final int getSti() {
        return this.sti;
    }

    /**
     * Only sti values 0, 65, 105 and 107 count as predefined.
     */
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
     * Reads a length-prefixed UTF-16 name and returns the offset past it plus a two-byte
     * terminator. For length 5 and "Ab,Cd" the name is "Ab", the alternate name is "Cd", and the
     * result is offset + 14.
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
        // This is equivalent to isVariant || !inRange. Otherwise nothing is read and the offset
        // comes back unchanged.
        if(isVariant && inRange || !inRange) {
            int length = reader.readUnsignedShort(offset);
            int pos = offset + 2;
            StringBuffer nameBuffer = new StringBuffer(length);
            int index;
            for(index = 0; index < length; ++index) {
                int ch = reader.readUnsignedShort(pos);
                // a comma separates the name from the alternate name
                if(ch == 44) {
                    // Counts the comma toward length, so the alternate-name loop reads only the
                    // characters that remain.
                    ++index;
                    pos += 2;
                    hasAltName = true;
                    break;
                }

                nameBuffer.append(((char)ch));
                pos += 2;
            }

            this.xstzName = nameBuffer.toString();
            if(hasAltName) {
                StringBuffer altBuffer = new StringBuffer(length);
                while(index < length) {
                    altBuffer.append(((char)reader.readUnsignedShort(pos)));
                    pos += 2;
                    ++index;
                }

                this.xstzAltName = altBuffer.toString();
            }

            this.stripControlChars();
            // Skips the two-byte terminator after the last character.
            offset = pos + 2;
            if(FilterTrace.traceEnabled) {
                System.out.println(" xstzName:  " + this.xstzName + "   nOffset: " + offset);
            }

            return offset;
        }

        return offset;
    }
}
