package com.lordedor.pansy3d.engine.model;

public class ModelSlot {
}
