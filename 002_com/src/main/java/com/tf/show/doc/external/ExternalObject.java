package com.tf.show.doc.external;

public class ExternalObject {
}
