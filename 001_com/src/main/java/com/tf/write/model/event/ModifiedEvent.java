package com.tf.write.model.event;

public class ModifiedEvent {
}
