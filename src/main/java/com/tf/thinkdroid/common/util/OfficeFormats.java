/*
 * Sorts file extensions into document families by looking them up, ignoring case, in static
 * arrays, and reads manifest meta-data and version strings through PackageManager. Which word list
 * applies depends on which viewer class can be loaded. useNativeViewer probes for it once and
 * caches the answer in static flags, and isWordDocument, and through it isOfficeDocument, picks
 * its list from that answer. The package helpers swallow lookup failures and fall back to false or
 * an empty string.
 */
package com.tf.thinkdroid.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

import com.tf.base.DebugLog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class OfficeFormats {
	
    /**
     * Differs from wordExtensions only by "xml", so "xml" counts as a word document only when the
     * native viewer class cannot be found.
     */
    public static final String[] legacyWordExtensions = new String[]{"txt", "xml", "rtf", "doc", "docx", "dot", "dotx", "wbk"};
    public static final String[] wordExtensions = new String[]{"txt", "rtf", "doc", "docx", "dot", "dotx", "wbk"};
    public static final String[] spreadsheetExtensions = new String[]{"xls", "xlsx", "csv", "xlt", "xltx", "xlsm", "cbk"};
    public static final String[] presentationExtensions = new String[]{"ppt", "pptx", "pps", "ppsx", "pot", "potx", "sbk"};
    public static final String[] pdfAndZipExtensions = new String[]{"pdf", "zip"};
    public static final String[] drmExtensions = new String[]{"dcf", "dm", "odf", "o4a", "o4v",    // drm formats : OMA DRM
                                                                             "jad", "jar"};         // drm formats : OMA SCD
    
    public static final String[] pdfExtensions = new String[]{"pdf"};
    
    public static final String[] lordedorExtensions = new String[]{"hwp", "hwt"};
    
    public static final String[] wordBackupExtensions = new String[]{"wbk"};
    public static final String[] spreadsheetBackupExtensions = new String[]{"cbk"};
    public static final String[] presentationBackupExtensions = new String[]{"sbk"};
    
    /**
     * Guards the class probe so it runs once; after that the cached useNativeWrite is returned
     * directly.
     */
    private static boolean nativeChecked = false;
    private static boolean useNativeWrite = true;
    private static boolean useNativeViewer(){
    	if(!nativeChecked){
	    	try{
	    		// With initialize set to false, forName only checks that the class can be found,
	    		// without running its static initializer.
	    		Class.forName("com.tf.thinkdroid.write.ni.viewer.WriteViewerActivity", false, OfficeFormats.class.getClassLoader());
	    		useNativeWrite = true;
	    	}catch(ClassNotFoundException e){
	    		// A missing native viewer selects legacyWordExtensions whether or not the legacy
	    		// class exists; the legacy probe's result is not stored.
	    		useNativeWrite = false;
	    		// check legacy module if native module does not exist.
	    		try{
                    Class.forName("com.tf.thinkdroid.write.viewer.WriteViewerActivity", false, OfficeFormats.class.getClassLoader());
                    
	    		}catch(ClassNotFoundException e1){
	    		} catch (ExceptionInInitializerError e1) {
                    // ignore. write module is not supported.
                }
	    	}catch(ExceptionInInitializerError e){
	    		// A class that exists but fails to initialize still counts as the native viewer.
	    		useNativeWrite = true;
	    	}
	    	// Set after every outcome, so later calls skip the probe and return the cached flag.
	    	nativeChecked = true;
	    	
	    	if(DebugLog.isDebugEnabled()){
	    		Log.d("ProductUtils", "[useNativeWrite] " + useNativeWrite);
	    	}
    	}
   
    	return useNativeWrite;
    }
    
    /**
     * Covers word, spreadsheet, presentation, pdf and lordedor extensions. Zip and the DRM
     * extensions are not office documents. The word list depends on useNativeViewer().
     */
    public static boolean isOfficeDocument(String extension){
    	// Short-circuits on the first family that matches; the word check runs first and can
    	// trigger the one-time class probe.
    	return isWordDocument(extension) 
    			|| containsIgnoreCase(spreadsheetExtensions, extension)
    			|| containsIgnoreCase(presentationExtensions, extension)
    			|| containsIgnoreCase(pdfExtensions, extension)
                || containsIgnoreCase(lordedorExtensions, extension);
    }
    
    public static boolean isWordDocument(String extension){
    	boolean result = false;
    	if(useNativeViewer()){
    		result = containsIgnoreCase(wordExtensions, extension);
    	}else{
    		result = containsIgnoreCase(legacyWordExtensions, extension);
    	}
    	return result;
    }
    
    public static boolean isSpreadsheet(String extension){
    	return containsIgnoreCase(spreadsheetExtensions, extension);
    }
    
    public static boolean isPresentation(String extension){
    	return containsIgnoreCase(presentationExtensions, extension);
    }
    
    public static boolean isPdf(String extension){
    	return containsIgnoreCase(pdfExtensions, extension);
    }

    public static boolean isHwp(String extension){
        boolean result = containsIgnoreCase(lordedorExtensions, extension);

        return result;
    }
    
    public static boolean isWordBackup(String extension){
    	return containsIgnoreCase(wordBackupExtensions, extension);
    }
    
    public static boolean isSpreadsheetBackup(String extension){
        return containsIgnoreCase(spreadsheetBackupExtensions, extension);
    }
    
    public static boolean isPresentationBackup(String extension){
        return containsIgnoreCase(presentationBackupExtensions, extension);
    }
    
    /**
     * Stops at the first element equal to key ignoring case. A null key never matches, and a null
     * array throws NullPointerException.
     */
    private static boolean containsIgnoreCase(String[] array, String key){
        boolean result = false;
		for(int i = 0; i < array.length; i++){
			if (array[i].equalsIgnoreCase(key)) {
	            result = true;
	            break;
	        }
		}
		
		return result;
   }

    public static boolean isAmDriveApp(Context context){
        boolean amdrive = false;
        
        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is required for metaData to be filled; without the
            // "thinkdroid.amdrive" entry the default false is kept.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            
            if(bundle != null){
                amdrive = bundle.getBoolean("thinkdroid.amdrive", false);
            }
        } catch (NameNotFoundException e) {
        } catch (NullPointerException e) { }
        
        return amdrive;
    }
    
    public static boolean isAmLiteApp(Context context){
        boolean amlite = false;
        
        try{
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA); 
            Bundle bundle = ai.metaData;
            
            if(bundle != null){
                // Same lookup as isAmDriveApp, using the "thinkdroid.amlite" key.
                amlite = bundle.getBoolean("thinkdroid.amlite", false);
            }
        }catch(NameNotFoundException e){ 
        }catch(NullPointerException e){}
        
        return amlite;
    }

    /**
     * Works for any installed package name; returns versionCode as text, or "" after logging if
     * the package is not installed.
     */
    public static String getPackageVersionCode(Context context, String pkg) {
        String result = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
            result = String.valueOf(packageInfo.versionCode);
        } catch (NameNotFoundException e) {
            Log.e("ProductUtils", "Package not found. could not get version code.");
        }

        return result;
    }

    public static String getVersionWithCode(Context context) {
        String pkg = context.getPackageName();
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            result = pm.getPackageInfo(pkg, 0).versionName;
            int commitCount = pm.getPackageInfo(pkg, 0).versionCode;
            // Appends ".r" and versionCode only when the code is positive, e.g. versionName "3.1"
            // with code 120 gives "3.1.r120", and code 0 leaves "3.1".
            if(commitCount > 0){
                result += ".r" + commitCount;
            }
        } catch (NameNotFoundException e) {
            Log.e("ProductUtils", "Package not found. could not get version infomation.");
            result = "";
        }
        
        return result;
    }

    public static String getFullVersionName(Context context) {
        String pkg = context.getPackageName();
        String result = "";
        try {
            PackageManager pm = context.getPackageManager();
            result = pm.getPackageInfo(pkg, 0).versionName;
            String buildBranch = "${build_branch_name}";
            int commitCount = pm.getPackageInfo(pkg, 0).versionCode;
            // A non-empty branch text goes between the name and the ".r" suffix, e.g. name "3.1",
            // branch "main" and code 120 give "3.1.main.r120".
            if(buildBranch.length() > 0) {
                result += "." + buildBranch;
            }
            if(commitCount > 0){
                result += ".r" + commitCount;
            }
        } catch (NameNotFoundException e) {
            Log.e("ProductUtils", "Package not found. could not get version infomation.");
            // The reset is needed because the second getPackageInfo call could fail after result
            // already holds versionName.
            result = "";
        }
        
        return result;
    }
    
}
