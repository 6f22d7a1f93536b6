package com.tf.show.doc.table.context;

/** The borders of a table cell; each is written under its element name (a:lnL, a:lnT...). */
public enum TableBorderType {
	Left("lnL"), Right("lnR"), Top("lnT"), Bottom("lnB"),
	TopLeftToBottomRight("lnTlToBr"), BottomLeftToTopRight("lnBlToTr");

	private final String elementName;

	private TableBorderType(String elementName) {
		this.elementName = elementName;
	}

	@Override
	public String toString() {
		return elementName;
	}
}
