package com.veltelor.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a document's root element, its attributes and its own text with the platform's pull
 * parser. Returns null for a stream that holds no element.
 */
public class XmlParser {
	public Document parse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(in, null);
		Element root = null;
		for (int ev = xpp.next(); ev != XmlPullParser.END_DOCUMENT; ev = xpp.next()) {
			if (ev == XmlPullParser.START_TAG && root == null) {
				root = new Element(xpp.getName());
				for (int i = 0; i < xpp.getAttributeCount(); i++) {
					root.attrs.add(new Attribute(xpp.getAttributeName(i), xpp.getAttributeValue(i)));
				}
			} else if (ev == XmlPullParser.TEXT && xpp.getDepth() == 1) {
				root.text.append(xpp.getText());
			}
		}
		return root == null ? null : new Document(root);
	}
}
