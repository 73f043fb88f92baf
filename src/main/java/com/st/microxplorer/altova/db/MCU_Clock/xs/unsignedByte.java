/*
 * Wraps a DOM node for the MCU_Clock binding; each getStaticInfo call creates a new SimpleType
 * over binder type entry 52, and the constructor's member hook is empty.
 */
package com.st.microxplorer.altova.db.MCU_Clock.xs;

import com.st.microxplorer.altova.db.MCU_Clock.MCU_Clock_TypeInfo;

public class unsignedByte extends com.altova.xml.TypeBase
{
	public static com.altova.xml.meta.SimpleType getStaticInfo()
	{
	return new com.altova.xml.meta.SimpleType(MCU_Clock_TypeInfo.binder.getTypes()[52]);
	}


	public unsignedByte(org.w3c.dom.Node init)
	{
		super(init);
		instantiateMembers();
	}

		
	private void instantiateMembers()
	{
	}

}
