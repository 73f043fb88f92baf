/*
 * Wraps a DOM node as a simple-type view with no members; getStaticInfo reads slot 52 of the
 * binder's type table.
 */
package com.elvoro.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.elvoro.mcu_TypeInfo;

import org.w3c.dom.Node;

public class long2 extends TypeBase
{

	public static SimpleType getStaticInfo()
	{
		return new SimpleType(mcu_TypeInfo.binder.getTypes()[52]);
	}

	public long2(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
	}


}
