/*
 * Parses XML strings with XmlParser and checks the root Element's attributes and own text, and the
 * attribute lookups of ElemList.
 */
package com.veltelor.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {
	private static Element root(String xml) throws Exception {
		// Encodes the string as UTF-8 bytes and returns only the root element of the parsed
		// document.
		return new XmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).gRootElem();
	}

	@Test
	public void theRootKeepsItsAttributesAndOwnText() throws Exception {
		Element root = root("<?xml version=\"1.0\"?>\n<app ad-type=\"9\" version-code=\"12\">\n"
				+ "  New notes<item id=\"a\">inner</item> here\n</app>");
		assertEquals("9", root.gAttrValue("ad-type"));
		assertEquals("12", root.gAttrValue("version-code"));
		// The expected text leaves out the child's "inner" and the surrounding whitespace, keeping
		// only the root's own words.
		assertEquals("New notes here", root.gText());
		assertNull(root.gAttr("missing"));
		assertNull(root.gAttrValue("missing"));
	}

	@Test
	public void elemListFindsAnElementByAttribute() throws Exception {
		ElemList list = new ElemList();
		list.add(root("<e name=\"x\">first</e>"));
		list.add(root("<e>no name</e>"));
		list.add(root("<e name=\"y\">second</e>"));
		list.add(root("<e name=\"y\">third</e>"));
		// gAttrEle returns the first match, at index 2, passing over the element that has no name
		// attribute.
		assertSame(list.get(2), list.gAttrEle("name", "y"));
		// Index 1 selects the second element with name y, whose text is "third".
		assertEquals("third", list.gAttrEleText("name", "y", 1));
		assertNull(list.gAttrEle("name", "z"));
	}
}
