package com.tf.write.constant;

/**
 * Marker of the shading classes; the shading names live in the classes that implement it.
 */
public interface ShadingConstants {
}
