package com.tf.write.constant;

/** WordML text flows (w:textFlow), indexed by code. */
public interface LayoutNames {
    String[] TEXT_FLOWS = { "lr-tb", "tb-rl", "bt-lr", "lr-tb-v", "tb-rl-v" };
    String[] textFlowNames = TEXT_FLOWS;
}
