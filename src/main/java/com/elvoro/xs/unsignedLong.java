/*
 * Wraps a DOM node as a TypeBase; getStaticInfo builds its SimpleType metadata from entry 64 of
 * the binder's type table.
 */
package com.elvoro.xs;

import com.elvoro.mcu_TypeInfo;

public class unsignedLong extends com.altova.xml.TypeBase {

	public static com.altova.xml.meta.SimpleType getStaticInfo() {
		return new com.altova.xml.meta.SimpleType(mcu_TypeInfo.binder.getTypes()[64]);

	}
	public unsignedLong(org.w3c.dom.Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
	}

}
