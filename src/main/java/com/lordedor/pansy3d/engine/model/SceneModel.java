package com.lordedor.pansy3d.engine.model;

import android.graphics.Rect;

import com.lordedor.pansy3d.engine.EngineContext;
import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;

/**
 * Base of every transition model. It keeps the surface size, the two page textures, the effect
 * flags and the {@link Timeline} that drives the progress from 0 to 1, and tells the
 * {@link RenderState} given at the start when the transition ends or is aborted.
 * <p>
 * The models were written against several names for the same things; each name below refers to
 * the same value (the textures are all set by setTextures, the timers are one Timeline).
 * The start hooks (setDirection, prepare, start, applyFlags), the set-up hooks (init, load,
 * initialize) and the size hooks are called in chain, so a model may override any of them.
 */
public abstract class SceneModel {
  // the clock, under each name the models read it
  protected final Timeline timeline = new Timeline();
  protected final Timeline transitionScene = timeline;
  protected final Timeline animation = timeline;
  protected final Timeline animator = timeline;
  protected final Timeline transitionTimer = timeline;
  protected final Timeline timer = timeline;
  protected final Timeline sceneState = timeline;
  protected final Timeline input = timeline;

  // the page left (first) and the page entered (second)
  public TextureInfo fromTexture, firstTexture, sourceTexture, frontTexture, textureFrom;
  public TextureInfo toTexture, secondTexture, targetTexture, backTexture, textureTo;
  /** the texture drawn this frame, for models that show one page at a time */
  protected TextureInfo currentTexture, activeTexture;

  // the effect flags given at the start
  protected int effect, effectType, flags, mode, direction, kind, effectFlags, d, playAction;
  protected boolean reverse;
  protected float duration;

  /** uniform location of "TextureAlpha" in the model's program */
  public int textureAlphaHandle, alphaTexture, alphaHandle, textureAlphaLoc, paramHandle;

  /** set by the scene when the model is one of several slots drawn in one frame */
  public boolean multiSlot;
  public boolean shadowDisabled;

  private int width, height;
  private RenderState callback;
  private float translation;

  // ---- set-up ----

  /** Sets the size, then runs load and initialize, so an override of either sees the other done. */
  public void init(int width, int height, EngineResources resources) {
    this.width = width;
    this.height = height;
    load(width, height, resources);
    initialize(width, height, resources);
  }

  public void load(int width, int height, EngineResources resources) {
  }

  public void initialize(int width, int height, EngineResources resources) {
    initialize(width, height, new EngineContext(resources));
  }

  public void initialize(int width, int height, EngineContext resources) {
  }

  // ---- textures ----

  public void setTextures(TextureInfo from, TextureInfo to) {
    fromTexture = firstTexture = sourceTexture = frontTexture = textureFrom = from;
    toTexture = secondTexture = targetTexture = backTexture = textureTo = to;
    currentTexture = activeTexture = from;
  }

  // ---- start ----

  /**
   * Starts the transition: duration in seconds, the effect flags, whether it plays backwards,
   * and the callback told at the end.
   */
  public void setDirection(float duration, int flags, boolean reverse, RenderState callback) {
    this.duration = duration;
    this.effect = this.effectType = this.flags = this.mode = this.direction = flags;
    this.kind = this.effectFlags = this.d = this.playAction = flags;
    this.reverse = reverse;
    this.callback = callback;
    timeline.start(duration, reverse);
    prepare(duration, flags, reverse, callback);
  }

  public void prepare(float duration, int flags, boolean reverse, RenderState callback) {
    start(duration, flags, reverse, callback);
  }

  public void start(float duration, int flags, boolean reverse, RenderState callback) {
    applyFlags(duration, flags, reverse, callback);
  }

  public void applyFlags(float duration, int flags, boolean reverse, RenderState callback) {
    drawWith(duration, flags, reverse, callback);
  }

  public void drawWith(float duration, int flags, boolean reverse, RenderState callback) {
  }

  public final boolean isPlaying() {
    return timeline.isRunning();
  }

  /** Plays the model backwards from now on. */
  protected final void reverse() {
    reverse = !reverse;
    timeline.reversed = reverse;
  }

  // ---- frames ----

  /**
   * Advances the clock by dt seconds; on the step that reaches the end the callback's
   * onComplete runs.
   */
  public void update(float dt) {
    if (timeline.advance(dt)) {
      finishTransition();
    }
  }

  /** Ends the transition and tells the callback it completed. */
  protected final void finishTransition() {
    timeline.finish();
    RenderState cb = callback;
    callback = null;
    if (cb != null) {
      cb.onComplete();
    }
  }

  public abstract void draw(RenderContext context);

  public final float getProgress() {
    return timeline.getProgress();
  }

  protected final float progress() {
    return timeline.getProgress();
  }

  /** 1 at the start, falling to 0 at the end. */
  protected final float getAlpha() {
    return 1f - timeline.getProgress();
  }

  public final float getTranslation() {
    return translation;
  }

  public final void setTranslation(float translation) {
    this.translation = translation;
  }

  /**
   * The scissor rectangle of the model in GL window coordinates: the whole viewport, with the
   * bottom edge in top as glScissor wants it.
   */
  public void computeClipRect(RenderContext context, Rect out) {
    out.set(0, 0, context.getWidth(), context.getHeight());
  }

  // ---- size ----

  public void resize(int width, int height) {
    this.width = width;
    this.height = height;
    updateSize(0f);
    onSizeChanged();
    onSizeChanged(1f);
    updateSize();
    updateLayout();
    resizeModels();
    refreshScale();
    resize();
    setViewScale(1f);
    resize(1f);
  }

  public void updateSize(float dt) {
  }

  protected void onSizeChanged() {
  }

  public void onSizeChanged(float scaleRatio) {
  }

  protected void updateSize() {
  }

  protected void updateLayout() {
  }

  protected void resizeModels() {
  }

  protected void refreshScale() {
  }

  protected void resize() {
  }

  public void setViewScale(float scale) {
  }

  public void resize(float ratio) {
  }

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  protected final int width() {
    return width;
  }

  protected final int height() {
    return height;
  }

  protected final int getPageWidth() {
    return width;
  }

  protected final int getPageHeight() {
    return height;
  }

  protected final int getSceneWidth() {
    return width;
  }

  protected final int getSceneHeight() {
    return height;
  }

  protected final int getSurfaceWidth() {
    return width;
  }

  protected final int getSurfaceHeight() {
    return height;
  }

  protected final int getScreenWidth() {
    return width;
  }

  protected final int getScreenHeight() {
    return height;
  }

  // ---- end ----

  /** Stops the clock where it is; the callback is told the transition was aborted. */
  public void stop() {
    timeline.stop();
    RenderState cb = callback;
    callback = null;
    if (cb != null) {
      cb.onAbort();
    }
  }

  public void abort() {
    timeline.stop();
    callback = null;
  }

  public void finish() {
    finishTransition();
  }

  public void release() {
    dispose();
  }

  public void dispose() {
  }

  /** Drops the textures this model was given; the texture owner deletes them. */
  protected final void releaseResources() {
    setTextures(null, null);
  }

  protected final void releaseFaces() {
    releaseResources();
  }

  protected void clearState() {
  }

  /** Back to the state before the start. */
  public void reset() {
    timeline.reset();
  }

  protected final void releaseModels() {
    releaseResources();
  }
}
