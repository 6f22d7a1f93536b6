package com.tf.xcom.filleffect;

/**
 * A fill of a shape or chart area other than a plain colour.
 */
public interface FillEffect {
}
