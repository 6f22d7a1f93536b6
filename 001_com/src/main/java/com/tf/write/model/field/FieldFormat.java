package com.tf.write.model.field;

public class FieldFormat {
}
