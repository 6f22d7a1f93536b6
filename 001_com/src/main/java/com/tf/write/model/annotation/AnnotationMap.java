package com.tf.write.model.annotation;

public class AnnotationMap {
}
