/*
 * Bridges to a DRM handler class named at run time, keeping one shared instance and calling the
 * handler's methods through reflection. getInstance loads the class once, and the constructor
 * resolves each method into a field. Public methods normalize file paths and then call invoke. The
 * query methods turn a null result or a DRMException into false, while applyDRMFile and
 * createDRMFile let DRMException reach the caller.
 */
package com.lordedor.drm;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DRMHandler {
    
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * handler to other threads.
     */
    protected static volatile DRMHandler instance = null;
    
    protected Object mTfDrmHandler;
    
    protected Class mTfDRMException = null;
    
    protected Method methodIsLoggedIn = null;
    protected Method methodIsAgentActivated = null;
    protected Method methodCreateDRMFile = null;
    protected Method methodApplyDRMFile = null;
    protected Method methodIsDRMFile = null;
    protected Method methodIsAgentInstalled = null;
    protected Method methodRunAgent = null;
    
    /**
     * Once set, every later getInstance call returns null without trying to load the class again.
     */
    protected static boolean failed = false;
    
    /**
     * The class name matters only on the first successful call; after that, the cached instance is
     * returned whatever name is passed. Any Throwable while loading or instantiating the class,
     * such as a missing class or no usable no-argument constructor, marks the handler as failed.
     */
    public static DRMHandler getInstance(String implClassName) {
        if (instance == null && !failed) {
            synchronized (DRMHandler.class) {
                if (instance == null) {
                    try {
                        Class impl = Class.forName(implClassName);
                        instance = new DRMHandler(impl.newInstance());
                    } catch (Throwable t) {
                        failed = true;
                    }
                }
            }
        }
        
        return instance;
    }

    protected DRMHandler(Object $tfDrmHandler) {
        this.mTfDrmHandler = $tfDrmHandler;
        
        try {
            Class cls = mTfDrmHandler.getClass();
            
            // Lookups share one try block, so the first missing method leaves its field, all later
            // fields and mTfDRMException null; invoke then returns null for each of them.
            methodIsLoggedIn = cls.getMethod("isLoggedIn");
       
            methodIsAgentActivated = cls.getMethod("isAgentActivated");
            methodCreateDRMFile = cls.getMethod("createDRMFile", String.class);
            methodApplyDRMFile = cls.getMethod("applyDRMFile", String.class, String.class);
            methodIsDRMFile = cls.getMethod("isDRMFile", String.class);
            methodIsAgentInstalled = cls.getMethod("isAgentInstalled", Context.class);

            methodRunAgent = cls.getMethod("runAgent", Activity.class, Integer.class);
            
            /* $tfDrmHandler should throw this exception to this instance. */
            mTfDRMException = Class.forName("com.tf.common.drm.DRMException");
            
       } catch (NoSuchMethodException e) {
       } catch (ClassNotFoundException e) {
        }
    }
    
    /**
     * Uses the canonical path with any scheme prefix stripped; if getCanonicalPath throws, the
     * plain File string is returned unstripped.
     */
    private static String getNormalFilePath(File file) {
        String path;
        
        try {
            path = file.getCanonicalPath();
            path = getNormalFilePath(path);      
        } catch (Exception e) {
            path = file.toString();
        }
        
        return path;
    }
    
    private static String getNormalFilePath(String path) {
        try {
            int separatorIndex = path.indexOf("://");
            if (separatorIndex >= 0) {
                path = path.substring(separatorIndex + 3);
            }
            else {
                path = path.substring(path.indexOf(":") + 1);
            }
        } catch (Exception e) {
        }
        
        return path;
    }

    /**
     * Returns null when the method is missing or the call fails. A handler exception arrives as
     * the cause of InvocationTargetException. It is rethrown as DRMException only when it is a
     * RuntimeException of the loaded DRM exception class; any other cause is dropped.
     */
    final Object invoke(Method method, Object...args) {
        Object retObject = null;
        
        if (null == method) {
            return retObject;
        }
        
        try {
                retObject = method.invoke(mTfDrmHandler, args);
        } catch (NullPointerException npe) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException && null != mTfDRMException
                    && mTfDRMException.isInstance(cause)) {
                throw new DRMException((RuntimeException) cause);
            }
        } catch(RuntimeException ex) {
            if (null != mTfDRMException && mTfDRMException.isInstance(ex)) {
                throw new DRMException(ex);
            } else {
                throw ex;
            }
        }
        
        return retObject;
    } 
    
    public void applyDRMFile(File src, File dest) {
    	String srcPath = getNormalFilePath(src);
    	String destPath = getNormalFilePath(dest);
    	invoke(methodApplyDRMFile, srcPath, destPath);
    }

    public DRMFile createDRMFile(File file) {
    	String normalPath = getNormalFilePath(file);
    	Object drmFile = invoke(methodCreateDRMFile, normalPath);
    	return new DRMFile(drmFile);
    }
    
    public DRMFile createDRMFile(String path) {
        String normalPath = getNormalFilePath(path);
        Object drmFile = invoke(methodCreateDRMFile, normalPath);
        return new DRMFile(drmFile);
    }
    
    public boolean isAgentActivated () {
        boolean isActivated = false;
        
        try {
            Object retVal = invoke(methodIsAgentActivated);
            // Boolean.TRUE.equals maps a null result, from a missing method or a dropped
            // exception, to false.
            isActivated = Boolean.TRUE.equals(retVal);
        } catch (DRMException de) { }
        
        return isActivated;
    }
    
    public boolean isAgentInstalled (Context context) {
        boolean isInstalled = false;
        
        try {
            Object retVal = invoke(methodIsAgentInstalled, context);
            isInstalled = Boolean.TRUE.equals(retVal);
        } catch (DRMException de) { }
        
        return isInstalled;
    }
    
    public boolean isDRMFile(String path) {
        boolean isDrmFile = false;
        
        try {
            String normalPath = getNormalFilePath(path);
            isDrmFile = Boolean.TRUE.equals(invoke(methodIsDRMFile, normalPath));
        } catch (DRMException de) { }
        
        return isDrmFile;
    }
    
    public boolean isLoggedIn() {
        boolean isLoggedIn = false;
        
        try {
            Object retVal = invoke(methodIsLoggedIn);
            isLoggedIn = Boolean.TRUE.equals(retVal);
        } catch (DRMException de) { }
        
        return isLoggedIn;
    }
    
    public void runAgent(Activity activity, int requestCode) {
        try {
            invoke(methodRunAgent, activity, requestCode);
        } catch (DRMException de) { }
    }
}
