/*
 * Wraps a DOM node as a simple-type view with no members of its own; getStaticInfo reads slot 34
 * of the binder's type table.
 */
package com.elvoro.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.elvoro.mcu_TypeInfo;

import org.w3c.dom.Node;

public class base64Binary extends TypeBase
{

	public static SimpleType getStaticInfo()
	{
		return new SimpleType(mcu_TypeInfo.binder.getTypes()[34]);
	}

	public base64Binary(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
	}


}
