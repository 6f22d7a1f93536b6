package com.tf.drawing;

public class ClientData {
}
