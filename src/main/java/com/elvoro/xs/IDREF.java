/*
 * Wraps a DOM node as a simple-type view with no members; getStaticInfo reads slot 23 of the
 * binder's type table.
 */
package com.elvoro.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.meta.SimpleType;
import com.elvoro.mcu_TypeInfo;

import org.w3c.dom.Node;

public class IDREF extends TypeBase
{

	public static SimpleType getStaticInfo()
	{
		return new SimpleType(mcu_TypeInfo.binder.getTypes()[23]);
	}

	public IDREF(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
	}


}
