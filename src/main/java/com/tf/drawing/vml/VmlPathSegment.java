package com.tf.drawing.vml;

import com.tf.drawing.Argument;

/**
 * A path command built or parsed one at a time.
 */
public class VmlPathSegment extends PathCommand {

    public VmlPathSegment() {
    }

    public VmlPathSegment(int type, Argument[] arguments) {
        this.type = type;
        this.arguments = arguments;
    }

    public void setArguments(Argument[] arguments) {
        this.arguments = arguments;
    }
}
