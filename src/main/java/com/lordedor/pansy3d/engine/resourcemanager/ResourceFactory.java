/*
 * Builds named meshes on demand and keeps them. getShape looks a name up in shapes first; on a
 * miss it asks the Creator registered under that name. The creator builds position and
 * texture-coordinate arrays with grid or fan and fills a buffer through BufferFactory.fill, which
 * also gives each vertex a +z normal. The creators map starts empty, so each name must be put into
 * it before its first lookup. No method here removes a built buffer, so every caller of one name
 * shares the same instance.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;

import com.lordedor.pansy3d.engine.meshresource.ClockMeshResource;

import java.util.HashMap;

/**
 * Builds the shapes the models draw, by name, through the creators EngineRenderer registers, and
 * keeps each built shape for the next caller. Shapes lie in the z = 0 plane; texture v runs
 * downwards as bitmap rows do.
 */
public final class ResourceFactory {
  public Context context;
  public final HashMap<String, Creator> creators = new HashMap<String, Creator>();
  final HashMap<String, MeshBuffer> shapes = new HashMap<String, MeshBuffer>();
  final MeshBufferFactory buffers = new MeshBufferFactory(this);

  /** Returns the shape of that name, built on first use; null when no creator has the name. */
  public final MeshBuffer getShape(String name) {
    // A hit returns the stored buffer without asking the creator again. A creator that returns
    // null has its null stored, but that null reads as a miss, so the creator is asked again next
    // time.
    MeshBuffer shape = shapes.get(name);
    if (shape == null) {
      Creator creator = creators.get(name);
      if (creator == null) {
        // An unknown name is not remembered, so a creator put into creators later is still found.
        return null;
      }
      shape = creator.create();
      shapes.put(name, shape);
    }
    return shape;
  }

  public final MeshBuffer createShape(String name) {
    return getShape(name);
  }

  public final MeshBuffer getMesh(String name) {
    return getShape(name);
  }

  public final MeshBuffer getMeshBuffer(String name) {
    return getShape(name);
  }

  public final MeshBuffer loadMeshBuffer(String name) {
    return getShape(name);
  }

  // ---- geometry ----

