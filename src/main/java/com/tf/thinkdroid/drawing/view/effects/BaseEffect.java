/*
 * Abstract Effect base that keeps the shape renderer passed at construction for subclasses to draw
 * with.
 */
package com.tf.thinkdroid.drawing.view.effects;

import com.tf.thinkdroid.drawing.view.BaseShapeRenderer;

/**
 * Base effect implementation
 */
public abstract class BaseEffect implements Effect {
    protected BaseShapeRenderer view;
    
    public BaseEffect(BaseShapeRenderer view) {
        this.view = view;
    }
}
