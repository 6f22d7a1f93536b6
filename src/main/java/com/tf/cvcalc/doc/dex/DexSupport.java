package com.tf.cvcalc.doc.dex;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.io.XFile;
import com.tf.spreadsheet.filter.FilterUtils;

/**
 * Format detection and text import settings for the spreadsheet loaders.
 */
public final class DexSupport {
    private static final DexSupport INSTANCE = new DexSupport();

    private DexSupport() {
    }

    public static DexSupport getInstance() {
        return INSTANCE;
    }

    /**
     * The filter id for the file: 201 (xls) or 202 (xlt) for a compound file, 203 (xlsx), 204
     * (xltx) or 205 (xlsm) for a zip package, otherwise the id its extension gives (211 csv, 212
     * txt, 213 xml, 214 html), with plain text read as 212.
     */
    public int getFilterTypeByRoBinary(String fileName, RoBinary binary, DocumentSession session) {
        int byName = FilterUtils.getFormatIdByExtension(fileName);
        if (binary != null && binary.length() >= 8) {
            if (isCompound(binary)) {
                return byName == 202 ? 202 : 201;
            }
            if (binary.byteAt(0) == 'P' && binary.byteAt(1) == 'K' && binary.byteAt(2) == 3 && binary.byteAt(3) == 4) {
                return byName == 204 || byName == 205 ? byName : 203;
            }
        }
        if (byName == 201 || byName == 202 || byName == 203 || byName == 204 || byName == 205) {
            // an Excel name on content that is neither a compound file nor a zip: read it as text
            return 212;
        }
        return byName;
    }

    private static boolean isCompound(RoBinary binary) {
        final int[] magic = {0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1};
        for (int i = 0; i < magic.length; i++) {
            if ((binary.byteAt(i) & 0xFF) != magic[i]) return false;
        }
        return true;
    }

    /** Comma separated for csv (211), tab separated otherwise; double quotes qualify text. */
    public TextImportDelimitInfo createTextImportDelimitInfo(int filterId) {
        return new TextImportDelimitInfo(filterId == 211 ? ',' : '\t', '"', null);
    }

    public Object createTextFileDataSetter(CVWorkbook book, TextImportDelimitInfo info, XFile file) {
        return new TextFileDataSetter(book, info, file);
    }
}
