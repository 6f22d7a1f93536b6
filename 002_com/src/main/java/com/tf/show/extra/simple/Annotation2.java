package com.tf.show.extra.simple;

public class Annotation2 {
}
