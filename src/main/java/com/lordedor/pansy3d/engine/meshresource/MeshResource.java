package com.lordedor.pansy3d.engine.meshresource;

import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;

/** A shape built by the resource factory and shared by every model that asks for its name. */
public class MeshResource extends MeshBuffer {
}
