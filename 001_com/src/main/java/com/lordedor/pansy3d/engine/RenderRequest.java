package com.lordedor.pansy3d.engine;

public class RenderRequest {
}
