package com.lordedor.pansy3d.transitions.models.SkinningModel;

/**
 * Two corners of the page, taken through the page's rotation matrix to find how wide the turned
 * page is on screen.
 */
final class EdgeTracker {
  final PageTurnModel model;
  final float[] startCorner = { 0.5f, 0.5f, 0f, 1f };
  final float[] endCorner = { 0.5f, -0.5f, 0f, 1f };
  final float[] startProjected = new float[4];
  final float[] endProjected = new float[4];

  EdgeTracker(PageTurnModel model) {
    this.model = model;
  }
}
