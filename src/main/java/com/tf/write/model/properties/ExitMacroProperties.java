package com.tf.write.model.properties;

/**
 * fromFormField sets mode to 1 when the exit macro flag is set.
 */
public final class ExitMacroProperties {

    /** Run mode of the macro, 0 or 1. */
    public int mode;

    /** Name of the macro. */
    public String macroName;
}
