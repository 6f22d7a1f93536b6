package com.tf.show.filter.xml.im;

public class ConnectionInfo {
}
