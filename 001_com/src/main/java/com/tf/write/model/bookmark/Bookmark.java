package com.tf.write.model.bookmark;

public class Bookmark {
}
