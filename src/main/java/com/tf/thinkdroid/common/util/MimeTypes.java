package com.tf.thinkdroid.common.util;

import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Maps file extensions to MIME types and back. The office formats come from this table, the rest
 * from the platform's MimeTypeMap.
 */
public final class MimeTypes {

    private static final String[][] TYPES = {
        {"doc", "application/msword"},
        {"dot", "application/msword"},
        {"wbk", "application/msword"},
        {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
        {"dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template"},
        {"rtf", "application/rtf"},
        {"txt", "text/plain"},
        {"xml", "text/xml"},
        {"xls", "application/vnd.ms-excel"},
        {"xlt", "application/vnd.ms-excel"},
        {"cbk", "application/vnd.ms-excel"},
        {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
        {"xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template"},
        {"xlsm", "application/vnd.ms-excel.sheet.macroenabled.12"},
        {"csv", "text/comma-separated-values"},
        {"ppt", "application/vnd.ms-powerpoint"},
        {"pps", "application/vnd.ms-powerpoint"},
        {"pot", "application/vnd.ms-powerpoint"},
        {"sbk", "application/vnd.ms-powerpoint"},
        {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
        {"ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow"},
        {"potx", "application/vnd.openxmlformats-officedocument.presentationml.template"},
        {"pdf", "application/pdf"},
        {"hwp", "application/hwp"},
        {"hwt", "application/hwp"},
        {"zip", "application/zip"},
    };

    /** Other names under which the types above are sent. */
    private static final String[][] ALIASES = {
        {"application/msexcel", "application/vnd.ms-excel"},
        {"application/mspowerpoint", "application/vnd.ms-powerpoint"},
        {"application/vnd.ms-word", "application/msword"},
        {"text/rtf", "application/rtf"},
        {"text/csv", "text/comma-separated-values"},
    };

    private MimeTypes() {
    }

    /**
     * Returns the type of an extension, or of a name or uri ending in one; null when unknown.
     */
    public static String getMimeType(String extension) {
        if (extension == null) {
            return null;
        }
        String ext = extension.substring(extension.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String[] t : TYPES) {
            if (t[0].equals(ext)) {
                return t[1];
            }
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /**
     * Returns the extensions of a type, the usual one first. An unknown type gives one empty
     * extension, which no format accepts.
     */
    public static String[] getExtensions(String mimeType) {
        String type = mimeType == null ? "" : mimeType.toLowerCase(Locale.US);
        int semi = type.indexOf(';');
        if (semi >= 0) {
            type = type.substring(0, semi).trim();
        }
        for (String[] a : ALIASES) {
            if (a[0].equals(type)) {
                type = a[1];
            }
        }
        ArrayList<String> exts = new ArrayList<String>();
        for (String[] t : TYPES) {
            if (t[1].equals(type)) {
                exts.add(t[0]);
            }
        }
        if (exts.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            exts.add(ext == null ? "" : ext);
        }
        return exts.toArray(new String[exts.size()]);
    }
}
