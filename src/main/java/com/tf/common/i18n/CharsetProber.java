package com.tf.common.i18n;

/**
 * A detector that scores the input as a whole.
 */
abstract class CharsetProber extends ProberBase {
}
