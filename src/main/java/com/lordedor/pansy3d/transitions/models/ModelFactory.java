/*
 * Maps each effect-table index, 0 through 47, to a small class that builds the transition model
 * for that index. TransitionModelScene hands itself to each factory's constructor, and the factory
 * keeps it in a final owner field. create then builds and returns a new SceneModel with no further
 * input. The factories share no state with each other. Where two indexes name the same model
 * class, their factories build identical objects, unless their constructors are given different
 * numbers.
 */
package com.lordedor.pansy3d.transitions.models;

import com.lordedor.pansy3d.engine.model.SceneModel;

/**
 * Makes the model that TransitionModelScene keeps at one index of its effect table (the index
 * that indexForEffect gives for an effect). Some models serve several indexes.
 */
interface ModelFactory {
  /**
   * Every factory in this file answers with a newly constructed model on each call, never null and
   * never an instance kept from an earlier call. Whether a model is reused is therefore up to the
   * caller.
   */
  SceneModel create();
}

/** index 0: single turn */
final class EffectFactory0 implements ModelFactory {
  /**
   * Set once in the constructor and final afterwards, so a factory stays tied to the scene that
   * created it.
   */
  final TransitionModelScene owner;

  /**
   * The owner is stored as given, with no null check, and nothing else is done at construction
   * time. Building a factory therefore creates no model.
   */
  EffectFactory0(TransitionModelScene owner) {
    this.owner = owner;
  }

  /**
   * create takes no arguments. The model gets nothing from the factory beyond its class and, for a
   * few indexes further down, one constructor number.
   */
  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.CubeTransitionModel();
  }
}

/** index 1: pushing */
final class EffectFactory1 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory1(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // The same class is built at index 39, so indexes 1 and 39 yield objects of one type that
    // cannot be told apart at creation.
    return new com.lordedor.pansy3d.transitions.models.PairPanel.PairPanelSlide();
  }
}

/** index 2: fade, fade through black */
final class EffectFactory2 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory2(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds FadePanel.
    return new com.lordedor.pansy3d.transitions.models.PairPanel.FadePanel();
  }
}

/** index 3: rotating zoom */
final class EffectFactory3 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory3(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 47 builds this class too.
    return new com.lordedor.pansy3d.transitions.models.Etc.ZoomCrossFadeTransition();
  }
}

/** index 4: pivot rotation */
final class EffectFactory4 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory4(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.PairPanel.PairPanelRotate();
  }
}

/** index 5: cascade, mosaic */
final class EffectFactory5 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory5(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Indexes 42 and 45 build this class as well, so three table entries share one grid model
    // type.
    return new com.lordedor.pansy3d.transitions.models.PieceModel.GridPieceModel();
  }
}

/** index 6: box zoom */
final class EffectFactory6 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory6(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.Etc.QuadTextureTransition();
  }
}

/** index 7: blind divide */
final class EffectFactory7 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory7(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 8 builds the same StripPieceModel class, so indexes 7 and 8 share a type.
    return new com.lordedor.pansy3d.transitions.models.PieceModel.StripPieceModel();
  }
}

/** index 8: tiled box rotation, blind rotation */
final class EffectFactory8 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory8(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Identical to index 7's create. Any difference between the two effects cannot come from this
    // factory.
    return new com.lordedor.pansy3d.transitions.models.PieceModel.StripPieceModel();
  }
}

/** index 9: divide zoom */
final class EffectFactory9 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory9(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds DoubleFlipTransition.
    return new com.lordedor.pansy3d.transitions.models.Etc.DoubleFlipTransition();
  }
}

/** index 10: reflect */
final class EffectFactory10 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory10(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.PairPanel.ShadowPanelPair();
  }
}

/** index 11: revolving door */
final class EffectFactory11 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory11(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds FlipTransition.
    return new com.lordedor.pansy3d.transitions.models.Etc.FlipTransition();
  }
}

/** index 12: twist */
final class EffectFactory12 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory12(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.PairPanel.FlipPanelPair();
  }
}

/** index 13: wipe */
final class EffectFactory13 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory13(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Each SkinningModel class is built by exactly one index: PageWipeModel here, then
    // PageTurnModel, QuadFadeModel and PageFadeModel at indexes 15 to 17.
    return new com.lordedor.pansy3d.transitions.models.SkinningModel.PageWipeModel();
  }
}

/** index 14: none */
final class EffectFactory14 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory14(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Even the index listed as having no effect returns a real model rather than null, so callers
    // can treat every index the same way.
    return new com.lordedor.pansy3d.transitions.models.PlaneTransitionModel();
  }
}

/** index 15: curling paper, rolling paper */
final class EffectFactory15 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory15(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.SkinningModel.PageTurnModel();
  }
}

/** index 16: change order */
final class EffectFactory16 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory16(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.SkinningModel.QuadFadeModel();
  }
}

/** index 17: sandwich panel */
final class EffectFactory17 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory17(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.SkinningModel.PageFadeModel();
  }
}

/** index 18: effect 101 */
final class EffectFactory18 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory18(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 26 builds this class too.
    return new com.lordedor.pansy3d.transitions.models.Etc.SwapFadeTransition();
  }
}

/** index 19: open book cover */
final class EffectFactory19 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory19(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds CubeFrame.
    return new com.lordedor.pansy3d.transitions.models.PairPanel.CubeFrame();
  }
}

/** index 20: slide pushing */
final class EffectFactory20 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory20(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 40 builds this class too.
    return new com.lordedor.pansy3d.transitions.models.Etc.PageFadeTransition();
  }
}

/** index 21: expand, collapse */
final class EffectFactory21 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory21(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 37 builds this class too, so these two entries share a type.
    return new com.lordedor.pansy3d.transitions.models.Etc.CircleTransition2();
  }
}

