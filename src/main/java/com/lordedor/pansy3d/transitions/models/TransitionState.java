package com.lordedor.pansy3d.transitions.models;

/**
 * The transition last asked of the scene. start and startSlots record it; the next update
 * dispatches it to playEffect or playSlots on the GL thread.
 */
final class TransitionState {
  final TransitionModelScene owner;
  int effect;
  int direction;
  boolean reverse;
  float duration;
  com.lordedor.sidetransition.TransitionListener listener;
  boolean pending;
  boolean usesSlots;

  TransitionState(TransitionModelScene owner) {
    this.owner = owner;
  }

  final void dispatch() {
    if (!pending) {
      return;
    }
    pending = false;
    if (usesSlots) {
      if (owner.slots != null) {
        owner.playSlots(reverse, duration, listener);
      }
    } else {
      owner.playEffect(effect, direction, reverse, duration, listener);
    }
  }
}
