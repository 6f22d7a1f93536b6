/*
 * Holds a tab style paired with a rule value and compares two pairs by value; both constructors
 * pass the rule through setRule, so its debug-only range check covers construction too.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.filter.DebugLog;

public final class TabRule {
    public int style = 0;
    public int rule;

    public TabRule() {
        this(0, 0);
    }

    public TabRule(int style, int rule) {
        this.style = style;
        // Goes through setRule rather than assigning directly, so the debug check also runs here.
        setRule(rule);
    }

    /**
     * rule must be 0, 1 or 2. This is only checked in debug builds.
     */
    public final void setRule(int rule) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(rule == 0 || rule == 1 || rule == 2, "invalid rule...", true);
        }
        this.rule = rule;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TabRule) {
            TabRule other = (TabRule)obj;
            // Both fields must match, so TabRule(1, 2) equals TabRule(1, 2) but not TabRule(1, 0).
            return this.style == other.style
                && this.rule == other.rule;
        }
        return false;
    }
}
