package com.lordedor.pansy3d.engine.smooth;

public class Easing {
}
