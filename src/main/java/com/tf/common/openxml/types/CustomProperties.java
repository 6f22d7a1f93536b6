package com.tf.common.openxml.types;

import java.util.ArrayList;

/**
 * docProps/custom.xml: the user-defined properties, a list of CustomProperty.
 */
public class CustomProperties {
	public ArrayList properties = new ArrayList();
}
