package com.tf.common.drm;

/**
 * The header of a protected file: who protected it and its content id.
 */
public class DrmHeader {
    public String owner;
    public String contentId;
}
