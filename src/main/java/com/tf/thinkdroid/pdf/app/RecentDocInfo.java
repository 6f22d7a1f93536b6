/*
 * One recent-document record that round-trips through a "|"-separated string. The fields are the
 * path encoded by RadixCodec in base 16, then the page, fit-width flag, zoom, scroll x and y,
 * rotation and view mode.
 */
package com.tf.thinkdroid.pdf.app;

import java.io.IOException;
import java.util.regex.Pattern;

public final class RecentDocInfo {
    public int currentPage;
    public boolean fitWidth;
    public String filePath;
    public int rotation;
    public int scrollX;
    public int scrollY;
    public int viewMode;
    public int zoomLevel;

    public RecentDocInfo() {
    }

    public RecentDocInfo(final String input) {
        final String[] split = Pattern.compile("[|]").split(input);
        this.filePath = "";
        try {
            // A failed decode leaves filePath empty. Bad numeric text throws
            // NumberFormatException, and fewer than seven fields throws
            // ArrayIndexOutOfBoundsException.
            this.filePath = new String(RadixCodec.decode(split[0], 16));
        }
        catch (IOException ex) {}
        this.currentPage = Integer.parseInt(split[1]);
        this.fitWidth = Boolean.parseBoolean(split[2]);
        this.zoomLevel = Integer.parseInt(split[3]);
        this.scrollX = Integer.parseInt(split[4]);
        this.scrollY = Integer.parseInt(split[5]);
        this.rotation = Integer.parseInt(split[6]);
        // Seven-field strings also parse and leave viewMode at 0.
        if (split.length > 7) {
            this.viewMode = Integer.parseInt(split[7]);
        }
    }
    
    @Override
    public final String toString() {
        String s = "";
        try {
            s = RadixCodec.encode(this.filePath.getBytes(), 16);
        }
        catch (IOException ex) {}
        // All eight fields are always written, and a failed encode leaves the first field empty.
        // getBytes here and new String in the parser both use the platform default charset.
        return s + "|" + this.currentPage + "|" + this.fitWidth + "|" + this.zoomLevel + "|" + this.scrollX + "|" + this.scrollY + "|" + this.rotation + "|" + this.viewMode;
    }
}
