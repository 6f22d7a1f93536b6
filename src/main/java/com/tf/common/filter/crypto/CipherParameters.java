package com.tf.common.filter.crypto;

/**
 * all parameters for block ciphers implement this.
 */
public interface CipherParameters
{
}
