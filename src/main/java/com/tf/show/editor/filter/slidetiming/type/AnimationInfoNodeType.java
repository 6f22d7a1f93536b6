package com.tf.show.editor.filter.slidetiming.type;

/** When an effect starts. */
public enum AnimationInfoNodeType {
    OnClick, WithPrevious, AfterPrevious
}
