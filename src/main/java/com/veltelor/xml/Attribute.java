package com.veltelor.xml;

/**
 * One name="value" pair of an element.
 */
public class Attribute {
	String name;
	String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
