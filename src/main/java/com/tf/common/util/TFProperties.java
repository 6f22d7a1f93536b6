package com.tf.common.util;

import java.util.Properties;

/**
 * The properties table of the resource bundles and profiles.
 */
public class TFProperties extends Properties {
    private static final long serialVersionUID = 1L;
}
