/*
 * Holds a mesh's vertex, normal, texture-coordinate and index data in direct, native-order buffers
 * that OpenGL ES 2.0 can read, and issues the attribute and draw calls for that data. vertexCount
 * and faceCount must already hold the right sizes before any setter runs, because each setter
 * sizes its buffer from them. A caller then binds the vertex and texture-coordinate attributes to
 * shader handles and calls draw, which renders vertexCount vertices as triangles. The index buffer
 * is filled here, but draw does not read it.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class MeshBuffer {
  protected FloatBuffer vertices;
  protected FloatBuffer normals;
  protected FloatBuffer texCoords;
  protected ShortBuffer indices;
  protected int vertexCount = 0;
  protected int faceCount = 0;

  /**
   * dim is a count of floats, not bytes: the buffer gets dim * 4 bytes, so 9 floats need a dim of
   * 9 and take 36 bytes. If arr holds more than dim floats, put throws and null is returned. The
   * position is reset to 0 so GL reads from the first float.
   */
  public static FloatBuffer createFloatBuffer(float[] arr, int dim) {
    FloatBuffer fb = null;
    try {
      ByteBuffer byteBuf = ByteBuffer.allocateDirect(dim * 4);
      // Native order matches what the GL driver reads, whereas a ByteBuffer starts out big-endian.
      byteBuf.order(ByteOrder.nativeOrder());
      fb = byteBuf.asFloatBuffer();
      fb.put(arr);
      fb.position(0);
    } catch (Exception ex) {
      ex.toString();
      fb = null;
    }
    return fb;
  }

  public final void setVertices(float[] vertices) {
    try {
      // Holds vertexCount * 3 floats, so 4 vertices take 48 bytes. If the array does not fit, put
      // throws and the catch sets the field to null, as createFloatBuffer does.
      ByteBuffer vbb = ByteBuffer.allocateDirect(vertexCount * 3 * 4);
      vbb.order(ByteOrder.nativeOrder());
      this.vertices = vbb.asFloatBuffer();
      this.vertices.put(vertices);
      this.vertices.position(0);
    } catch (Exception e) {
      e.toString();
      this.vertices = null;
    }
  }

  public final void setNormals(float[] normals) {
    try {
      // Three floats per vertex, the same size as the positions.
      ByteBuffer nbb = ByteBuffer.allocateDirect(vertexCount * 3 * 4);
      nbb.order(ByteOrder.nativeOrder());
      this.normals = nbb.asFloatBuffer();
      this.normals.put(normals);
      this.normals.position(0);
    } catch (Exception e) {
      e.toString();
    }
  }

  public final void setTexCoords(float[] texCoords) {
    try {
      // Two floats (u, v) per vertex, so 4 vertices take 32 bytes.
      ByteBuffer tbb = ByteBuffer.allocateDirect(vertexCount * 2 * 4);
      tbb.order(ByteOrder.nativeOrder());
      this.texCoords = tbb.asFloatBuffer();
      this.texCoords.put(texCoords);
      this.texCoords.position(0);
    } catch (Exception e) {
      e.toString();
    }
  }

  public final void setIndices(short[] indices) {
    try {
      // Three 2-byte shorts per triangle face, so 2 faces take 12 bytes. An index above 32767 does
      // not fit in a short.
      ByteBuffer ibb = ByteBuffer.allocateDirect(faceCount * 3 * 2);
      ibb.order(ByteOrder.nativeOrder());
      this.indices = ibb.asShortBuffer();
      this.indices.put(indices);
      this.indices.position(0);
    } catch (Exception e) {
      e.toString();
    }
  }

  /**
   * clear only resets position and limit and keeps the data, so the buffers can be bound again
   * without calling the setters.
   */
  public final void clearBuffers() {
    if (vertices != null) {
      vertices.clear();
    }
    if (normals != null) {
      normals.clear();
    }
    if (texCoords != null) {
      texCoords.clear();
    }
    if (indices != null) {
      indices.clear();
    }
  }

  /**
   * attachTexture, detachTexture, init and setMode are empty hooks that subclasses may override.
   */
  public void attachTexture(ShaderProgram texture) {}

  public void detachTexture(ShaderProgram texture) {}

  public final void bindVertices(int vertexHandle) {
    if (vertices == null) {
      return;
    }
    // Three floats per vertex, tightly packed (stride 0). Enabling the attribute array is left to
    // the caller.
    GLES20.glVertexAttribPointer(vertexHandle, 3, GLES20.GL_FLOAT, false, 0, vertices);
  }

  public final void bindTexCoords(int texCoordinateHandle) {
    // Two floats per vertex, read from the buffer's current position.
    GLES20.glVertexAttribPointer(texCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
  }

  public final void draw() {
    if (vertices == null) {
      return;
    }
    // Draws non-indexed triangles, so 6 vertices give 2 triangles; the vertex count should be a
    // multiple of three.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
  }

  public void init(Context context) {}

  public void setMode(int mode) {}
}
