/*
 * A PartialRoBinary that also takes progress callbacks, keeping the latest value in flag, which
 * starts at 0xFF.
 */
package com.seltatec.io;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MSPartialRoBinary extends PartialRoBinary implements ProgressListener {
    public MSPartialRoBinary(RoBinary source, int offset, int length) {
        super(source, offset, length);
    }

    private int flag = 0xFF;

    @Override
    public final void onProgress(int progress) {
        flag = progress;
    }
}
