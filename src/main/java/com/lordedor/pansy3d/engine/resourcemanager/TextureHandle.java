/*
 * An empty type that a TextureInfo can hold a reference to.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

public final class TextureHandle {
}
