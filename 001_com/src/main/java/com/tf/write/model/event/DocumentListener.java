package com.tf.write.model.event;

public interface DocumentListener {
}
