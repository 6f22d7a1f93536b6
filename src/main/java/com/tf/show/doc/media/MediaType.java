package com.tf.show.doc.media;

/** The kind of media a media shape plays. */
public enum MediaType {
    Sound, Video
}
