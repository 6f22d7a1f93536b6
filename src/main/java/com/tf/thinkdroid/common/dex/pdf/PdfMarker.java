package com.tf.thinkdroid.common.dex.pdf;

/**
 * Marker interface.
 */
public interface PdfMarker {}
