/*
 * Reads the recent-document list back from default SharedPreferences and finds entries by path.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Enumeration;
import java.util.Vector;

public final class RecentDocs
{
    /**
     * Linear search that returns the first entry whose path matches ignoring case, or null; every
     * element must be a RecentDocInfo or the cast fails.
     */
    static RecentDocInfo findByName(final Vector recentDocs, final String filePath) {
        final Enumeration<RecentDocInfo> elements = recentDocs.elements();
        while (elements.hasMoreElements()) {
            final RecentDocInfo recentDocInfo = elements.nextElement();
            if (recentDocInfo.filePath.equalsIgnoreCase(filePath)) {
                return recentDocInfo;
            }
        }
        return null;
    }
    
    public static Vector loadRecentDocs(final Context context) {
        final Vector<RecentDocInfo> recentDocs = new Vector<RecentDocInfo>();
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Keys are numbered from 1 and the scan stops at the first missing number, so entries
        // after a gap are never loaded. A malformed stored string makes the RecentDocInfo parser
        // throw out of this method.
        int number = 1;
        while (true) {
            final String key = "tfp_recent_doc_info_" + number;
            if (!defaultSharedPreferences.contains(key)) {
                break;
            }
            recentDocs.add(new RecentDocInfo(defaultSharedPreferences.getString(key, "")));
            ++number;
        }
        return recentDocs;
    }
}
