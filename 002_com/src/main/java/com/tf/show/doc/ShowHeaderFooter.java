package com.tf.show.doc;

public class ShowHeaderFooter {
}
