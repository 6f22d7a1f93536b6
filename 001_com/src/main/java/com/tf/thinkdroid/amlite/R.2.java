package com.tf.thinkdroid.amlite;

/**
 * Application resource class.
 */
public final class R {}
