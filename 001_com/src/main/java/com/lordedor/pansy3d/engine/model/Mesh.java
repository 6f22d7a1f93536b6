package com.lordedor.pansy3d.engine.model;

import com.lordedor.pansy3d.engine.common.Matrix2;

/**
 * The placement of one drawn object: a world transform built from scale, rotation and
 * translation, or taken from a shared {@link Matrix2} given with setTransform.
 */
public class Mesh {
  protected Matrix2 transform = new Matrix2();
  private Matrix2 shared;

  public Mesh() {
  }

  public void init() {
    reset();
  }

  public final void reset() {
    transform.setIdentity();
  }

  public final void resetTransform() {
    shared = null;
    transform.setIdentity();
  }

  public final void setTransform(Matrix2 matrix) {
    shared = matrix;
  }

  /** The matrix the shader uses: the shared one when set, else this mesh's own. */
  public final Matrix2 getMatrix() {
    return shared != null ? shared : transform;
  }

  public final void translate(float x, float y, float z) {
    getMatrix().translate(x, y, z);
  }

  public final void scale(float x, float y, float z) {
    getMatrix().scale(x, y, z);
  }

  public final void rotate(float angle, float x, float y, float z) {
    getMatrix().rotate(angle, x, y, z);
  }

  public final void rotateX(float angle) {
    rotate(angle, 1, 0, 0);
  }

  public final void rotateY(float angle) {
    rotate(angle, 0, 1, 0);
  }

  public final void rotateZ(float angle) {
    rotate(angle, 0, 0, 1);
  }
}
