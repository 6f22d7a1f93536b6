package com.tf.drawing;

public interface RuleListener {
}
