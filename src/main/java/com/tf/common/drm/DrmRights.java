package com.tf.common.drm;

/**
 * The rights a protected file grants, with the time they end (0 for none).
 */
public class DrmRights {
    public DRMPermissions permissions;
    public long expires;
}
