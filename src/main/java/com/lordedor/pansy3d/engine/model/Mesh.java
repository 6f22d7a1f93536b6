package com.lordedor.pansy3d.engine.model;

import android.opengl.Matrix;

import com.lordedor.pansy3d.engine.common.Matrix2;

/**
 * The placement of one drawn object. Its world transform is position * rotation (z, y, x) *
 * scale, rebuilt from those parts on each read, unless a {@link Matrix2} was attached with
 * setTransform or setMatrix, which then is used as it stands. translate and the rotate calls
 * add to the current position and angles; scale and the set calls replace them; reset clears
 * position and angles and keeps the scale.
 */
public class Mesh {
  private final Matrix2 transform = new Matrix2();
  private Matrix2 attached;
  protected float px, py, pz;
  protected float rx, ry, rz;
  protected float sx = 1f, sy = 1f, sz = 1f;
  /** extra shift added to the position, cleared by reset */
  protected float ox, oy;

  public Mesh() {
  }

  public void init() {
    reset();
    sx = sy = sz = 1f;
  }

  public void reset() {
    px = py = pz = 0f;
    rx = ry = rz = 0f;
    ox = oy = 0f;
  }

  public final void setOffsetX(float x) {
    ox = x;
  }

  public final void setOffsetY(float y) {
    oy = y;
  }

  public final void resetRotation() {
    rx = ry = rz = 0f;
  }

  public final void resetTransform() {
    attached = null;
    init();
  }

  public final void setTransform(Matrix2 matrix) {
    attached = matrix;
  }

  public final void setMatrix(Matrix2 matrix) {
    attached = matrix;
  }

  public final void translate(float x, float y, float z) {
    px += x;
    py += y;
    pz += z;
  }

  public final void setPosition(float x, float y, float z) {
    px = x;
    py = y;
    pz = z;
  }

  public final void setTranslation(float x, float y, float z) {
    setPosition(x, y, z);
  }

  public final void scale(float x, float y, float z) {
    setScale(x, y, z);
  }

  public final void setScale(float x, float y, float z) {
    sx = x;
    sy = y;
    sz = z;
  }

  /** Adds angle degrees about the axis among x, y, z whose component is set. */
  public final void rotate(float angle, float x, float y, float z) {
    if (x != 0) {
      rx += angle * Math.signum(x);
    } else if (y != 0) {
      ry += angle * Math.signum(y);
    } else if (z != 0) {
      rz += angle * Math.signum(z);
    }
  }

  public final void rotateX(float angle) {
    rx += angle;
  }

  public final void rotateY(float angle) {
    ry += angle;
  }

  public final void rotateZ(float angle) {
    rz += angle;
  }

  /** Sets the angle about z (the screen's normal). */
  public final void setRotation(float angle) {
    rz = angle;
  }

  /** The matrix the shader uses: the attached one, else this mesh's rebuilt from its parts. */
  public final Matrix2 getMatrix() {
    if (attached != null) {
      return attached;
    }
    updateMatrix();
    return transform;
  }

  public final void updateMatrix() {
    float[] m = transform.values;
    Matrix.setIdentityM(m, 0);
    Matrix.translateM(m, 0, px + ox, py + oy, pz);
    if (rz != 0) {
      Matrix.rotateM(m, 0, rz, 0, 0, 1);
    }
    if (ry != 0) {
      Matrix.rotateM(m, 0, ry, 0, 1, 0);
    }
    if (rx != 0) {
      Matrix.rotateM(m, 0, rx, 1, 0, 0);
    }
    Matrix.scaleM(m, 0, sx, sy, sz);
  }

  public final void updateTransform() {
    updateMatrix();
  }

  public final void applyScale() {
    updateMatrix();
  }

  public final void applyRotation() {
    updateMatrix();
  }

  public final void applyPosition() {
    updateMatrix();
  }
}
