package com.tf.common.drm;

/**
 * What the rights of a protected file allow.
 */
public class DRMPermissions {
    public boolean edit;
    public boolean print;
    public boolean send;
}
