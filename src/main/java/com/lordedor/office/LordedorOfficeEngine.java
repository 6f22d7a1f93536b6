/*
 * Java face of a native document engine. The native library loads with the class, each instance
 * calls native onCreate when it is built and onDestroy through destroy, and the rendering, paging,
 * search and option calls go straight to native methods. Static helpers manage an "hnc" folder
 * under the app directory: installAppData unzips bundled data into it and writes a timestamp, and
 * needAppDataUpdate compares that timestamp with a bundled one.
 */
package com.lordedor.office;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LordedorOfficeEngine {
    /**
     * Result codes; the HWP viewer compares mResult with E_NO_ERROR.
     */
    public static final int E_NO_ERROR              = 0;
    public static final int E_UNKNOWN               = 1;
    public static final int E_FILE_NOT_FOUND        = 2;
    public static final int E_FILE_IO               = 3;
    public static final int E_UNKNOWN_FORMAT        = 4;
    public static final int E_UNSUPPORTED_FORMAT    = 5;
    public static final int E_WRONG_PASSWORD        = 6;
    public static final int E_HIGHER_VERSION_ENCRYPTION = 7;
    public static final int E_HAS_DIGITAL_SIGNATURE = 8;
    public static final int E_HAS_DRM = 9;
    public static final int E_HAS_CERT_DRM = 10;
    public static final int E_NEED_PASSWORD = 11;
    public static final int E_HWPML_IS_NOT_SUPPORTED = 12;

    /**
     * Option ids passed as the first argument of setOption; the HWP viewer passes 1 or 0 as the
     * value.
     */
    public static final int HWP_OPTION_SHOW_PAGE_LAYOUT         = 0;
    public static final int HWP_OPTION_SHOW_PARAGRAPH_MARKS     = 1;
    public static final int HWP_OPTION_SHOW_CONTROL_MARKS       = 2;
    public static final int HWP_OPTION_SHOW_IMAGES              = 3;
    public static final int HWP_OPTION_SHOW_TRANSPARENT_LINES   = 4;
    public static final int HWP_OPTION_SHOW_MEMO                = 5;
    public static final int HWP_OPTION_SHOW_MEMO_GUIDELINES     = 6;
    
    /**
     * Absolute path of the "hnc" folder, set by start and installAppData; the Java code here never
     * reads it.
     */
    private static String resourcePath = "";
    private static final String TIMESTAMP_FILENAME = "timestamp";
    
    private long mNativeEngine = 0;
    
    static {
        // Runs once when the class is first initialized; every native method depends on this load.
        System.loadLibrary("hancomofficeengine");
    }
        
    public LordedorOfficeEngine() {
        onCreate();
        
    }
    
    public static native void loadJni();
    
    public native int close();

    public void destroy() {
        onDestroy();
    }
    
    public native int draw(Object bitmapHandle, int x, int y,
            int width, int height);

    public native int drawPreviewPage(Object bitmapHandle,
            int pageIndex, int x, int y, int width, int height);
    
    public native boolean find(String str, boolean caseSensitive, boolean wholeMatch);
    
    public native boolean findCancel();
    
    public native int getCurrentPage();

    public native int getNumberOfPages();

    public native int getPageHeight(int pageIndex);

    public native int getPageWidth(int pageIndex);

    public native float getPosition();
    
    public native int getScrollHeight();

    public native int getScrollWidth();

    public native int getScrollX();

    public native int getScrollY();

    public native float getScale();
    
    public native int open(String filePath, String password, int width, int height);

    /**
     * Closes only the output file and leaves the input stream open, which lets installAppData pass
     * the same zip stream for entry after entry.
     */
    private static void copyToFile(File destination, InputStream source, byte[] buffer) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(destination);
        try {
            copyToStream(outputStream, source, buffer);
        } finally {
            outputStream.close();
        }
    }

    /**
     * Copies until read returns 0 or -1, reusing the caller's buffer for each chunk, so one 8 KB
     * array serves every file in installAppData.
     */
    private static void copyToStream(OutputStream destination, InputStream source, byte[] buffer) throws IOException {
        int count = source.read(buffer);

        while (count > 0) {
            destination.write(buffer, 0, count);
            count = source.read(buffer);
        }
    }

    private static native void onStart();
    
    private static native void onFinish();
    private native void onCreate();

    private native void onDestroy();

    public static boolean finish() {
        onFinish();
        
        return true;
    }

    /**
     * Only records the folder path and calls native onStart; it always returns true and does not
     * check that the folder exists.
     */
    public static boolean start(File appDir) {
        File subFolder = new File(appDir, "hnc");
        resourcePath = subFolder.getAbsolutePath();
        onStart();
        
        return true;
    }
    
    /**
     * Returns false only when the folder cannot be created; a plain file already at that name is
     * deleted first. Each zip entry is written under the folder by its entry name, and a directory
     * entry gets a single mkdir. The timestamp is written last; an IOException partway through
     * leaves any earlier timestamp file as it was. The caller keeps ownership of both input
     * streams.
     */
    public static boolean installAppData(InputStream inputStream, InputStream timestamp, File appDir) throws IOException {
        
        File subFolder = new File(appDir, "hnc");
        resourcePath = subFolder.getAbsolutePath();
        if (!subFolder.isDirectory()) {
        	if (subFolder.exists()) {
        		subFolder.delete();
        	}
            if (!subFolder.mkdir()) {
            	return false;
            }
        }
        
        byte[] buffer = new byte[8192];
        ZipInputStream zis = new ZipInputStream(inputStream);

        ZipEntry entry = zis.getNextEntry();
        while (entry != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                File etcDir = new File(subFolder, name);
                etcDir.mkdir();
            } else {
                File etcFile = new File(subFolder, name);
                copyToFile(etcFile, zis, buffer);
            }
            zis.closeEntry();
            entry = zis.getNextEntry();
        }
        zis.closeEntry();
        zis.close();

        File timestampFile = new File(subFolder, TIMESTAMP_FILENAME);
        copyToFile(timestampFile, timestamp, buffer);
        
        return true;
    }

    public native int setCurrentPage(int pageIndex);
    
    public native int setGeometry(int x, int y, int width, int height);

    public native int setOption(int option, int value);

    public native int setPosition(float value);
    
    public native int scroll(int dx, int dy);

    public native int zoom(float scale, int focusX, int focusY);
    
    /**
     * Reads up to 64 bytes from each source, trims them and parses a long; unread bytes are zero
     * chars, which trim removes. An update is needed when the bundled value is larger: bundled 20
     * against installed 19 gives true, and equal values give false. Any caught failure, in either
     * timestamp, sets input to 1 and current to a negative code, so the method returns true.
     */
    public static boolean needAppDataUpdate(InputStream timestamp, File appDir) {
        long input = Long.MAX_VALUE;
        long current = Long.MAX_VALUE;
        try {
            byte[] buf = new byte[64];
            timestamp.read(buf);
            input = Long.valueOf(new String(buf).trim());
            
            File ts = new File(appDir, "hnc/" + TIMESTAMP_FILENAME);
            FileInputStream fis = new FileInputStream(ts);
            try {
                buf = new byte[64];
                fis.read(buf);
                current = Long.valueOf(new String(buf).trim());
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            /* timestamp file not exist. */
            input = 1;
            current = -1;
        } catch (NumberFormatException e) {
            /* invalid timestamp file. */
            input = 1;
            current = -2;
        } catch (IOException e) {
            /* timestamp could not be read. */
            input = 1;
            current = -3;
        } catch (SecurityException e) {
            /* have no permission for read file. */
            input = 1;
            current = -4;
        }
        
        boolean requireUpdate = ( (input > current) ? true : false );
        
        return requireUpdate;
    }
}
