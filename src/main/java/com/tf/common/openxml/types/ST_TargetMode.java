package com.tf.common.openxml.types;

/**
 * Whether a relationship targets a part of the package or a resource outside it.
 */
public enum ST_TargetMode {
	Internal, External
}
