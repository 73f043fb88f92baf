/*
 * Wraps a DOM node as a typed simple value whose schema metadata is entry 53 of the shared binder
 * type list.
 */
package com.Calvetec.xs;

import com.Calvetec.Battery_TypeInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;

import org.w3c.dom.Node;

public class unsignedShort extends TypeBase {
	public static SimpleType getStaticInfo() {
		return new SimpleType(Battery_TypeInfo.binder.getTypes()[53]);
	}
	
	//Required constructor for instantiating new instances during parsing
	public unsignedShort(Node init) {
		super(init);
		instantiateMembers();
	}
	
	/**
	 * Empty, so no member accessors exist.
	 */
	private void instantiateMembers() {
	}
}
