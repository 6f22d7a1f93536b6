package com.lordedor.pansy3d.engine.model;

/** A slot as the slide show fills it: its effect type, its parameter and its two textures. */
public class TransitionSlot extends ModelSlot {
}
