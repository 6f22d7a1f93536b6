/*
 * Specializes the office viewer for HWP documents. It supplies the MIME type, the file suffix and
 * a bookmarks URI with an "hwp" segment, and maps six boolean preferences to engine display
 * options. onOpenFile applies all six after the base class's onOpenFile, while onPreferenceChanged
 * reapplies only the one whose key changed. Both must use the same keys and defaults: page layout
 * and images on, the rest off.
 */
package com.lordedor.office;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class LordedorHwpViewerActivity extends LordedorOfficeViewerActivity {

    
    @Override
    protected void addBookmark() {
        
        if (mResult == LordedorOfficeEngine.E_NO_ERROR) {
            Uri uri = getBookmarksUri();
            int currentPage = mLordedorOfficeView.getCurrentPage();

            // The bookmark records mPath and the page index taken from the view.
            BookmarksAdapter.insert(this, uri, null, null, mPath, currentPage);
            Toast.makeText(this, R.string.lordedor_office_viewer_bookmark, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected Uri getBookmarksUri() {
        
        // Appends an "hwp" path segment, encoded by withAppendedPath, to the base class's URI.
        return Uri.withAppendedPath(super.getBookmarksUri(), "hwp");
    }
    
    @Override
    protected String getMimeType() {
        
        return "application/haansofthwp";
    }
    
    @Override
    protected String getSuffix() {
        
        return ".hwp";
    }
    
    /**
     * setOption takes an int, so a stored true becomes 1 and false becomes 0; defValue applies
     * when the key has never been stored.
     */
    private static int getIntFromBooleanPref(SharedPreferences prefs, String key,
            boolean defValue) {
        
        boolean booleanValue = prefs.getBoolean(key, defValue);
        return booleanValue ? 1 : 0;
    }
    
    @Override
    protected void onOpenFile() {
        super.onOpenFile();
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // HWP_OPTION_SHOW_PAGE_LAYOUT
        int value = getIntFromBooleanPref(prefs, "hwp_show_page_layout", true);
        mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_PAGE_LAYOUT, value);
        
        // HWP_OPTION_SHOW_PARAGRAPH_MARKS
        value = getIntFromBooleanPref(prefs, "hwp_show_paragraph_marks", false);
        mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_PARAGRAPH_MARKS, value);
        
        // HWP_OPTION_SHOW_CONTROL_MARKS
        value = getIntFromBooleanPref(prefs, "hwp_show_control_marks", false);
        mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_CONTROL_MARKS, value);
        
        // HWP_OPTION_SHOW_IMAGES
        value = getIntFromBooleanPref(prefs, "hwp_show_images", true);
        mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_IMAGES, value);
        
        // HWP_OPTION_SHOW_TRANSPARENT_LINES
        value = getIntFromBooleanPref(prefs, "hwp_show_transparent_lines", false);
        mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_TRANSPARENT_LINES, value);
        
        // HWP_OPTION_SHOW_MEMO        
        value = getIntFromBooleanPref(prefs, "hwp_show_memo", false);
        mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_MEMO, value);

    }   

    @Override
    protected void onPreferenceChanged(SharedPreferences prefs, String key) {
        // The base class handles the key first; keys other than the six below change no HWP
        // option.
        super.onPreferenceChanged(prefs, key);

        if(key.equals("hwp_show_page_layout")) {
            int value = getIntFromBooleanPref(prefs, key, true);
            mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_PAGE_LAYOUT, value);
        } else if(key.equals("hwp_show_paragraph_marks")) {
            int value = getIntFromBooleanPref(prefs, key, false);
            mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_PARAGRAPH_MARKS, value);
        } else if(key.equals("hwp_show_control_marks")) {
            int value = getIntFromBooleanPref(prefs, key, false);
            mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_CONTROL_MARKS, value);
        } else if(key.equals("hwp_show_images")) {
            int value = getIntFromBooleanPref(prefs, key, true);
            mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_IMAGES, value);
        } else if(key.equals("hwp_show_transparent_lines")){
            int value = getIntFromBooleanPref(prefs, key, false);
            mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_TRANSPARENT_LINES , value);
        } else if(key.equals("hwp_show_memo")) {
            int value = getIntFromBooleanPref(prefs, key, false);
            mLordedorOfficeView.setOption(LordedorOfficeEngine.HWP_OPTION_SHOW_MEMO, value);
        }
    }    
}
