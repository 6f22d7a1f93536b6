package com.lordedor.show.animation;

import com.lordedor.animation.ActorSet;
import com.tf.show.doc.Slide;
import com.tf.show.doc.anim.CTTimeNodeList;
import com.tf.show.doc.anim.DocElement;

/**
 * Tells whether a slide's build can be played by the animation engine: the slide has a timing
 * tree whose root holds at least one effect, and the engine made a native actor set for it.
 */
final class TimingChecker {
    private final Slide slide;

    TimingChecker(Slide slide) {
        this.slide = slide;
    }

    boolean check(ActorSet actors) {
        if (slide == null || slide.timing == null || actors == null || actors.handle == 0) {
            return false;
        }
        CTTimeNodeList nodes = slide.timing.getTimeNodeList();
        if (nodes == null) {
            return false;
        }
        DocElement root = nodes.getChildNode(0);
        if (root == null) {
            return false;
        }
        DocElement main = root.getChildNode(0);
        return main != null && !main.getChildNodes().isEmpty();
    }
}
