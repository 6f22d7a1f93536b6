package com.tf.drawing;

public class ClientTextbox {
}
