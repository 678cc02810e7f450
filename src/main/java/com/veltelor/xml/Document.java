/*
 * Holds the root Element that XmlParser.parse found; gRootElem returns it.
 */
package com.veltelor.xml;

public class Document {
	Element root;

	public Document(Element root) {
		this.root = root;
	}

	public Element gRootElem() {
		return root;
	}
}
