package com.tf.drawing;

/**
 * Told when a rule is added (old is null) or replaced.
 */
public interface RuleListener {
    void ruleChanged(Rule oldRule, Rule newRule);
}
