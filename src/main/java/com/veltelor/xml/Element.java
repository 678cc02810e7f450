package com.veltelor.xml;

/**
 * An element with its attributes and its own text, the text directly inside it.
 */
public class Element {
	String name;
	AttrList attrs = new AttrList();
	StringBuilder text = new StringBuilder();

	public Element(String name) {
		this.name = name;
	}

	/**
	 * Returns null when the element has no attribute of that name.
	 */
	public Attribute gAttr(String attrname) {
		for (Attribute attr : attrs) {
			if (attr.name.equals(attrname)) return attr;
		}
		return null;
	}

	/**
	 * Returns null when the element has no attribute of that name.
	 */
	public String gAttrValue(String attrname) {
		Attribute attr = gAttr(attrname);
		return attr == null ? null : attr.value;
	}

	public String gText() {
		return text.toString().trim();
	}
}
