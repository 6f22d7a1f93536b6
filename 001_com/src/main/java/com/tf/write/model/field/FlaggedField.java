package com.tf.write.model.field;

public abstract class FlaggedField {
}
