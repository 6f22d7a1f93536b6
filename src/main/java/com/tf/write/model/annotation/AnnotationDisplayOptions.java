/*
 * Holds public flags for which kinds of markup are displayed, set at construction from the global
 * markup setting.
 */
package com.tf.write.model.annotation;

public final class AnnotationDisplayOptions {
    public boolean markup;
    public boolean comments;
    public boolean insDel;
    public boolean formatting;
    public boolean ink;
    public boolean original;

    public AnnotationDisplayOptions() {
        // With markup disabled every flag is off; otherwise all are on except original.
        if(!com.tf.write.WriteConfig.isMarkupEnabled()) {
            setFlags(false, false, false, false, false, false);
        } else {
            setFlags(true, true, true, true, true, false);
        }
    }

    /**
     * Parameter order matches the field order and the toString output.
     */
    private void setFlags(boolean markup, boolean comments, boolean insDel, boolean formatting, boolean ink, boolean original) {
        this.markup = markup;
        this.comments = comments;
        this.insDel = insDel;
        this.formatting = formatting;
        this.ink = ink;
        this.original = original;
    }

    @Override
    public final String toString() {
        return "markup:" + markup + ",comments:" + comments + ",ins-del:"
                + insDel + ",formatting:" + formatting + ",ink:" + ink + ",original:"
                + original;
    }
}
