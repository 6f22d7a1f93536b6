package com.tf.thinkdroid.write.viewer;

public final class R {}
