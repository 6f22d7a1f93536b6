/*
 * Sets the built-in default geometry and fill properties on an AutoShape according to its shape
 * type. It uses path constants and, for the rounded rectangle, one adjust handle, formula set and
 * text rectangle that the static block builds once for all shapes.
 */
package com.tf.drawing;

import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.TextBoxRect;

/**
 * Default shape property values
 */
public final class ShapePresetDefaults implements Fillable {

  private static final AdjustHandle[] ADJUST_HANDLES = new AdjustHandle[1];

  private static final Formula[] FORMULAS = new Formula[4];

  private static final TextBoxRect TEXT_RECT = new TextBoxRect("@1,@1,@2,@3");

  private static final ArgumentPoint[] POINTS = new ArgumentPoint[2];

  static {
    AdjustHandle adjusthandle = new AdjustHandle();

    Argument argument = Argument.parse("#0");
    Argument argument1 = Argument.parse("TopLeft");

    adjusthandle.x = argument;
    adjusthandle.y = argument1;
    adjusthandle.handleType = 0;
    // handleType 0 with only an xRange is what VmlShapeAttributes.setAdjustHandles produces for a
    // handle with an x range and no y range. Here the handle's x is adjust value #0, limited to 0
    // through 10800.
    adjusthandle.xRange = new Range(new Argument(0), new Argument(10800));
    adjusthandle.switching = true;
    ADJUST_HANDLES[0] = adjusthandle;

    FORMULAS[0] = new Formula(Equation.parse("val #0"));
    // With the default adjust value 3600, @1 = 3600 * 2929 / 10000, which is about 1054. @2 and @3
    // subtract @1 from width and height, and TEXT_RECT uses @1,@1,@2,@3 to inset the text box by
    // that amount on each side.
    FORMULAS[1] = new Formula(Equation.parse("prod @0 2929 10000"));
    FORMULAS[2] = new Formula(Equation.parse("sum width 0 @1"));
    FORMULAS[3] = new Formula(Equation.parse("sum height 0 @1"));

    ArgumentPoint argumentpoint = new ArgumentPoint(0, 0);
    ArgumentPoint argumentpoint1 = new ArgumentPoint(21600, 21600);
    POINTS[0] = argumentpoint;
    POINTS[1] = argumentpoint1;
  }

  public static final void applyShapeDefaults(AutoShape autoshape) {
    switch (autoshape.getShapeType()) {
      // Type 19 gets the arc path and then falls through, so it is also filled, like type 0.
      case 19:
        autoshape.setOwnObjectProperty(IShape.PATH, ShapePath.arc);
        // fall through
      case 0:
        autoshape.setOwnBooleanProperty(IShape.FILLED, true);
        break;
      case 1:
      case 75:
      case 201:
        autoshape.setOwnObjectProperty(IShape.PATH, ShapePath.rectangle);
        break;
      case 2:
        autoshape.setOwnObjectProperty(IShape.PATH, ShapePath.roundRectangle);
        autoshape.setOwnAdjustValue(0, 3600);
        autoshape.setOwnObjectProperty(IShape.ADJUST_HANDLES, ADJUST_HANDLES);
        autoshape.setOwnObjectProperty(IShape.TEXT_BOX_RECT, TEXT_RECT);
        autoshape.setOwnObjectProperty(IShape.FORMULAS, FORMULAS);
        break;
      case 3:
        autoshape.setOwnObjectProperty(IShape.PATH, ShapePath.ellipse);
        break;
      case 20:
        autoshape.setOwnObjectProperty(IShape.PATH, ShapePath.line);
        autoshape.setOwnBooleanProperty(IShape.STROKED, true);
        autoshape.setOwnBooleanProperty(IShape.FILLED, false);
        autoshape.setOwnObjectProperty(IShape.TEXT_BOX_POINTS, POINTS);
        break;
      default:
        break;
    }
    // Runs after the switch for every type, including the types the switch leaves untouched.
    if (ShapeTypeUtil.isSpecialType(autoshape.getShapeType())) {
      autoshape.setOwnBooleanProperty(IShape.LOCK_ASPECT_RATIO, false);
    }
  }
}
