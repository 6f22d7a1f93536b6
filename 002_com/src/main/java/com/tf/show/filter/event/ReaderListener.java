package com.tf.show.filter.event;

public class ReaderListener {
}
