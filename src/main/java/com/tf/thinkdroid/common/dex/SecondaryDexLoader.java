/*
 * Copies the "secondary.jar" asset into the app-private "dex" directory under a name carrying a
 * build stamp, and records the copy's path in the system property "tfm.dex.path". getClassLoader
 * lazily builds a DexClassLoader from that path, with this class's loader as parent. It falls back
 * to this class's own loader when the property or the file is missing. instantiate loads and
 * constructs classes by name through that loader. installSecondaryDex must run before the first
 * getClassLoader call, because the first result is cached for the life of the process.
 */
package com.tf.thinkdroid.common.dex;

import android.content.Context;
import android.util.Log;

import com.tf.base.TFLog;
import com.tf.base.measure.TimeChecker;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *  MultiDex Dalvik DexClass loading Support
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SecondaryDexLoader {

    static String logTag = "DexSupport";

    /**
     * The shared 8 KB copy buffer is used only by installDex, which is synchronized, so only one
     * copy uses it at a time.
     */
    static byte[] buffer = new byte[8*1024];
    /**
     * The loader is cached once built and never reset. A fallback loader chosen before
     * installation stays in use.
     */
    static ClassLoader classLoader;

    protected static Object instantiate(String className)
            throws ClassNotFoundException {
        ClassLoader dexClassLoader = getClassLoader();
        if (dexClassLoader == null) {
            TFLog.e(TFLog.Category.COMMON, "ClassLoader not found. install first!");
            throw new ClassNotFoundException(className);
        }
        try {
            // newInstance needs an accessible no-argument constructor. Any failure, including a
            // missing constructor, is rethrown as ClassNotFoundException with the original
            // exception as its cause.
            Object module = dexClassLoader.loadClass(className).newInstance();
            return module;
        } catch (Exception e) {
            throw new ClassNotFoundException(className, e);
        }
    }

    private synchronized static void installDex(Context context, String srcName) {
    	TimeChecker.mark("INIT_OPEN", "MultiDexSupport.installDex - start");
    	// Once the property is set, later calls in the same process return at once.
    	if (System.getProperty("tfm.dex.path") != null) {
    		TimeChecker.mark("INIT_OPEN", "MultiDexSupport.installDex - already installed");
            return; // 이미 설치됨!
        }
        long start =  System.currentTimeMillis();

        final String dexDstName = getDexPath(context, srcName);
        File dexFile = new File(dexDstName);

        TimeChecker.mark("INIT_OPEN", "MultiDexSupport.installDex - dexPath : " + dexDstName);
        // An existing file is reused without checking its contents. Because the file name carries
        // the build stamp, a different stamp produces a different file name.
        if (!dexFile.exists()) {
            Log.d(logTag, "install new dex: "+dexDstName);

            InputStream inStream = null;
            OutputStream dexDstStream = null;
            try {
                // asset의 dex 파일을 앱 전용 디렉터리로 복사한다.
                inStream = new BufferedInputStream(context.getAssets().open(srcName));
                dexDstStream = new BufferedOutputStream(new FileOutputStream(dexFile));

                int readCount = -1;
                // Copying stops when read returns 0 or -1.
                while ((readCount = inStream.read(buffer, 0, 8*1024)) > 0) {
                	dexDstStream.write(buffer, 0, readCount);
                }

                dexDstStream.flush();

                // The path is recorded only after a complete copy and flush, so getClassLoader
                // never points at a partial file from this method.
                System.setProperty("tfm.dex.path", dexFile.getAbsolutePath());

            } catch (Exception t) {
                Log.w(logTag, "installDex", t);
                // The partial file is deleted and the property stays unset, so the next call
                // copies the asset again.
                dexFile.delete();
            } finally {
                if (dexDstStream != null) {
                    try {
                        dexDstStream.close();
                    } catch (Exception ignored) {}
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception ignored) {}
                }
            }

        } else {
            Log.d(logTag, "install dex skip: "+dexDstName);
            System.setProperty("tfm.dex.path", dexDstName);
        }

        long end = System.currentTimeMillis();
        Log.d(logTag, "MultiDexSupport.installDex() in ms. " + (end - start));
        TimeChecker.mark("INIT_OPEN", "MultiDexSupport.installDex - end");
    }

    public static boolean isInstalled(Context context)
    {
    	
        // The path is built with the same naming as installDex, so this checks the exact file that
        // installation creates.
        final String dexDstName = getDexPath(context, "secondary.jar");
        
        File dexFile = new File(dexDstName);
        
        System.err.println("secondaryDexFile Path : " + dexDstName);
        boolean isInstalled = false;
        // isFile is false both for a missing path and for a directory.
        if (dexFile.isFile())
        {
        	isInstalled = true;
        	System.err.println("secondaryDexFile exists");
        }
        else 
        {
        	isInstalled = false;
        	System.err.println("secondaryDexFile not exists");
        }
    	
    	return isInstalled;
    }
    
    
    private static String getDexPath(Context context, String dataName) {
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if it does not exist.
        File dexDstDir = context.getDir("dex", 0);

        String dataBaseName = dataName;
        String ext = null;

        // The name is split at its last dot: "secondary.jar" gives base "secondary" and extension
        // ".jar". A name without a dot keeps ext null, so no extension is appended.
        int idx = dataName.lastIndexOf('.');
        if (idx >= 0) {
            dataBaseName = dataName.substring(0, idx);
            ext = dataName.substring(idx);
        }

        // 빌드 버전을 파일 이름에 붙인다.
        String version = "20150609-1334";
        // A stamp containing '$' is left out of the name. Text inside parentheses is used alone,
        // so "b(42)" gives "secondary_42". The constant here contains neither character, so the
        // name becomes base, underscore, the whole constant, then the extension.
        if (version.indexOf('$') < 0) {
            idx = version.indexOf('(');
            if (idx >= 0) {
                int idx2 = version.indexOf(')');
                if (idx2 >= 0) {
                    version = dataBaseName + "_" + version.substring(idx+1, idx2);
                } else {
                    version = dataBaseName + "_" +  version.substring(idx+1);
                }
            } else {
                version = dataBaseName + "_" + version;
            }
        } else {
            version = dataBaseName;
        }

        if (ext != null) {
            version = version + ext;
        }

        File dexDstFile = new File(dexDstDir, version);

        return dexDstFile.getAbsolutePath();
    }

    public static void installSecondaryDex( Context context)
    {
    	// The asset name matches the one isInstalled checks.
    	installDex(context, "secondary.jar");
    }

    public synchronized static ClassLoader getClassLoader() {
        Log.d(logTag, "getDexClassLoader");
        // The first call decides which loader every later call returns.
        if (classLoader == null) {
            String dexLoadPath = System.getProperty("tfm.dex.path");

            Log.d(logTag, "getDexClassLoader:"+ dexLoadPath);
            if (dexLoadPath != null) {
                File jarFile = new File(dexLoadPath);
                if (jarFile.exists()) {
                    long start = System.currentTimeMillis();
                    // The optimized output goes in the jar's own directory, no native library path
                    // is given, and the parent is this class's loader, so the app's classes remain
                    // visible.
                    classLoader = new DexClassLoader( jarFile.getAbsolutePath(),
                            jarFile.getParentFile().getAbsolutePath(),
                            null, SecondaryDexLoader.class.getClassLoader());
                    Log.d(logTag, "loading dexloader:" + (System.currentTimeMillis()-start) + "ms elapsed!");
                } else {
                    Log.d(logTag, "DexClassLoader not found. Using default classloader!");
                    classLoader = SecondaryDexLoader.class.getClassLoader();
                }
            } else {
                Log.d(logTag, "DexClassLoader not found. Using default classloader!");
                classLoader = SecondaryDexLoader.class.getClassLoader();
            }
        }

        return classLoader;
    }

}
