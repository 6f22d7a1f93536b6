package com.tf.drawing;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a solverContainer record.
 */
public class SolverContainer implements Serializable {
    private static final long serialVersionUID = -8767050356757720315L;

    /** rule table */
    private Hashtable rules = new Hashtable();

    /** ruleid counter */
    private int lastRuleID = 0;
    /** rule listeners */
    private transient List listeners;

    /**
     * get related rule for the given connectorid.
     */
    public final Rule.ConnectorRule getRuleByConnectorID(long connectorID) {

        Iterator i = rules.values().iterator();

        Rule.ConnectorRule rule;
        while(i.hasNext()) {
            rule = (Rule.ConnectorRule)i.next();
            // Every stored rule is cast to Rule.ConnectorRule, so the table must hold only that
            // type. With several matches, the one returned depends on Hashtable order.
            if(rule.connectorID == connectorID) {
                return rule;
            }
        }
        return null;
    }

    /**
     * Calling this alone skips an ID; addRule already calls it.
     */
    public final void nextRuleID() {
        ++lastRuleID;
    }

    /**
     * put the given new rule into the table.
     */
    public final void putRule(Rule rule) {
        int rule_id = rule.ruleID;
        // A rule with the same ID replaces the old one. Listeners receive the old rule, or null if
        // there was none.
        Rule old = (Rule)rules.get(rule_id);
        this.rules.put(rule_id, rule);
        // Keeps lastRuleID at the highest ID seen, so addRule never reuses an ID taken through
        // putRule.
        if(rule_id > lastRuleID) {
            lastRuleID = rule_id;
        }

        if(listeners != null) {
            for(int i = 0; i < listeners.size(); i++) {
                ((RuleListener)listeners.get(i)).ruleChanged(old, rule);
            }
        }
    }

    public final int getLastRuleID() {
        return this.lastRuleID;
    }

    public final void addRule(Rule rule) {
        // The counter moves first, so IDs start at 1, and any ID already on the rule is
        // overwritten.
        nextRuleID();

        rule.ruleID = lastRuleID;
        this.rules.put(rule.ruleID, rule);

        if(listeners != null) {
            for(int i = 0; i < listeners.size(); i++) {
                ((RuleListener)listeners.get(i)).ruleChanged(null, rule);
            }
        }
    }

    /**
     * get the rule table.
     */
    public final Rule[] getRules() {
        // Array order follows the Hashtable, not rule IDs.
        return (Rule[])this.rules.values().toArray(new Rule[rules.size()]);
    }

    /**
     * create copied instance of this solver container.(this method does not copy listeners.)
     */
    public final SolverContainer copy() {
        SolverContainer copied = new SolverContainer();
        Iterator i = rules.values().iterator();
        while(i.hasNext()) {
            Rule rule = (Rule)i.next();

            Rule copiedRule = rule.createInstance();
            // IDs are kept, and putRule raises the copy's lastRuleID to the highest one. Listeners
            // are not copied.
            copiedRule.ruleID = rule.ruleID;

            copied.putRule(copiedRule);
        }

        return copied;
    }
}
