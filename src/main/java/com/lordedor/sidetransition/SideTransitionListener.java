package com.lordedor.sidetransition;

/** Told when a transition started for the slide show has played to its end. */
public interface SideTransitionListener extends TransitionListener {
  void onTransitionEnd();

  @Override
  default void onTransitionFinished() {
    onTransitionEnd();
  }
}
