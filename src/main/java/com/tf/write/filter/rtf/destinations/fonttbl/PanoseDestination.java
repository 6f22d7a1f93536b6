package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.Font2;
import com.tf.write.filter.xmlmodel.wordml.Panose;

/**
 * Reads a pseudo-number represented by a plain text string of hex digits. 
 * Each number is two digits long.
 * 
 * 
 */
public final class PanoseDestination extends AbstractDestination {
    
    private Font2 fontInfo = null;
    /**
     * Constructor
     * 
     * @param reader A RTFReader
     * @param fontInfo the font receiving the PANOSE data
     */
    public PanoseDestination(RTFReader reader, Font2 fontInfo) {
        super(reader);
        this.fontInfo = fontInfo;
    }
    
    @Override
    public final void handleText(String text) {
        // Two hex digits make one byte; an odd trailing digit is ignored. For example, "020b0604"
        // (8 chars) gives {2, 11, 6, 4}, and 9 chars still give 4 bytes.
        int length = text.length() / 2;
        byte[] panoseInfo = new byte[length];
        
        for (int i = 0; i < length; i++) {
            String temp = text.substring(i * 2, i * 2 + 2);
            try {
                // A non-hex pair throws and leaves that byte 0.
                panoseInfo[i] = (byte) Integer.parseInt(temp, 16);
            } catch (NumberFormatException e) {
                System.out.println("PANOSEDestination::handleText > NumberFomratException : " + text);
            }
        }
        
        Panose panose = new Panose(panoseInfo);
        // Each call replaces the font's PANOSE data, so only the last text chunk is kept.
        fontInfo.panose = panose;
    }
}
