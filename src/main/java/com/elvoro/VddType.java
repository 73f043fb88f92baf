/*
 * Wraps a DOM node as a typed view with three attributes: Range and mapped are read and written as
 * booleans, and Value2 as a double. The constructor passes the node to TypeBase and then builds
 * one accessor object per attribute. Each accessor holds the owner and a MemberInfo taken from a
 * fixed slot of mcu_TypeInfo.binder's member table. Every get, set, exists or remove call
 * therefore acts on the owner's node at the time of the call. getStaticInfo reads schema metadata
 * from the binder's type table without needing an instance.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class VddType extends TypeBase
{

	public static ComplexType getStaticInfo()
	{
		return new ComplexType(mcu_TypeInfo.binder.getTypes()[19]);
	}

	public VddType(Node init)
	{
		super(init);
		// Runs after super(init); until it returns, Range, Value2 and mapped are still null.
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// Member slots 64, 65 and 66 are paired with the three accessors in field order, so
		// changing an index binds the accessor to whatever member sits in that slot.
		Range = new MemberAttribute_Range (this, mcu_TypeInfo.binder.getMembers()[64]);
		Value2 = new MemberAttribute_Value2 (this, mcu_TypeInfo.binder.getMembers()[65]);
		mapped = new MemberAttribute_mapped (this, mcu_TypeInfo.binder.getMembers()[66]);
	}

	public MemberAttribute_Range Range;
	public MemberAttribute_Value2 Value2;
	public MemberAttribute_mapped mapped;

	public static class MemberAttribute_Range
	{
		public MemberAttribute_Range(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public boolean getValue()
		{
			// Finds the attribute on the owner's current node and converts it with castToBool,
			// using the same MemberInfo as the lookup.
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(boolean value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			// exists and remove go through the owner's TypeBase methods, keyed by the same
			// MemberInfo that getValue and setValue use.
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			// Builds a new Attribute wrapper around the stored MemberInfo on each call.
			return new Attribute(info);
		}

		private TypeBase owner;
		private MemberInfo info;
	}

	public static class MemberAttribute_Value2
	{
		public MemberAttribute_Value2(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public double getValue()
		{
			return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(double value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

		private TypeBase owner;
		private MemberInfo info;
	}

	public static class MemberAttribute_mapped
	{
		public MemberAttribute_mapped(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public boolean getValue()
		{
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(boolean value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}

		private TypeBase owner;
		private MemberInfo info;
	}


}
