/*
 * DRM provider contract extended with a check for whether DRM is turned on.
 */
package com.tf.thinkdroid.common.drm;

import com.tf.common.drm.DRMHandlerSpi;

public interface IThinkdroidDRMHandlerSpi extends DRMHandlerSpi {

    boolean isDrmEnabled();
    
}
