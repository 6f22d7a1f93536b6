/*
 * Callback run once a transition has played to its end.
 */
package com.lordedor.sidetransition;

public interface TransitionListener {
  void onTransitionFinished();
}
