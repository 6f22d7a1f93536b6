/*
 * Carries only a package-visible image name field.
 */
package com.tf.write.filter.drawing;

public final class ImageInfo
{

    String name;
}
