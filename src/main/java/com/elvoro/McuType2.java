/*
 * Extends McuType with one string attribute bound at member position 2. The super constructor
 * binds RefName first, and then this class binds Datasheet.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import org.w3c.dom.Node;

public class McuType2 extends McuType
{
	public MemberAttribute_Datasheet Datasheet;

	public static com.altova.xml.meta.ComplexType getStaticInfo()
	{
		return new com.altova.xml.meta.ComplexType(mcu_TypeInfo.binder.getTypes()[2]);
	}

	public McuType2(Node init)
	{
		super(init);
		// instantiateMembers is private in both classes, so this call runs this class's version
		// and does not replace the parent's.
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		Datasheet = new MemberAttribute_Datasheet(this, mcu_TypeInfo.binder.getMembers()[2]);
	}

	public static class MemberAttribute_Datasheet
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Datasheet(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			// Returns the attribute text through castToString, read from the owner's node at each
			// call.
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			return (owner.getAttribute(info) != null);
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public com.altova.xml.meta.Attribute getInfo()
		{
			return new com.altova.xml.meta.Attribute(info);
		}
	}

}
