/*
 * Simple-type wrapper bound to binder type position 17. It defines no members, only the integer
 * constants below, with -1 as Invalid.
 */
package com.elvoro;

import com.altova.xml.TypeBase;

import org.w3c.dom.Node;

public class NameType extends TypeBase
{
	public static final int ERAM = 0;
	public static final int EFLASH = 1;
	public static final int Invalid = -1;

	public static com.altova.xml.meta.SimpleType getStaticInfo()
	{
		return new com.altova.xml.meta.SimpleType(mcu_TypeInfo.binder.getTypes()[17]);
	}

	public NameType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
	}

}
