/*
 * Vector of Element that can find the idx-th element whose named attribute has a given value, and
 * return that element's text. The other members are aliases for Vector removal and clearing.
 */
package com.veltelor.xml;

import java.util.Iterator;

public class ElemList extends java.util.Vector<com.veltelor.xml.Element> {
	private static final long serialVersionUID = 4574996487164877051L;

	public void rm(int idx) {
		remove(idx);
	}
	public void clear() {
		removeAllElements();
	}
	
	public void rAll() {
		removeAllElements();
	}
	public Element gAttrEle(String attrname, String attrvalue) {
		return gAttrEle(attrname, attrvalue, 0);
	}
	/**
	 * Only matches are counted, so idx 1 returns the second matching element; null comes back when
	 * fewer than idx+1 elements match.
	 */
	public Element gAttrEle(String attrname, String attrvalue, int idx) {
		
		int pos = 0;
		Element el = null;
		
		Iterator<com.veltelor.xml.Element> it = iterator();
		while( it.hasNext() ) {
			el = it.next();
			if( el.gAttr(attrname)!=null && el.gAttrValue(attrname).equals(attrvalue) ) {
				if( pos == idx ) return el;
				pos++;
			}
		}
		
		return null;
	}
	/**
	 * When nothing matches, gAttrEle returns null and the gText call throws NullPointerException.
	 */
	public String gAttrEleText(String attrname, String attrvalue) {
		return gAttrEle(attrname, attrvalue, 0).gText();
	}
	public String gAttrEleText(String attrname, String attrvalue, int idx) {
		return gAttrEle(attrname, attrvalue, idx).gText();
	}

}
