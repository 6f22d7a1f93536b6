package com.tf.show.common.image;

public class ImageEntry {
}
