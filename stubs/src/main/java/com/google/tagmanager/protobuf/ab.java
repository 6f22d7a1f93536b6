package com.google.tagmanager.protobuf;

import java.util.ArrayList;

/**
 * Stand-in for the protobuf-lite runtime that shipped with the app: a changeable list of strings.
 * a is the shared empty, read-only list.
 */
public class ab extends ArrayList<String> implements ac {
    public static final ac a = new au(new ab());

    public ab() {
    }

    public ab(ac from) {
        super(from);
    }
}
