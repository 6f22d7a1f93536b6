/*
 * Two static HashMaps keyed by Integer property ids hold label string resource ids: one for
 * summary properties and one for document properties. Both are filled in the static initializer
 * when the class loads, and getDocumentPropertyIds exposes the document table's keys.
 */
package com.tf.thinkdroid.common.activity;

import com.tf.thinkdroid.amlite.R;

import java.util.HashMap;
import java.util.Set;

/**
 * Contains the table that maps a number to a corresponding String resource.
 * This table contains all property labels must be displayed to a user.
 */
public final class PropertyLabels {

    // Resource IDs for property labels  
    private static HashMap summaryLabels = new HashMap();
    /**
     * Keys are autoboxed Integers and values are R.string ids. Putting an existing key again
     * replaces the earlier label.
     */
    private static HashMap documentLabels = new HashMap();
    
    static {
        // Summary property label IDs
        summaryLabels.put(4, R.string.fileprop_bytecount);
        // The same number names different labels in the two tables. For example, 4 is
        // fileprop_bytecount here but fileprop_author in documentLabels, so a lookup must use the
        // table that matches its property set.
        summaryLabels.put(2, R.string.fileprop_category);
        summaryLabels.put(1, R.string.fileprop_codepage);
        summaryLabels.put(15, R.string.fileprop_company);
        summaryLabels.put(9, R.string.fileprop_hiddencount);
        summaryLabels.put(5, R.string.fileprop_linecount);
        summaryLabels.put(14, R.string.fileprop_manager);
        summaryLabels.put(10, R.string.fileprop_mmclipcount);
        summaryLabels.put(8, R.string.fileprop_notecouont);
        summaryLabels.put(6, R.string.fileprop_parcount);
        summaryLabels.put(3, R.string.fileprop_presformat);
        summaryLabels.put(7, R.string.fileprop_slidecount);
        summaryLabels.put(11, R.string.fileprop_scale);

        // Document property label IDs
        documentLabels.put(18, R.string.fileprop_appname);
        documentLabels.put(4, R.string.fileprop_author);
        documentLabels.put(16, R.string.fileprop_charcount);
        documentLabels.put(6, R.string.fileprop_comments);
        documentLabels.put(12, R.string.fileprop_createdtm);
        documentLabels.put(5, R.string.fileprop_keywords);
        documentLabels.put(11, R.string.fileprop_lastprinted);
        documentLabels.put(13, R.string.fileprop_lastsavedtm);
        documentLabels.put(14, R.string.fileprop_pagecount);
        documentLabels.put(3, R.string.fileprop_subject);
        documentLabels.put(7, R.string.fileprop_template);
        documentLabels.put(2, R.string.fileprop_title);
        documentLabels.put(15, R.string.fileprop_wordcount);
        documentLabels.put(19, R.string.fileprop_security);
        documentLabels.put(8, R.string.fileprop_lastmodifiedby);
    }

    /**
     * Returns the document property IDs.
     */
    public static Set getDocumentPropertyIds() {
        // Returns the HashMap's live key view, so removing an id from the returned Set removes it
        // from documentLabels. Iteration order does not follow insertion order.
        return documentLabels.keySet();
    }
}
