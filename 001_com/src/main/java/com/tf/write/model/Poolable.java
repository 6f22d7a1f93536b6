package com.tf.write.model;

public abstract class Poolable {
}