/** index 22: cut */
final class EffectFactory22 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory22(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // The constructor argument 25 is the only thing that sets this model apart from the one built
    // at index 23.
    return new com.lordedor.pansy3d.transitions.models.Etc.ColorFadeTransition(25);
  }
}

/** index 23: black cut */
final class EffectFactory23 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory23(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // The same class as index 22, built with 26 in place of 25.
    return new com.lordedor.pansy3d.transitions.models.Etc.ColorFadeTransition(26);
  }
}

/** index 24: divide vertical */
final class EffectFactory24 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory24(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Built with 1000, while index 25 builds the same class with 1001. The number is passed
    // through unchanged.
    return new com.lordedor.pansy3d.transitions.models.Etc.DitherTransition(1000);
  }
}

/** index 25: divide horizontal */
final class EffectFactory25 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory25(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Indexes 24 and 25 both build DitherTransition and differ only in this argument.
    return new com.lordedor.pansy3d.transitions.models.Etc.DitherTransition(1001);
  }
}

/** index 26: flicker */
final class EffectFactory26 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory26(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Builds the same class as index 18, with no constructor argument to set the two apart.
    return new com.lordedor.pansy3d.transitions.models.Etc.SwapFadeTransition();
  }
}

/** index 27: line patterns */
final class EffectFactory27 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory27(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 43 builds this class too.
    return new com.lordedor.pansy3d.transitions.models.Etc.GridTransition();
  }
}

/** index 28: vertical clockwise */
final class EffectFactory28 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory28(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 30 builds this class too, so indexes 28 and 30 get objects that are identical at
    // creation.
    return new com.lordedor.pansy3d.transitions.models.Etc.ClockFlagTransition();
  }
}

/** index 29: clockwise */
final class EffectFactory29 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory29(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds ClockWipeTransition.
    return new com.lordedor.pansy3d.transitions.models.Etc.ClockWipeTransition();
  }
}

/** index 30: counterclockwise */
final class EffectFactory30 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory30(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Identical to index 28's create.
    return new com.lordedor.pansy3d.transitions.models.Etc.ClockFlagTransition();
  }
}

/** index 31: circle */
final class EffectFactory31 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory31(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // This is CircleTransition, which is a different class from the CircleTransition2 built at
    // indexes 21 and 37.
    return new com.lordedor.pansy3d.transitions.models.Etc.CircleTransition();
  }
}

/** index 32: diamond */
final class EffectFactory32 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory32(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.Etc.DiamondTransition();
  }
}

/** index 33: cross */
final class EffectFactory33 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory33(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.Etc.SliceTransition();
  }
}

/** index 34: square */
final class EffectFactory34 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory34(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    return new com.lordedor.pansy3d.transitions.models.Etc.SquareTransition();
  }
}

/** index 35: appear */
final class EffectFactory35 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory35(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Index 44 builds this class too.
    return new com.lordedor.pansy3d.transitions.models.Etc.SectorTransition();
  }
}

/** index 36: random tile */
final class EffectFactory36 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory36(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds TileShuffleTransition.
    return new com.lordedor.pansy3d.transitions.models.Etc.TileShuffleTransition();
  }
}

/** index 37: ripple */
final class EffectFactory37 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory37(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Same class as index 21.
    return new com.lordedor.pansy3d.transitions.models.Etc.CircleTransition2();
  }
}

/** index 38: turn over */
final class EffectFactory38 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory38(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds PageTurnTransition, which lives in the Etc package rather than
    // SkinningModel.
    return new com.lordedor.pansy3d.transitions.models.Etc.PageTurnTransition();
  }
}

/** index 39: gallery */
final class EffectFactory39 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory39(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Same class as index 1.
    return new com.lordedor.pansy3d.transitions.models.PairPanel.PairPanelSlide();
  }
}

/** index 40: pull */
final class EffectFactory40 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory40(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Same class as index 20.
    return new com.lordedor.pansy3d.transitions.models.Etc.PageFadeTransition();
  }
}

/** index 41: change */
final class EffectFactory41 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory41(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Only this index builds SplitPanelTransition.
    return new com.lordedor.pansy3d.transitions.models.Etc.SplitPanelTransition();
  }
}

/** index 42: hive */
final class EffectFactory42 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory42(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // The second of three indexes that build GridPieceModel, with 5 and 45.
    return new com.lordedor.pansy3d.transitions.models.PieceModel.GridPieceModel();
  }
}

/** index 43: shred */
final class EffectFactory43 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory43(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Same class as index 27.
    return new com.lordedor.pansy3d.transitions.models.Etc.GridTransition();
  }
}

/** index 44: whirlpool */
final class EffectFactory44 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory44(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Same class as index 35.
    return new com.lordedor.pansy3d.transitions.models.Etc.SectorTransition();
  }
}

/** index 45: twinkle */
final class EffectFactory45 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory45(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // The third index that builds GridPieceModel.
    return new com.lordedor.pansy3d.transitions.models.PieceModel.GridPieceModel();
  }
}

/** index 46: side transition 56 */
final class EffectFactory46 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory46(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Same class as index 6.
    return new com.lordedor.pansy3d.transitions.models.Etc.QuadTextureTransition();
  }
}

/** index 47: side transition 57 */
final class EffectFactory47 implements ModelFactory {
  final TransitionModelScene owner;

  EffectFactory47(TransitionModelScene owner) {
    this.owner = owner;
  }

  @Override
  public SceneModel create() {
    // Same class as index 3. With this entry the table ends at index 47, 48 factories in all.
    return new com.lordedor.pansy3d.transitions.models.Etc.ZoomCrossFadeTransition();
  }
}
