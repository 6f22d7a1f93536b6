package com.tf.write.memory;

public class MemoryMonitor {
}
