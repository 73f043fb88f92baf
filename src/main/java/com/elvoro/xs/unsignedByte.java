/*
 * Wraps a DOM node as a TypeBase; getStaticInfo builds its SimpleType metadata from entry 62 of
 * the binder's type table.
 */
package com.elvoro.xs;

import com.elvoro.mcu_TypeInfo;

public class unsignedByte extends com.altova.xml.TypeBase {

	public static com.altova.xml.meta.SimpleType getStaticInfo() {
		return new com.altova.xml.meta.SimpleType(mcu_TypeInfo.binder.getTypes()[62]);

	}
	public unsignedByte(org.w3c.dom.Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
	}

}
