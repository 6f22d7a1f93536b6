/*
 * Parses a font metadata string of key:value entries into the values map, then pairs localized
 * names with their language codes. The constructor stores each two-part entry and calls buildMap
 * three times to add joined family, style and full-name maps keyed by language code. getFamilyName
 * looks up a locale's language in the joined family map.
 */
package com.tf.thinkdroid.manager.font;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class FontMetadata {
    /**
     * Pairs the i-th quoted string in stringCodes with the i-th quoted string in names; for
     * example, names "A","B" with codes "en","de" give {en=A, de=B}. A null input yields an empty
     * map.
     */
    private static HashMap buildMap(final String names, final String stringCodes) {
        if (names == null || stringCodes == null) {
            return new HashMap();
        }
        int i = 0;
        // Get a list of all strings between double-quotes, in order.
        ArrayList stringCodeList = new ArrayList();
        int index = 0;
        // An opening quote with no closing quote ends the scan, so an unterminated trailing string
        // is dropped.
        while ((index = stringCodes.indexOf("\"", index)) >= 0) {
            int oldindex = index;
            index = stringCodes.indexOf("\"", index + 1);
            if (index < 0) {
                break;
            }
            stringCodeList.add(stringCodes.substring(oldindex + 1, index));
            index++;
        }
        ArrayList namesList = new ArrayList();
        index = 0;
        while (true) {
            index = names.indexOf("\"", index);
            if (index < 0) {
                break;
            }
            int oldindex = index;
            index = names.indexOf("\"", index + 1);
            if (index < 0) {
                break;
            }
            namesList.add(names.substring(oldindex + 1, index));
            index++;
        }
        HashMap map = new HashMap();
        // One pair is built per code: extra names are ignored, fewer names make namesList.get
        // throw IndexOutOfBoundsException, and a repeated code keeps the last name.
        for (i = 0; i < stringCodeList.size(); i++) {
            map.put(stringCodeList.get(i), namesList.get(i));
        }
        return map;
    }

    public FontMetadata(final String metaString) {
        if (metaString != null) {
            // Entries are separated by a newline followed by a tab.
            String[] metalines = metaString.split("\n\t");
            values = new HashMap();
            for (String metaline : metalines) {
                String[] bits = metaline.split(":");
                // An entry with no colon, more than one colon, or an empty value (split drops
                // trailing empties) is skipped; a repeated key keeps its last value.
                if (bits.length == 2) {
                    values.put(bits[0], bits[1]);
                }
            }
            values.put(ITEM_JOINED_FAMILY_NAMES, buildMap((String)values.get(ITEM_FAMILY_NAMES), (String)values.get(ITEM_FAMILY_NAME_CHARSETS)));
            values.put(ITEM_JOINED_STYLE_NAMES, buildMap((String)values.get(ITEM_STYLE_NAMES), (String)values.get(ITEM_STYLE_NAME_CHARSETS)));
            values.put(ITEM_JOINED_FULL_NAMES, buildMap((String)values.get(ITEM_FULL_NAMES), (String)values.get(ITEM_FULL_NAME_CHARSETS)));
        }
    }

    public HashMap values;

    private static final String ITEM_FAMILY_NAMES = "family";

    private static final String ITEM_FAMILY_NAME_CHARSETS = "familylang";

    private static final String ITEM_STYLE_NAMES = "style";

    private static final String ITEM_STYLE_NAME_CHARSETS = "stylelang";

    private static final String ITEM_FULL_NAMES = "fullname";

    private static final String ITEM_FULL_NAME_CHARSETS = "fullnamelang";

    private static final String ITEM_JOINED_FAMILY_NAMES = "joined_family";

    private static final String ITEM_JOINED_STYLE_NAMES = "joined_style";

    private static final String ITEM_JOINED_FULL_NAMES = "joined_fullname";

    public final String getFamilyName(final Locale locale) {
        // The key is the bare language, such as en, so all regions of one language share one name;
        // an unknown language gives null.
        return (String)getFamilyNames().get(locale.getLanguage());
    }

    /**
     * @return HashMap<String, String>
     */
    public final HashMap getFamilyNames() {
        Object familyMap = values.get(ITEM_JOINED_FAMILY_NAMES);
        if (familyMap instanceof HashMap) {
            return (HashMap)familyMap;
        }
        return new HashMap();
    }

    @Override
    public final String toString() {
        return values.toString();
    }

}
