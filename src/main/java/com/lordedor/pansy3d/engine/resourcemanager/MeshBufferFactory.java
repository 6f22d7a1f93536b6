/*
 * Supplies the mesh buffer type to the BufferFactory base: each createBuffer call returns a new
 * MeshResource. The resource factory is also kept here.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import com.lordedor.pansy3d.engine.meshresource.MeshResource;

public final class MeshBufferFactory extends BufferFactory {
  final ResourceFactory         factory;

  public MeshBufferFactory(ResourceFactory factory) {
    super(factory);
    this.factory = factory;
  }

  @Override
  final MeshBuffer createBuffer() {

    return new MeshResource();
  }

}
