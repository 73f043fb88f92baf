/*
 * Typed view over a node with an integer attribute and a boolean attribute, each read and written
 * directly on the node. The MemberInfo descriptors come from positions 56 and 57 of the binder
 * table, and the type entry is position 15.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import org.w3c.dom.Node;

public class IwuType extends TypeBase
{
	public MemberAttribute_Value2 Value2;
	public MemberAttribute_mapped mapped;

	public static com.altova.xml.meta.ComplexType getStaticInfo()
	{
		return new com.altova.xml.meta.ComplexType(mcu_TypeInfo.binder.getTypes()[15]);
	}

	public IwuType(Node init)
	{
		super(init);
		// Leaving this out would leave Value2 and mapped null.
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		Value2 = new MemberAttribute_Value2(this, mcu_TypeInfo.binder.getMembers()[56]);
		mapped = new MemberAttribute_mapped(this, mcu_TypeInfo.binder.getMembers()[57]);
	}

	public static class MemberAttribute_Value2
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Value2(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public int getValue()
		{
			return XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(int value)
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

	public static class MemberAttribute_mapped
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_mapped(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public boolean getValue()
		{
			// Reads the attribute text at call time and converts it with castToBool. setValue
			// below writes a boolean back through XmlTreeOperations.setValue on the same node.
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(boolean value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			// Reports only whether the attribute is present, not its boolean value.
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
