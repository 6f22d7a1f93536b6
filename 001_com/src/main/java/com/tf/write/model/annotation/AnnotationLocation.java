package com.tf.write.model.annotation;

public class AnnotationLocation {
}
