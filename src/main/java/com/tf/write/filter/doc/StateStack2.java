/*
 * Stack of StoryState objects whose top is the current one; the constructor pushes a first state
 * built on the given parent.
 */
package com.tf.write.filter.doc;

import com.tf.write.model.ModelNode;

import java.util.Stack;

public final class StateStack2 {

    public Stack states = new Stack();


    public StateStack2(ModelNode parent) {
        push(new StoryState(parent));
    }


    public final StoryState current() {
        return (StoryState) states.peek();
    }


    public final void push(StoryState state) {
        states.push(state);
    }
}
