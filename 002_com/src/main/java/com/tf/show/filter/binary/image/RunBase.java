package com.tf.show.filter.binary.image;

public interface RunBase {
}
