package com.lordedor.pansy3d.engine.resourcemanager;

public class ShaderProgram {
}
