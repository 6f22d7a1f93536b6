package com.seltatec.ole;

/**
 * An OLE property set (such as SummaryInformation): values by property id.
 */
public interface PropertySet {
	/** The value of the property, or null when the set lacks it. */
	Object getProperty(int id);
}
