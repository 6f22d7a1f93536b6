package com.lordedor.pansy3d.engine.scene;

public class RenderContext {
}
