package com.tf.thinkdroid.common.util;

import com.tf.io.custom.SecurityHandler;

/**
 * For custom io.
 *
 */
public final class CustomIoHandler implements SecurityHandler {
}
