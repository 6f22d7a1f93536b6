package com.tf.drawing;

/**
 * Represents connector[connectorID] connected to shape[shapeIDA] site[connectionSiteIDA]
 * and shape[shapeIDB] site[connectionSiteIDB].
 */
public class Rule$ConnectorRule extends Rule {
	public long connectorID;
	public long shapeIDA = 0;
	public long shapeIDB = 0;
	/**
	 * Site IDs start at -1 and shape IDs at 0 until they are set or copied.
	 */
	public int connectionSiteIDA = -1;
	public int connectionSiteIDB = -1;

	public Rule$ConnectorRule(int type) {
		super(type);
	}

	@Override
	public final Rule createInstance() {
		// The -1 ID is overwritten by copyFrom, so the copy carries this rule's ruleID along with
		// every connector field.
		Rule rule = new Rule$ConnectorRule(-1);
		rule.copyFrom(this);
		return rule;
	}

	@Override
	public final void copyFrom(Rule rule) {
		super.copyFrom(rule);
		// From a rule of any other class, only ruleID is copied and the connector fields keep
		// their values.
		if(rule instanceof Rule$ConnectorRule) {
			Rule$ConnectorRule cRule = (Rule$ConnectorRule) rule;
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
