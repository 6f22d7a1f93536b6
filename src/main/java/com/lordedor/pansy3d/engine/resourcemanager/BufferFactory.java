package com.lordedor.pansy3d.engine.resourcemanager;

/** Makes the buffer objects that shapes are loaded into. */
public abstract class BufferFactory {
  final ResourceFactory owner;

  BufferFactory(ResourceFactory owner) {
    this.owner = owner;
  }

  abstract MeshBuffer createBuffer();

  /** A new buffer holding the triangles given (x, y, z per vertex; u, v per vertex). */
  public final MeshBuffer build(float[] vertices, float[] texCoords) {
    return fill(createBuffer(), vertices, texCoords);
  }

  static MeshBuffer fill(MeshBuffer buffer, float[] vertices, float[] texCoords) {
    buffer.vertexCount = vertices.length / 3;
    buffer.faceCount = buffer.vertexCount / 3;
    buffer.setVertices(vertices);
    buffer.setTexCoords(texCoords);
    float[] normals = new float[vertices.length];
    for (int i = 2; i < normals.length; i += 3) {
      normals[i] = 1f;
    }
    buffer.setNormals(normals);
    return buffer;
  }
}
