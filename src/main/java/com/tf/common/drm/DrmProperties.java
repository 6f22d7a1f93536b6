package com.tf.common.drm;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptive properties of a protected file, as parallel key and value lists.
 */
public class DrmProperties {
    public List keys = new ArrayList();
    public List values = new ArrayList();
}
