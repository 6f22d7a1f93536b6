package com.tf.common.filter.crypto;

/**
 * interface for extended message digests
 */
public interface ExtendedDigest
    extends Digest
{
}
