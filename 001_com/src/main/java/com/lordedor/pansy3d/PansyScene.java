package com.lordedor.pansy3d;

public class PansyScene {
}
