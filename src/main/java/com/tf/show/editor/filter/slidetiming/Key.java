/*
 * A plain enum with no fields, so each constant's ordinal follows the order written here;
 * inserting a constant in the middle shifts the ordinals of all those after it.
 */
package com.tf.show.editor.filter.slidetiming;

/** The properties an AnimationInfo or a BuildInfo holds. */
public enum Key {
    presetClass, presetID, presetSubtype, advancedSubtype, advancedValue, nodeType, delayTime,
    repeat, rewindOption, speed, triggerShape, iterateType, iterateDeley, groupID, shapeID,
    effectProperty, paragraphTextRange, characterRange, SubInfo,
    paraBuildType, buildLevel, animateAttachedShapeOption, animateBackground, autoAdvanceTime,
    autoUpdateAnimationBackground, hasShapeAnimation
}
