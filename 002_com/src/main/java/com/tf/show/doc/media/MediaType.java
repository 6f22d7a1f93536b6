package com.tf.show.doc.media;

public class MediaType {
}
