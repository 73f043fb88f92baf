/*
 * Wraps a DOM node as a complex-type view whose value is read and written as a string through
 * member slot 67 of the binder's table. setXsiType marks the node with an xsi:type attribute
 * naming anyType.
 */
package com.elvoro.xs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.elvoro.mcu_TypeInfo;

import org.w3c.dom.Node;

public class anyType extends TypeBase
{

	public static ComplexType getStaticInfo()
	{
		return new ComplexType(mcu_TypeInfo.binder.getTypes()[32]);
	}

	public anyType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
	}

	public String getValue()
	{
		MemberInfo member = mcu_TypeInfo.binder.getMembers()[67];
		return XmlTreeOperations.castToString(getNode(), member);
	}

	public void setValue(String value)
	{
		MemberInfo member = mcu_TypeInfo.binder.getMembers()[67];
		XmlTreeOperations.setValue(getNode(), member, value);
	}


	public void setXsiType()
	{
		// Passes the schema-instance namespace with the xsi:type name, and the XML Schema
		// namespace with the local name anyType.
		XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "anyType");
	}
}
