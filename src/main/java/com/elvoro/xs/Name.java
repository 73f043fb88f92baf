/*
 * Wraps a DOM node as a simple-type view with no members; getStaticInfo reads slot 29 of the
 * binder's type table.
 */
package com.elvoro.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.elvoro.mcu_TypeInfo;

import org.w3c.dom.Node;

public class Name extends TypeBase
{

	public static SimpleType getStaticInfo()
	{
		return new SimpleType(mcu_TypeInfo.binder.getTypes()[29]);
	}

	public Name(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
	}


}
