/*
 * Registers itself as a listener on the transition animator when constructed, and on each update
 * asks the presenter to pause if visible.
 */
package com.tf.thinkdroid.show.animation;

public final class AnimationObserver implements Updatable {
  private SideTransitionAnimator source;
  private SlideShowPresenter host;

  public AnimationObserver(final SideTransitionAnimator source, final SlideShowPresenter host) {
    this.source = source;
    this.host = host;
    source.addListener(this);
  }

  @Override
  public void update() {
    this.host.pauseIfVisible();
  }
}
