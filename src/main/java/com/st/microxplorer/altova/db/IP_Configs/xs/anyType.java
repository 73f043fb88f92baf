package com.st.microxplorer.altova.db.IP_Configs.xs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo;

import org.w3c.dom.Node;

/**
 * Wraps an element of any content. It has no attribute or child members, only its own text value.
 */
public class anyType
	extends TypeBase
{
	/************************************************************
	* An internal static method returning the static type information.
	* This method may be used internally, to navigate the static
	* type tree.
	************************************************************/
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[28]);
	}


	/************************************************************
	* Creates a new instance of object anyType,
	* and wraps the given XML node.
	*
	* @param init The DOM node to wrap.
	*
	************************************************************/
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
		// Entry 79 of the IP_Configs member table is the binding used to convert this node's own
		// value. setValue uses the same entry.
		MemberInfo binding = IP_Configs_TypeInfo.binder.getMembers()[79];
		return XmlTreeOperations.castToString(getNode(),binding);
	}

	public void setValue(String value)
	{
		MemberInfo binding = IP_Configs_TypeInfo.binder.getMembers()[79];
		XmlTreeOperations.setValue(this.getNode(),  binding, value);
	}
	
	/**
	* Sets the xsi:type attribute of this node to xs:anyType.
	*/
	public void setXsiType()
	{
		// Writes xsi:type in the XML Schema instance namespace, with anyType qualified by the XML
		// Schema namespace, giving xs:anyType.
		XmlTreeOperations.setAttribute(this.getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "anyType");
	}

}
