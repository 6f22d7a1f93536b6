package com.tf.show.filter;

public class ShowFilterException {
}
