/*
 * Reads an emphasis effect's timing node children and records what it finds on the inherited
 * animationInfo as an advanced subtype, preset subtype, advanced value or effect property.
 * onInitialized picks a branch from the property type of the stored preset id, then looks under
 * the "childTnLst" child for a set, animRot, anim, animScale or animClr node. When the expected
 * node or value is missing, the branch stores a fixed default. Color results go through
 * applyColor, which needs the slide's shapes and the animation's shape id.
 */
package com.tf.show.editor.filter.slidetiming;

import com.tf.common.font.FontManager;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeList;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTTLAnimVariant;
import com.tf.show.doc.anim.CTTLAnimateBehavior;
import com.tf.show.doc.anim.CTTLAnimateColorBehavior;
import com.tf.show.doc.anim.CTTLAnimateRotationBehavior;
import com.tf.show.doc.anim.CTTLAnimateScaleBehavior;
import com.tf.show.doc.anim.CTTLCommonTimeNodeData;
import com.tf.show.doc.anim.CTTLPoint;
import com.tf.show.doc.anim.CTTLSetBehavior;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.CustomElement;
import com.tf.show.doc.anim.DocElement;
import com.tf.show.editor.filter.slidetiming.type.AnimationInfoSubType;
import com.tf.show.editor.filter.slidetiming.type.Emphasis;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Filter for parsing emphasis effect.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class EmphasisSubTypeHandler extends AnimationInfoBuilder {

	/** default color for emphasis effect */
	public static final Color DEFAULT_COLOR = new Color(130, 10, 160);

	public EmphasisSubTypeHandler(CTTLCommonTimeNodeData timeNodeData,
			Slide slide) {

		super(timeNodeData, slide);

	}

	/** Resolves the color against the animated shape and stores it as the effect property. */
	private void applyColor(final MSOColor color) {

		// The loop resets shape to null on every miss, so after it shape is non-null only when a
		// slide shape's id equals the animation's shape id; a null color or no match stores
		// DEFAULT_COLOR.
		if (color != null) {
			ShapeList sl = slide.getShapes();
			IShape shape = null;
			for (int i = 0; i < sl.size(); i++) {
				shape = sl.takeAt(i);
				if (animationInfo.getShapeID() == shape.getShapeID()) {
					break;
				} else {
					shape = null;
				}
			}

			if (shape != null) {
				// The color is converted against the matched shape, so the stored property is a
				// plain Color rather than the MSOColor.
				animationInfo.setEffectProperty(color.toColor(shape));
				return;
			}
		}

		animationInfo.setEffectProperty(DEFAULT_COLOR);
	}

	@Override
	protected final void onInitialized() {

		// The switch has no default, so a preset id whose property type has no case leaves
		// animationInfo unchanged.
		switch (Emphasis.getPropertyType(animationInfo.getPresetID())) {
		case Change_Font_Name: {

			CTTimeNodeList childTnLstNode = (CTTimeNodeList) timeNodeData
					.getChildNode("childTnLst");
			CTTLSetBehavior setNode = (CTTLSetBehavior) childTnLstNode
					.getChildNode("set");
			CTTLAnimVariant variant = setNode.getTo();

			// A set node without a to value falls back to the default font name for shows.
			String fontfamily = (variant != null) ? variant.getStringValue()
					.getValue() : null;
			if (fontfamily == null) {
				fontfamily = FontManager.getDefaultFontNameForShow();
			}

			animationInfo.setEffectProperty(fontfamily);
			break;
		}

		case Change_Font_Style: {

			List fontStyles = null;
			CTTimeNodeList childTnLstNode = (CTTimeNodeList) timeNodeData
					.getChildNode("childTnLst");
			List setNodes = childTnLstNode
					.getChildNodes("set");

			// Each set child adds at most one style name, so duplicates are kept in order; a to
			// value of "true" is read as underline.
			fontStyles = new LinkedList();

			Iterator iter = setNodes.iterator();

			while (iter.hasNext()) {
				CTTLSetBehavior set = (CTTLSetBehavior) iter.next();
				CTTLAnimVariant variant = set.getTo();
				if (variant != null) {
					// Lower-casing first lets "Italic" or "BOLD" match the same as "italic" or
					// "bold".
					String value = variant.getStringValue().getValue()
							.toLowerCase();
					if (value.equals("italic")) {
						fontStyles.add("Italic");
					} else if (value.equals("bold")) {
						fontStyles.add("Bold");
					} else if (value.equals("true")) {
						fontStyles.add("Underline");
					}
				}
			}

			// When no set child gives a known style, "Bold" is stored so the list is never empty.
			if (fontStyles.size() == 0) {
				fontStyles.add("Bold");
			}

			animationInfo.setEffectProperty(fontStyles);
			break;
		}

		case Percent25_Percent50_Percent75_Percent100: {

			DocElement childTnLstNode = timeNodeData
					.getChildNode("childTnLst");
			DocElement setNode = childTnLstNode
					.getChildNode("set");
			// Without a set child, Percent25 is used for both the advanced subtype and the
			// advanced value.
			if (setNode == null) {
				animationInfo
						.setAdvancedSubtype(AnimationInfoSubType.Percent25);
				animationInfo.setAdvancedValue(AnimationInfoSubType.Percent25
						.getValue());
				break;
			}

			// The to string is a fraction turned into its complement as a percentage: "0.25" gives
			// 100 - 25 = 75.0, which is then compared exactly with each named subtype's value.
			Double percent = 100.0
					- Double.valueOf(((CTTLSetBehavior) setNode).getTo().getStringValue()
							.getValue())
					* (100);
			int percentValue = percent.intValue();

			if (percent.doubleValue() == AnimationInfoSubType.Percent25.getValue()) {
				animationInfo.setAdvancedSubtype(AnimationInfoSubType.Percent25);
				animationInfo.setAdvancedValue(AnimationInfoSubType.Percent25
						.getValue());

			} else if (percent.doubleValue() == AnimationInfoSubType.Percent50
					.getValue()) {
				animationInfo.setAdvancedSubtype(AnimationInfoSubType.Percent50);
				animationInfo.setAdvancedValue(AnimationInfoSubType.Percent50
						.getValue());

			} else if (percent.doubleValue() == AnimationInfoSubType.Percent75
					.getValue()) {
				animationInfo.setAdvancedSubtype(AnimationInfoSubType.Percent75);
				animationInfo.setAdvancedValue(AnimationInfoSubType.Percent75
						.getValue());

			} else if (percent.doubleValue() == AnimationInfoSubType.Percent100
					.getValue()) {
				animationInfo
						.setAdvancedSubtype(AnimationInfoSubType.Percent100);
				animationInfo.setAdvancedValue(AnimationInfoSubType.Percent100
						.getValue());

			} else {
				// No named value matched, so only the advanced value is stored, truncated by
				// intValue, and the advanced subtype keeps whatever it held before.
				animationInfo.setAdvancedValue(percentValue);
			}

			break;
		}

		case QuarterSpin_HalfSpin_FullSpin_TwoSpin: {

			DocElement childTnLstNode = timeNodeData
					.getChildNode("childTnLst");
			DocElement animRotNode = childTnLstNode
					.getChildNode("animRot");
			if (animRotNode == null) {
				animationInfo
						.setPresetSubtype(AnimationInfoSubType.QuarterSpin);
				animationInfo.setAdvancedValue(AnimationInfoSubType.QuarterSpin
						.getValue());
				break;
			}

			// rotation is stored in 60000ths of a degree
			Integer rotationValue = ((CTTLAnimateRotationBehavior) animRotNode).getBy().intValue() / 60000;

			// Integer division truncates toward zero, so a by value of -5400000 gives -90, selects
			// CounterClockwise and becomes 90; a result of 0 also goes to CounterClockwise.
			if (rotationValue > 0) {
				animationInfo.setAdvancedSubtype(AnimationInfoSubType.Clockwise);
			} else {
				animationInfo
						.setAdvancedSubtype(AnimationInfoSubType.CounterClockwise);
				rotationValue *= -1;
			}

			// If the magnitude matches no named spin, the preset subtype is left unset but the
			// magnitude is still stored as the advanced value.
			if (rotationValue == AnimationInfoSubType.QuarterSpin.getValue()) {
				animationInfo
						.setPresetSubtype(AnimationInfoSubType.QuarterSpin);
			} else if (rotationValue == AnimationInfoSubType.HalfSpin.getValue()) {
				animationInfo.setPresetSubtype(AnimationInfoSubType.HalfSpin);
			} else if (rotationValue == AnimationInfoSubType.FullSpin
					.getValue()) {
				animationInfo.setPresetSubtype(AnimationInfoSubType.FullSpin);
			} else if (rotationValue == AnimationInfoSubType.TwoSpin.getValue()) {
				animationInfo.setPresetSubtype(AnimationInfoSubType.TwoSpin);
			}

			animationInfo.setAdvancedValue(rotationValue);
			break;
		}

		case Tiny_Small_Lager_Huge_NonAdvOption: {

			CTTimeNodeList childTnLstNode = (CTTimeNodeList) timeNodeData
					.getChildNode("childTnLst");
			CTTLAnimateBehavior animNode = (CTTLAnimateBehavior) childTnLstNode
					.getChildNode("anim");

			String to = null;
			int percentValue = -1;

			if (animNode != null) {
				to = animNode.getTo();
				if (to != null) {
					// A to value of "1.5" gives 150; percentValue stays -1 when the anim node or
					// its to value is missing.
					percentValue = (int) (Double.valueOf(to) * 100);
				}
			}

			// Any result of zero or below, including the -1 fallback, stores Tiny's value instead.
			if (percentValue > 0) {
				animationInfo.setAdvancedValue(percentValue);
			} else {
				animationInfo.setAdvancedValue(AnimationInfoSubType.Tiny
						.getValue());
			}

			break;
		}

		case Tiny_Small_Lager_Huge: {

			DocElement childTnLstNode = timeNodeData
					.getChildNode("childTnLst");
			DocElement animScaleNode = childTnLstNode
					.getChildNode("animScale");
			if (animScaleNode == null) {
				animationInfo.setAdvancedSubtype(AnimationInfoSubType.Both);
				animationInfo.setAdvancedValue(AnimationInfoSubType.Tiny
						.getValue());
				break;
			}

			CTTLPoint by = ((CTTLAnimateScaleBehavior) animScaleNode).getBy();
			// Dividing by 100000 turns each axis into a scale factor: x = 100000 and y = 150000
			// give 1.0 and 1.5.
			Double xByValue = by.getX().permillicent() / 100000.0;
			Double yByValue = by.getY().permillicent() / 100000.0;

			// An axis at exactly 1 is treated as unscaled, so the example above stores Vertical
			// with 150; when both are 1, Vertical with 100 is chosen.
			if (xByValue == 1 || yByValue == 1) {
				if (xByValue == 1) {
					animationInfo.setAdvancedSubtype(AnimationInfoSubType.Vertical);
					animationInfo.setAdvancedValue((int) (yByValue * 100));
				} else {
					animationInfo.setAdvancedSubtype(AnimationInfoSubType.Horizontal);
					animationInfo.setAdvancedValue((int) (xByValue * 100));
				}
			} else {
				animationInfo.setAdvancedSubtype(AnimationInfoSubType.Both);
				// For Both, only the x factor sets the advanced value, so a y factor that differs
				// is not kept.
				animationInfo.setAdvancedValue((int) (xByValue * 100));
			}

			break;
		}

		case Color_Chooser: {

			// The preset subtype is stored first, so every Color_Chooser outcome has it even when
			// the default color is used.
			animationInfo.setPresetSubtype(AnimationInfoSubType.Color_Chooser);
			DocElement childTnLstNode = timeNodeData
					.getChildNode("childTnLst");
			DocElement animClrNode = childTnLstNode
					.getChildNode("animClr");
			// An animClr child is checked before any set child; when neither is present,
			// DEFAULT_COLOR is stored.
			if (animClrNode != null) {
				CustomElement element = ((CTTLAnimateColorBehavior) animClrNode).getTo();
				if (element == null) {
					animationInfo.setEffectProperty(DEFAULT_COLOR);
				} else {
					MSOColor color = (MSOColor) (element.custom);
					applyColor(color);
				}
			} else {
				DocElement setNode = timeNodeData.getChildNode("childTnLst")
						.getChildNode("set");
				if (setNode != null) {
					CTTLAnimVariant variant = ((CTTLSetBehavior) setNode).getTo();
					if (variant == null) {
						animationInfo.setEffectProperty(DEFAULT_COLOR);
					} else {
						// The set node's color value carries its MSOColor in custom, which
						// applyColor resolves against the animated shape.
						applyColor((MSOColor) (variant.getColorValue().custom));
					}
				} else {
					animationInfo.setEffectProperty(DEFAULT_COLOR);
				}
			}
			break;
		}
		}
	}

}