  /** A grid of cols x rows cells over the square -0.5..0.5, two triangles a cell. */
  static MeshBuffer grid(MeshBuffer buffer, int cols, int rows) {
    // Each cell takes 18 position floats (two triangles of three x, y, z vertices) and 12 texture
    // floats. For cols 2, rows 1 that is 36 and 24 floats: 12 vertices, 4 triangles.
    float[] v = new float[cols * rows * 18];
    float[] t = new float[cols * rows * 12];
    int vi = 0, ti = 0;
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < cols; c++) {
        // Cell edges in texture space 0..1. For example, cols 4 and c 1 give u 0.25..0.5, placed
        // at x -0.25..0.
        float u0 = (float) c / cols, u1 = (float) (c + 1) / cols;
        float v0 = (float) r / rows, v1 = (float) (r + 1) / rows;
        // Two triangles that share the u0,v1 to u1,v0 diagonal. Once v is flipped into y, both
        // wind counterclockwise seen from +z.
        float[][] corners = { { u0, v0 }, { u0, v1 }, { u1, v0 }, { u1, v0 }, { u0, v1 }, { u1, v1 } };
        for (float[] p : corners) {
          v[vi++] = p[0] - 0.5f;
          // Flipping v into y puts v 0, the top bitmap row, at y 0.5, the top of the square.
          v[vi++] = 0.5f - p[1];
          v[vi++] = 0f;
          t[ti++] = p[0];
          t[ti++] = p[1];
        }
      }
    }
    return BufferFactory.fill(buffer, v, t);
  }

  /** Triangles from the centre to a closed outline given as (x, y) points in -0.5..0.5. */
  static MeshBuffer fan(MeshBuffer buffer, float[] outline) {
    int n = outline.length / 2;
    float[] v = new float[n * 9];
    float[] t = new float[n * 6];
    for (int i = 0; i < n; i++) {
      int j = (i + 1) % n;
      // Each triangle is the centre, point i and the next point, with the last point wrapping to
      // the first. The outlines built here all run clockwise, so these triangles wind clockwise
      // seen from +z, unlike the grid.
      float[] pts = { 0f, 0f, outline[i * 2], outline[i * 2 + 1], outline[j * 2], outline[j * 2 + 1] };
      for (int k = 0; k < 3; k++) {
        v[i * 9 + k * 3] = pts[k * 2];
        v[i * 9 + k * 3 + 1] = pts[k * 2 + 1];
        // The texture coordinate follows from the position as u = x + 0.5 and v = 0.5 - y. For
        // example, the point (0, 0.5) samples the top centre (0.5, 0).
        t[i * 6 + k * 2] = pts[k * 2] + 0.5f;
        t[i * 6 + k * 2 + 1] = 0.5f - pts[k * 2 + 1];
      }
    }
    return BufferFactory.fill(buffer, v, t);
  }

  static float[] circleOutline(int segments) {
    float[] o = new float[segments * 2];
    for (int i = 0; i < segments; i++) {
      // Starts at the top (0, 0.5) and turns clockwise because x takes the sine. With 4 segments
      // the points are top, right, bottom, left.
      double a = 2 * Math.PI * i / segments;
      o[i * 2] = (float) (0.5 * Math.sin(a));
      o[i * 2 + 1] = (float) (0.5 * Math.cos(a));
    }
    return o;
  }

  /** Builds one named shape. */
  public abstract static class Creator {
    final ResourceFactory factory;

    Creator(ResourceFactory factory) {
      this.factory = factory;
    }

    abstract MeshBuffer create();
  }

  abstract static class GridCreator extends Creator {
    final int cols, rows;

    GridCreator(ResourceFactory factory, int cols, int rows) {
      super(factory);
      this.cols = cols;
      this.rows = rows;
    }

    @Override
    final MeshBuffer create() {
      // Each grid creator fills a fresh buffer from buffers with its own cols x rows grid.
      return grid(factory.buffers.createBuffer(), cols, rows);
    }
  }

  public static final class MeshCreator extends GridCreator {
    public MeshCreator(ResourceFactory f) { super(f, 1, 1); }
  }

  public static final class SolidShapeCreator extends GridCreator {
    public SolidShapeCreator(ResourceFactory f) { super(f, 1, 1); }
  }

  public static final class ColoredShapeCreator extends GridCreator {
    public ColoredShapeCreator(ResourceFactory f) { super(f, 1, 1); }
  }

  public static final class SolidBoxCreator extends GridCreator {
    public SolidBoxCreator(ResourceFactory f) { super(f, 1, 1); }
  }

  public static final class QuadShapeCreator extends GridCreator {
    public QuadShapeCreator(ResourceFactory f) { super(f, 1, 1); }
  }

  public static final class SolidHasNormalShapeCreator extends GridCreator {
    public SolidHasNormalShapeCreator(ResourceFactory f) { super(f, 1, 1); }
  }

  public static final class SquareCreator extends GridCreator {
    public SquareCreator(ResourceFactory f) { super(f, 1, 1); }
  }

  public static final class DensedShape10x10Creator extends GridCreator {
    public DensedShape10x10Creator(ResourceFactory f) { super(f, 10, 10); }
  }

  public static final class DensedShape20x20Creator extends GridCreator {
    public DensedShape20x20Creator(ResourceFactory f) { super(f, 20, 20); }
  }

  public static final class DensedShape30x30Creator extends GridCreator {
    public DensedShape30x30Creator(ResourceFactory f) { super(f, 30, 30); }
  }

  public static final class DensedShape15x1Creator extends GridCreator {
    public DensedShape15x1Creator(ResourceFactory f) { super(f, 15, 1); }
  }

  public static final class DensedShape4x4Creator extends GridCreator {
    public DensedShape4x4Creator(ResourceFactory f) { super(f, 4, 4); }
  }

  public static final class HeightShapeCreator extends GridCreator {
    public HeightShapeCreator(ResourceFactory f) { super(f, 10, 10); }
  }

  public static final class CircleCreator extends Creator {
    public CircleCreator(ResourceFactory f) { super(f); }

    @Override
    MeshBuffer create() {
      return fan(factory.buffers.createBuffer(), circleOutline(64));
    }
  }

  public static final class ConeCreator extends Creator {
    public ConeCreator(ResourceFactory f) { super(f); }

    @Override
    MeshBuffer create() {
      return fan(factory.buffers.createBuffer(), circleOutline(32));
    }
  }

  public static final class DiamondCreator extends Creator {
    public DiamondCreator(ResourceFactory f) { super(f); }

    @Override
    MeshBuffer create() {
      // Top, right, bottom and left points: the square turned 45 degrees, as four triangles.
      return fan(factory.buffers.createBuffer(), new float[] { 0f, 0.5f, 0.5f, 0f, 0f, -0.5f, -0.5f, 0f });
    }
  }

  /** The square as eight triangles round its centre, one per 45-degree sector of the clock. */
  public static final class ClockShapeCreator extends Creator {
    public ClockShapeCreator(ResourceFactory f) { super(f); }

    @Override
    MeshBuffer create() {
      // Eight points run clockwise from the top centre, alternating edge midpoints and corners.
      // This shape alone fills a ClockMeshResource rather than a buffer from buffers.
      return fan(new ClockMeshResource(), new float[] { 0f, 0.5f, 0.5f, 0.5f, 0.5f, 0f, 0.5f, -0.5f,
          0f, -0.5f, -0.5f, -0.5f, -0.5f, 0f, -0.5f, 0.5f });
    }
  }
}
