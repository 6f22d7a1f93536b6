package com.tf.show;

public class ShowFlags {
}
