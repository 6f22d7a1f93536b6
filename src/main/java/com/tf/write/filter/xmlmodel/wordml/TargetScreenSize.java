/*
 * Maps a screen-size code from 0 to 10 to a w:targetScreenSz element whose w:val names the
 * resolution. write first checks the code against the known range and returns without output for
 * unknown codes and for code 3, then a second switch emits the tag for the chosen code.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.xmlmodel.XmlWriter;

/**
 * Writes the target screen size of the document.
 * Nothing is written for 800x600 or an unknown value.
 * <br>
 * eg, &lt;w:targetScreenSz w:val="640x480">
 */
public final class TargetScreenSize implements XmlWriter {

    // 0 544x376, 1 640x480, 2 720x512, 3 800x600, 4 1024x768, 5 1152x882,
    // 6 1152x900, 7 1280x1024, 8 1600x1200, 9 1800x1440, 10 1920x1200
    public int screenSize;

    @Override
    public final void write(DocumentContext dc, TagTrackingSerializer sz) {
        // b becomes true only for codes 0 through 10; negative codes and codes above 10 leave it
        // false.
        boolean b = false;

        switch (screenSize) {
            case 0 :
            case 1 :
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 6 :
            case 7 :
            case 8 :
            case 9 :
            case 10 :
                b = true;
                break;
        }

        // Example: code 4 passes this check and writes w:val="1024x768"; code 3 or 11 returns here
        // with no element at all.
        if (!b || screenSize == 3) {
            return;
        }

        // The code is unchanged since the first switch, so this switch always finds a matching
        // case.
        switch (screenSize) {
            case 0 :
                // Each case opens, fills and closes its own tag, so at most one element is written
                // per call.
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "544x376");
                sz.closeLastTag();
                break;
            case 1 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "640x480");
                sz.closeLastTag();
                break;
            case 2 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "720x512");
                sz.closeLastTag();
                break;
            case 3 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "800x600");
                sz.closeLastTag();
                break;
            case 4 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "1024x768");
                sz.closeLastTag();
                break;
            case 5 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "1152x882");
                sz.closeLastTag();
                break;
            case 6 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "1152x900");
                sz.closeLastTag();
                break;
            case 7 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "1280x1024");
                sz.closeLastTag();
                break;
            case 8 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "1600x1200");
                sz.closeLastTag();
                break;
            case 9 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "1800x1440");
                sz.closeLastTag();
                break;
            case 10 :
                sz.beginTag("w:targetScreenSz");
                sz.attributeWithoutNamespace("w:val", "1920x1200");
                sz.closeLastTag();
                break;
        }
    }
}
