package com.tf.drawing;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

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
			TFLog.d(TFLog.Category.DRAWING, e.getMessage(), e);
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

	/**
	 * Represents connector[connectorID] connected to shape[shapeIDA] site[connectionSiteIDA]
	 * and shape[shapeIDB] site[connectionSiteIDB].
	 */
	public static class ConnectorRule extends Rule {
		public long connectorID;
		public long shapeIDA = 0;
		public long shapeIDB = 0;
		/**
		 * Site IDs start at -1 and shape IDs at 0 until they are set or copied.
		 */
		public int connectionSiteIDA = -1;
		public int connectionSiteIDB = -1;

		public ConnectorRule(int type) {
			super(type);
		}

		@Override
		public final Rule createInstance() {
			// The -1 ID is overwritten by copyFrom, so the copy carries this rule's ruleID along with
			// every connector field.
			Rule rule = new ConnectorRule(-1);
			rule.copyFrom(this);
			return rule;
		}

		@Override
		public final void copyFrom(Rule rule) {
			super.copyFrom(rule);
			// From a rule of any other class, only ruleID is copied and the connector fields keep
			// their values.
			if(rule instanceof ConnectorRule) {
				ConnectorRule cRule = (ConnectorRule) rule;
				connectorID = cRule.connectorID;
				connectionSiteIDA = cRule.connectionSiteIDA;
				connectionSiteIDB = cRule.connectionSiteIDB;
				shapeIDA = cRule.shapeIDA;
				shapeIDB = cRule.shapeIDB;
			}
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("<Rule id=");
			sb.append(ruleID);
			sb.append(" connector= ");
			sb.append(connectorID);
			sb.append(" shapeA=");
			sb.append(shapeIDA);
			sb.append(" connectionSiteA=");
			sb.append(connectionSiteIDA);
			sb.append(" shapeB=");
			sb.append(shapeIDB);
			sb.append(" connectionSiteB=");
			sb.append(connectionSiteIDB);
			sb.append(">");

			return sb.toString();
		}
	}
}
