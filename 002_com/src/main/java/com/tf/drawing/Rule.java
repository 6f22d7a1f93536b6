package com.tf.drawing;

import com.tf.base.TFLog;
import com.tf.base.TFLog$Category;

import java.io.Serializable;

/**
 * Rule Structure.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Rule implements Serializable {

	private static final long serialVersionUID = -2105742758138346016L;

	public int ruleID;

	public Rule(int ruleID) {
		this.ruleID = ruleID;
	}

	/**
	 * Creates a new instance of this rule's class by reflection.
	 * 
	 * @return the new instance, or null if it could not be created
	 */
	public Rule createInstance() {
		Rule ret = null;
		try {
			// This needs an accessible no-argument constructor. Rule declares none, so for a plain
			// Rule this logs the failure and returns null; subclasses override it.
			ret = this.getClass().newInstance();
		} catch (Exception e) {
			TFLog.d(TFLog$Category.DRAWING, e.getMessage(), e);
		}
		return ret;
	}

	public void copyFrom(Rule rule) {
		ruleID = rule.ruleID;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		// Two rules of the same class are equal when their ruleIDs match; fields added by
		// subclasses are not compared.
		if(getClass() != obj.getClass()) {
			return false;
		}
		if(obj instanceof Rule) {
			Rule rule = (Rule) obj;
			if(hashCode() != rule.hashCode()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the hash code value for this <code>Rule</code>.
	 * 
	 * @return hash code value: the hashcode of ruleId
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// equals relies on this being exactly the hash of ruleID.
		return Integer.valueOf(ruleID).hashCode();
	}
}
