/*
 * Wraps a DOM node as a TypeBase; getStaticInfo builds its SimpleType metadata from entry 59 of
 * the binder's type table.
 */
package com.elvoro.xs;

import com.elvoro.mcu_TypeInfo;

public class string2 extends com.altova.xml.TypeBase {

	public static com.altova.xml.meta.SimpleType getStaticInfo() {
		return new com.altova.xml.meta.SimpleType(mcu_TypeInfo.binder.getTypes()[59]);

	}
	public string2(org.w3c.dom.Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers() {
	}

}
