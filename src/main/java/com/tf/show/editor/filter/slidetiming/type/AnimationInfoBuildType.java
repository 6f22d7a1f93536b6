package com.tf.show.editor.filter.slidetiming.type;

/** What a build applies to. */
public enum AnimationInfoBuildType {
    Paragraph
}
