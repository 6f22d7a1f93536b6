/*
 * Fills in the font record that FontsHandler is currently building, one child element at a time,
 * dispatching on the element's local name. Each branch reads that element's val or signature
 * attributes, parses hex where the format uses it, and sets the matching field. Elements arriving
 * while FontsHandler has no current font are ignored, so this handler relies on FontsHandler's
 * start event having run for the enclosing font.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.base.TFLog;
import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.constant.PitchConstants;
import com.tf.write.filter.docx.types.ST_OnOff;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.util.ValueCodec;

/*package*/ final class FontHandler extends ElementPathHandler {
    
    private FontsHandler fontsHandler;
    
    FontHandler(FontsHandler fontsHandler) {
        super(new String[]{"font"});
        this.fontsHandler = fontsHandler;
    }
    
    @Override
    public final void onStart(String localName, Attributes attributes) {
        // Shared with FontsHandler: set on its start event and cleared on its end event, so null
        // here means there is no font to fill.
        FontInfo2 fontInfo = fontsHandler.currentFont;
        
        if(fontInfo != null) {
            if (localName.equals("panose1")) {
                byte[] panoseArray;
                String panoseString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                
                // A missing or empty panose value skips the element, leaving any earlier panose in
                // place.
                if (panoseString != null && !panoseString.equals("")) {
                    boolean isFail = false; 
                    // Each byte takes two hex digits, so an odd trailing digit is dropped; for
                    // example "020B0604020202020204" gives 10 bytes, the first 0x02 and the second
                    // 0x0B.
                    int len = panoseString.length() / 2;
                    panoseArray = new byte[len];
                    for (int i = 0; i < len; i++) {
                        int str = i * 2;
                        String strTemp = panoseString.substring(str, str + 2);
                        try {
                            // A bad pair such as "ZZ" is logged and the loop continues with the
                            // next pair, so one failure logs once per bad pair.
                            panoseArray[i] = (byte) Integer.parseInt(strTemp, 16);
                        } catch (NumberFormatException e) {
                            isFail = true;
                            TFLog.verbose(TFLog.Category.FILTER, "PANOSEDestination::handleText > NumberFomratException : " + panoseString);
                        }
                    }
                    
                    // Any bad pair discards the whole array, so fontInfo.panose is either fully
                    // parsed or left as it was.
                    if(!isFail) {
                        fontInfo.panose = new Panose(panoseArray);
                    }
                    
                } 
            } else if (localName.equals("altName")) {
                String altName = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
               
                if (altName != null) {
                    fontInfo.altName = altName;
                }
            } else if (localName.equals("charset")) {
                String charset_string = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

                //It comes in hex value, parsing of same required.
                if (charset_string != null) {
                    // Parsed as hex, so "80" gives 128 and "00" gives 0; a non-hex value throws
                    // NumberFormatException, which is not caught here.
                    int charset = Integer.valueOf(charset_string, 16);
                    fontInfo.charset = charset;
                }
            } else if (localName.equals("family")) {
                
                String family = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                
                if (family != null) {
                    fontInfo.familyName = family;
                }
                
            } else if (localName.equals("pitch")) {
                String font_pitch = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                
                if (font_pitch != null) {
                    // Stores the index of the first PITCH_NAMES entry equal to the value, with a
                    // case-sensitive comparison; an unknown name leaves pitch unchanged.
                    for (int p = 0; p < PitchConstants.PITCH_NAMES.length; p++) {
                        if (font_pitch.equals(PitchConstants.PITCH_NAMES[p])) {
                            fontInfo.pitch = p;
                            break;
                        }
                    }
                }
                
            } else if (localName.equals("sig")) {
    
                String usb0 = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb0");
                String usb1 = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb1");
                String usb2 = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb2");
                String usb3 = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "usb3");
                String csb0 = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb0");
                String csb1 = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "csb1");
                
                // All six signature fields must be present; if any is missing, the signature is
                // skipped entirely.
                if (usb0 != null && usb1 != null && usb2 != null && usb3 != null && csb0 != null && csb1 != null) {
                    try {
                        // Each field is read as a hex long and converted with ValueCodec.toBytes;
                        // a parse failure in any field is caught below and leaves fontSignature
                        // unchanged.
                        fontInfo.fontSignature = new FontSignature(ValueCodec.toBytes(Long.parseLong(usb0, 16)),
                                ValueCodec.toBytes(Long.parseLong(usb1, 16)), ValueCodec.toBytes(Long.parseLong(usb2, 16)),
                                ValueCodec.toBytes(Long.parseLong(usb3, 16)), ValueCodec.toBytes(Long.parseLong(csb0, 16)), ValueCodec.toBytes(Long.parseLong(
                                        csb1, 16)));
    
                    } catch (RuntimeException npe) {
                        TFLog.debug(TFLog.Category.FILTER, "Exception in Sig Parsing", npe);
                    }
                }
                
            } else if (localName.equals("notTrueType")) {
                String not_true_type = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
                
                ST_OnOff st_OnOff = ST_OnOff.parse(not_true_type);
                // The parsed flag goes to the static FontInfo2.validateFlag; nothing is written to
                // fontInfo in this branch.
                FontInfo2.validateFlag(st_OnOff.isOn());
            } 
            
        }
    }
    
}
