package com.tf.write.constant;

/** WordML names of ruby alignments (w:rubyAlign), indexed by code. */
public final class EquationNames {
    private EquationNames() {}
    public static final String[] RUBY_ALIGNMENTS = { "center", "distribute-letter", "distribute-space", "left", "right", "right-vertical" };
}
