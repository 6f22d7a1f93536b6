/*
 * Records drawing into an Android Picture. The constructor starts recording at the given width and
 * height, and wraps the recording canvas in a Replay2dCanvas that points back to this object.
 * finish ends the recording and drops that canvas. Objects passed to attach are kept in a set, so
 * they stay reachable as long as this object does.
 */
package com.seltatec.android.replay2d;

import android.graphics.Canvas;
import android.graphics.Picture;

import java.util.Date;
import java.util.HashSet;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class PictureRendering {
    public Picture picture;
    public Replay2dCanvas canvas;
    public String name;

    /** 그림에 필요한 resource 목록 */
    private HashSet attached = new HashSet();

    PictureRendering(String name, int width, int height) {
        if (name == null) {
            // A null name is replaced by one built from the current time, so toString never
            // returns null.
            this.name = "PictureRendering[" + new Date() + "]";
        } else {
            this.name = name;
        }
        picture = new Picture();
        Canvas pictCanvas = picture.beginRecording(width, height);
        canvas = new Replay2dCanvas(pictCanvas, this);
    }

    public final void finish() {
        picture.endRecording();
        // After finish the canvas field is null, so drawing through it must happen before this
        // call.
        canvas = null;
    }

    /**
     * 그리기에 필요한 resource (예: 참조된 bitmap 이미지) 등을 등록합니다. 등록된 resource 는 GC 로부터 방어됩니다.
     */
    public final void attach(Object resource) {
        // Because this is a HashSet, attaching the same object twice keeps one entry.
        attached.add(resource);
    }

    @Override
    public final String toString() {
        return name;
    }
}
