package com.tf.thinkdroid.common.drm;

import android.content.Context;
import android.util.Log;

import com.tf.common.drm.DRMHandler;
import com.tf.thinkdroid.common.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * DRM handler backed by an {@link IThinkdroidDRMHandlerSpi} that is loaded by class name.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ThinkdroidDRMHandler extends DRMHandler  {

    /**
     * @param spi
     */
    private ThinkdroidDRMHandler(IThinkdroidDRMHandlerSpi spi) {
        super(spi);
    }
    
    /**
     * Loads the SPI by class name and keeps one handler for the process. If loading ever fails,
     * initFailed makes later calls return the cached value, null, without retrying.
     */
    private static ThinkdroidDRMHandler createInstance(String spi) {
        // Class names containing '$' are rejected.
        if(spi.indexOf('$') >= 0) {
            return null;
        }
        
        if(instance == null && !initFailed) {
            synchronized (ThinkdroidDRMHandler.class) {
                // Checked again under the lock so two threads racing past the outer test create
                // only one handler.
                if (instance == null) {
                    try {
                        // The class needs a public no-argument constructor and must implement
                        // IThinkdroidDRMHandlerSpi. Any failure, including a bad cast, is caught
                        // below.
                        IThinkdroidDRMHandlerSpi instanceSpi = (IThinkdroidDRMHandlerSpi) Class.forName(spi)
                                .newInstance();
                        instance = new ThinkdroidDRMHandler(instanceSpi);
                    } catch (Throwable e) {
                        Log.e("Thinkdroid", "ThinkdroidDRMHandler init failed !", e);
                        initFailed = true;
                    } 
                }
            }
        }
        
        return (ThinkdroidDRMHandler) instance;
    }
    
    public static final ThinkdroidDRMHandler getInstance() {
        // When the configured provider name is empty, no handler is created and null is returned.
        if ("${drmprovider}".equals("")) {
            return null;
        } else {
            return createInstance("${drmprovider}");
        }
    }

    /**
     * Returns true if drm is enabled by the SPI.
     * 
     * @param context not used.
     * @return
     */
    public final boolean isAvailable(Context context) {
        // The cast holds because the only constructor accepts an IThinkdroidDRMHandlerSpi.
        return ((IThinkdroidDRMHandlerSpi) super.getSpi()).isDrmEnabled();
    }

    /**
     * Protects plain in place the way drmSource is protected: drmSource is copied to plain's
     * path and the clear content is converted into it, as a save over a protected file does.
     */
    public final void encryptFile(File plain, File drmSource) {
        File clear = new File(plain.getPath() + ".nonDrmFile");
        if (!plain.renameTo(clear)) {
            return;
        }
        try {
            FileUtils.copyFile(drmSource, plain);
            convertToDrmFile(clear, plain);
        } catch (IOException e) {
            Log.e("Thinkdroid", "encryptFile failed", e);
            clear.renameTo(plain);
        } finally {
            clear.delete();
        }
    }
}
