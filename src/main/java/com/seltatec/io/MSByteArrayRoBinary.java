/*
 * A ByteArrayRoBinary that also takes progress callbacks, keeping the latest value in flag, which
 * starts at 0xFF.
 */
package com.seltatec.io;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MSByteArrayRoBinary extends ByteArrayRoBinary implements ProgressListener {
    public MSByteArrayRoBinary(byte[] source) {
        super(source);
    }

    private int flag = 0xFF;

    @Override
    public final void onProgress(int progress) {
        flag = progress;
    }
}
