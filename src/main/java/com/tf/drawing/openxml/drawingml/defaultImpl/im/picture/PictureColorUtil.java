/*
 * Maps a DrawingML system color name to a packed 0xRRGGBB int. The static initializer fills a
 * HashMap from TABLE once. resolveSystem does the lookup, and the other two public methods only
 * forward to it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import java.util.HashMap;

/**
 * RGB values of the DrawingML system colors (ST_SystemColorVal), as the standard desktop theme
 * defines them.
 */
public final class PictureColorUtil {

    private static final String TABLE =
        "scrollBar:C8C8C8,background:000000,activeCaption:99B4D1,inactiveCaption:BFCDDB,menu:F0F0F0,"
        + "window:FFFFFF,windowFrame:646464,menuText:000000,windowText:000000,captionText:000000,"
        + "activeBorder:B4B4B4,inactiveBorder:F4F7FC,appWorkspace:ABABAB,highlight:3399FF,"
        + "highlightText:FFFFFF,btnFace:F0F0F0,btnShadow:A0A0A0,grayText:6D6D6D,btnText:000000,"
        + "inactiveCaptionText:434E54,btnHighlight:FFFFFF,3dDkShadow:696969,3dLight:E3E3E3,"
        + "infoText:000000,infoBk:FFFFE1,hotLight:0066CC,gradientActiveCaption:B9D1EA,"
        + "gradientInactiveCaption:D7E4F2,menuHighlight:3399FF,menuBar:F0F0F0";

    /**
     * A raw map from name String to Integer. Only the static block below writes to it; after that
     * it is only read.
     */
    private static final HashMap COLORS = new HashMap();

    static {
        String[] entries = TABLE.split(",");
        for (int i = 0; i < entries.length; i++) {
            int colon = entries[i].indexOf(':');
            // Each entry splits at its first colon: for "menu:F0F0F0" the key is "menu" and the
            // value is 0xF0F0F0. An entry without a colon would make substring throw and fail
            // class initialization.
            COLORS.put(entries[i].substring(0, colon), Integer.valueOf(entries[i].substring(colon + 1), 16));
        }
    }

    private PictureColorUtil() {
    }

    /** The RGB of the system color; black for an unknown name. */
    public static int resolveSystem(String name) {
        Integer rgb = (Integer) COLORS.get(name);
        return rgb == null ? 0 : rgb.intValue();
    }

    public static int getSystemColor(String name) {
        return resolveSystem(name);
    }

    public static int toRGB(String name) {
        return resolveSystem(name);
    }
}
