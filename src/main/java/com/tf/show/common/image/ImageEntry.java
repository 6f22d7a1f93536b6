package com.tf.show.common.image;

/** Where TempFileStore keeps one image: the file, the offset and length in it, and its type. */
public class ImageEntry {
    public final int fileNumber;
    public final int type;
    public final long offset;
    public final long length;

    public ImageEntry(int fileNumber, int type, long offset, long length) {
        this.fileNumber = fileNumber;
        this.type = type;
        this.offset = offset;
        this.length = length;
    }
}
