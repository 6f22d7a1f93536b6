package com.tf.drawing;

public class BodyPropertiesBuilder {
}
