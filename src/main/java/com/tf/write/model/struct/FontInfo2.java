/*
 * Describes one font by name, alternate name, charset, family, Panose data, pitch and font
 * signature. Unset fields hold sentinels, null for references and -1 for charset, and toString
 * leaves out any field that still holds its sentinel.
 */
package com.tf.write.model.struct;

public final class FontInfo2 {

    public String altName = null;

    public int charset = -1;
    public String familyName = null;
    public Panose panose = null;
    public FontSignature fontSignature = null;
    public int pitch = 2;
	private Boolean notTrueType = null;

    public String fontName = null;

    public FontInfo2() {
        // Delegates with every field unset: null names, charset -1, no Panose or signature data,
        // and pitch 2.
        this(null, null, -1, null, null, 2, null);
    }

    public FontInfo2(String fontName, String altName, int charset,
            String familyName, Panose panose, int pitch, FontSignature fontSignature) {
        this.fontName = fontName;
        this.altName = altName;
        this.charset = charset;
        this.familyName = familyName;
        this.panose = panose;
        this.pitch = 2;
        this.fontSignature = fontSignature;
    }

    public static void validateFlag(boolean notTrueType){
    	new Boolean(notTrueType).booleanValue();
    }

    /**
     * Compares fontName, altName, charset, familyName, pitch and notTrueType in that order and
     * stops at the first mismatch; panose and fontSignature take no part.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;

        if (this == obj) {
            equal = true;
        } else if (getClass() == obj.getClass()) {
            FontInfo2 info = (FontInfo2) obj;
            equal = fontName.equals(info.fontName);
            if (equal) {
                equal = altName.equals(info.altName);
                if (equal) {
                    equal = charset == info.charset;
                    if (equal) {
                        equal = familyName.equals(info.familyName);
                        if(equal){
                        	equal = pitch == info.pitch;
                        	if(equal){
                        		equal = notTrueType == info.notTrueType;
                        	}
                        }
                    }
                }
            }
        }
        return equal;
    }

    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();

        if(this.fontName != null){
            buf.append(" name : "+fontName+"|");
        }

        if(this.altName != null){
            buf.append(" altName : "+altName+"|");
        }

        if(this.charset != -1){
            buf.append(" charset :"+charset+"|");
        }

        if(this.familyName != null){
            buf.append(" familyName : "+familyName+"|");
        }

        if(this.panose != null){
            buf.append(" panose : "+panose.toString()+"|");
        }

        // Pitch is printed unless it is -1, so a default instance prints only " pitch : 2|".
        if(this.pitch != -1){
            buf.append(" pitch : "+pitch+"|");
        }

        if(this.notTrueType != null){
            buf.append(" notTrueType : "+notTrueType+"|");
        }

        if(this.fontSignature != null){
            buf.append(" "+fontSignature.toString());
        }

        return buf.toString();
    }

}
