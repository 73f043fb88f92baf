/*
 * Wraps a DOM node as a simple-type view with no members of its own; getStaticInfo reads slot 55
 * of the binder's type table.
 */
package com.elvoro.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.elvoro.mcu_TypeInfo;

import org.w3c.dom.Node;

public class nonPositiveInteger extends TypeBase
{

	public static SimpleType getStaticInfo()
	{
		return new SimpleType(mcu_TypeInfo.binder.getTypes()[55]);
	}

	public nonPositiveInteger(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
	}


}
