/*
 * Chooses between a file-backed image store and an in-memory one from process-wide flags that
 * callers set through the update methods. createImageDataManager reads those flags when it is
 * called, so the updates must come first to affect the store it returns.
 */
package com.tf.show.common;

import com.tf.show.ShowFlags;
import com.tf.show.common.image.DefaultImageDataManager;
import com.tf.show.common.image.ImageDataManager;
import com.tf.show.common.image.ImageDataStore;
import com.seltatec.io.RoBinary;

public final class StorageHandlerFactory {
    
    private static boolean blipStoreLarge = false;
    private static boolean slideImageLarge = false;
    
    public static enum WorkType {
        BlipStore,
        SlideImage
    }
    
    private static boolean overrideEnabled = false;
    
    public static ImageDataStore createImageDataManager(String dirString) {
        
        // The work type is fixed to BlipStore here, so unless ShowFlags forces file storage the
        // result follows blipStoreLarge.
        WorkType im = WorkType.BlipStore;
        boolean isLarge = false;
        
        if (ShowFlags.useFileImageStorage) {
            isLarge = true;
        } else {
            switch (im) {
            case BlipStore:
                isLarge = blipStoreLarge;
                break;
            case SlideImage:
                isLarge = slideImageLarge;
                break;
            default:
                isLarge = false;
                break;
            }
        }

        // A null directory falls back to the in-memory store even when a large store is wanted.
        if (isLarge && dirString!=null) {
            return new ImageDataManager(dirString);
        } else {
            return new DefaultImageDataManager();
        }
    }
    
    public static void updateSlideImageFlag(int currentFreeMemory) {
        if (currentFreeMemory>=100L) {
            slideImageLarge = true;
        } else {
            slideImageLarge = false;
        }
    }
    
    public static void updateBlipStoreFlag(RoBinary binary) {
        // The threshold is 30 × 1024 × 1024, and a length exactly equal to it leaves the flag
        // false.
        if (binary.length()>31457280L) {
            blipStoreLarge = true;
        } else {
            blipStoreLarge = false;
        }
    }
    
    public static void enableOverride(boolean override) {
        overrideEnabled = override;
    }
    
    public static boolean isOverrideEnabled() {
        return overrideEnabled;
    }
    
    public static void updateBlipStoreFlagStrict(RoBinary binary) {
        // Unlike updateBlipStoreFlag, a null binary clears the flag, and the threshold is 20 ×
        // 1024 × 1024.
        if (binary==null) {
            blipStoreLarge = false;
        } else {
            if (binary.length()>20971520L) {
                blipStoreLarge = true;
            } else {
                blipStoreLarge = false;
            }
        }
    }
}
