/*
 * Vector of Attribute with short aliases for indexed access, removal by index and emptying the
 * whole list.
 */
package com.veltelor.xml;

public class AttrList extends java.util.Vector<Attribute> {
	private static final long serialVersionUID = -5263557224864925804L;
	
	public Attribute get(int idx) {
		return elementAt(idx);
	}
	public void rm(int idx) {
		removeElementAt(idx);		
	}
	public void clear() {
		removeAllElements();
	}
	public void rmAll() {
		removeAllElements();
	}

}
