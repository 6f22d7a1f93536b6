/*
 * Application base that, at startup, enables RTL support by locale, optionally loads debug system
 * properties and chains a process-wide uncaught-exception handler. It also runs startup checks
 * that show a toast and then kill the process. Only after those steps does it call super.onCreate
 * and then create the idle-intent listener list and the license verifier, so addListener and
 * getListenerIterator must not be used before onCreate finishes. Subclasses supply licensing by
 * overriding createLicense.
 */
package com.tf.thinkdroid.common.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.tf.base.BaseConfig;
import com.tf.base.DebugLog;
import com.tf.base.measure.TimeChecker;
import com.tf.thinkdroid.common.license.LicenseVerifier;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FontCache;
import com.seltatec.io.CloseUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TFApplication extends Application {

    /**
     * Null until the end of onCreate, so a listener call before then throws NullPointerException.
     */
    private List listeners = null;
    
    /**
     * Set from createLicense at the end of onCreate; it stays null when a subclass does not
     * override that hook.
     */
    LicenseVerifier license = null;
    
    Thread.UncaughtExceptionHandler defaultExceptionHandler;
    
    public  Object lock = new Object();
    
    private BroadcastReceiver receiver = null;

    public final synchronized boolean addListener(IdleIntentSource listener) {
        return listeners.add(listener);
    }

    public final Iterator getListenerIterator() {
        return listeners.iterator();
    }

    @Override
    public void onCreate() {
        // it is to enable RTL only in the country of use RTL
        try {            
            // The flag is looked up by reflection; where the field does not exist, the
            // NoSuchFieldException is printed and this step is skipped.
            Field f = ApplicationInfo.class.getDeclaredField("FLAG_SUPPORTS_RTL");
            int flag = f.getInt(null);
            
            // When the manifest does not declare RTL support, it is switched on only for Hebrew
            // (iw), Arabic, Persian and Urdu locales.
            if((getApplicationInfo().flags & flag) != flag) {
                String language = Locale.getDefault().getLanguage();
                if("iw".equals(language) || "ar".equals(language) ||
                        "fa".equals(language) || "ur".equals(language)) {
                    ApplicationInfo info = getApplicationInfo();
                    info.flags |= flag;
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root, "tfdebug.prop");
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Only debuggable builds with a tfdebug.prop file in external storage turn on debug
        // logging; the file's entries are copied into the system properties, and any failure to
        // load them aborts startup with a RuntimeException.
        if (debuggable && file.isFile()) {
            DebugLog.setDebugEnabled(true);

            try {
                DebugLog.printLine("Debug mode enabled. trying to load " + file);
                Properties prop = new Properties();
                FileInputStream fis = new FileInputStream(file);
                prop.load(fis);
                CloseUtil.close((Closeable) fis);
                System.getProperties().putAll(prop);
                DebugLog.printLine("Loaded 'tfdebug.prop'");
                prop.list(System.err);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        
        // The previous default handler is kept so the new one can pass exceptions on to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                boolean mainThread = thread == Looper.getMainLooper().getThread();
                Thread.UncaughtExceptionHandler handle = thread.getUncaughtExceptionHandler();
                
                Log.e("TFApplication.UncaughtExceptionHandler", "handle on UncaughtExceptionHandler in [" + thread.getName() + "] thread.", ex);
                // A thread with no handler of its own reports its ThreadGroup, so a per-thread
                // handler is used only when one is really set and the thread is not the main
                // thread; every other case goes to the saved default handler.
                if(handle != null && !mainThread && !(handle instanceof ThreadGroup)) {
                    Log.e("TFApplication.UncaughtExceptionHandler", "handle current thread UncaughtExceptionHandler.");
                    handle.uncaughtException(thread, ex);
                } else if(defaultExceptionHandler != null) {
                    Log.e("TFApplication.UncaughtExceptionHandler", "handle default UncaughtExceptionHandler.");
                    defaultExceptionHandler.uncaughtException(thread, ex);
                } else {
                    Log.e("TFApplication.UncaughtExceptionHandler", "any UncaughtExceptionHandler is not found.");
                }
            }
        });
        
        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN", TFApplication.class.getName()+".onCreate-start");
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date endDate = sdf.parse("2112-12-31 00:00:00");
            Date nowDate = new Date(System.currentTimeMillis());
            
            // Past the fixed end date, a notice is toasted and the process is killed 4 seconds
            // later.
            if(endDate.compareTo(nowDate) < 0) {
            	showDelayedMessage("The trial period for this product has expired.", 4000);            
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(BaseConfig.targetDevice != null) {
            // targetDevice is matched by substring: for a tablet target an isTablet result of 1,
            // and for a phone target a result of 2, shows a message and kills the process after 2
            // seconds.
            int curr_type = AndroidUtils.isTablet();
            if (BaseConfig.targetDevice.contains("tablet")) {
                if (curr_type == 1) {
                    showDelayedMessage("Sorry. This product dose not work on tablet.", 2000);
                }
            } else if (BaseConfig.targetDevice.contains("phone")) {
                if (curr_type == 2) {
                    showDelayedMessage("Sorry. This product dose not work on phone.", 2000);
                }
            }
        }
        
        try {
        	verifyPlatformBuild();
        }
        catch (InvalidParameterException e) {
        	showDelayedMessage("Not supported Hardward - ensureValidPlatformBuild.", 2000);
        }

        FontCache.prepareAssetsFont(getApplicationContext());
        
        // Framework startup runs only after the checks above, and the listener list and license
        // are created after it, so a subclass overriding onCreate must call super before adding
        // listeners.
        super.onCreate();

        listeners = new ArrayList();
        license = createLicense();
    }
    
    private void verifyPlatformBuild() {
    	String value = "";
    	boolean isEnableVerify = (value != null) && (value.length() > 0);
    	
    	if (isEnableVerify) {
    		String[] buildInfoSource = value.split(":");
    		
    		try {
    			for (String bi : buildInfoSource) {
    				int div = bi.indexOf('=');
    				String propName = bi.substring(0, div);
    				String targetValue = bi.substring(div + 1);
    				
    				Field f = Build.class.getDeclaredField(propName);
    				Object osValue = f.get(null);
    				boolean isMatched = osValue.toString().equals(targetValue);
    				
    				if (isMatched == false)
    					throw new InvalidParameterException("Invalid OS build");
    			}
			} catch (Exception e) {
				e.printStackTrace();
				throw new InvalidParameterException("Falid to verify hardware");
			}
    	}
    }
    
	/**
	 * Hook for subclasses; the base returns null, which leaves license unset.
	 */
	protected LicenseVerifier createLicense() {
		return null;
	}
	
	private void showDelayedMessage(String msg, long delay) {
		// Created on the main thread during onCreate, so both tasks run on the main looper: the
		// toast first, then the kill after delay milliseconds. Because the kill is only scheduled,
		// startup carries on until it fires.
		Handler h = new Handler();
		h.post(new StopTimer(msg));
		h.postDelayed(new SelfKill(), delay);
	}
	
	
	/**
	 * Ends the whole process, not just one activity.
	 */
	class SelfKill implements Runnable {
		public void run() {
			Process.killProcess(Process.myPid());
		}
	}

	
	/**
	 * Shows msg as a long toast, using the application as context.
	 */
	class StopTimer implements Runnable {
		private String msg = null;
		StopTimer(String msg) {
			this.msg = msg;
		}
		
		public void run() {
			Toast.makeText(TFApplication.this, msg, Toast.LENGTH_LONG).show();
		}
	}	
}
