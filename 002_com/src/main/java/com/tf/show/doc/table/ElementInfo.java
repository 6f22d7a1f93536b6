package com.tf.show.doc.table;

public class ElementInfo {
}
