/*
 * Typed view of a DOM node with three string attributes, signalId, refValue and from, each read
 * and written through XmlTreeOperations against the node held by TypeBase. The constructor stores
 * the node, then binds each accessor to binder member slots 46 to 48. ElementType's Input
 * collection builds instances of this class around its matching child nodes.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class InputType extends TypeBase
{
	/**
	 * New ComplexType for slot 8 of the binder type table.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[8]);
	}

	/**
	 * Reads convert the attribute found on the owner's node with castToString; writes go back
	 * through setValue with the same info.
	 */
	public static class MemberAttribute_signalId
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_signalId(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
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
	}

	/**
	 * Like refValue and from, assigned only by instantiateMembers in the constructor.
	 */
	public MemberAttribute_signalId signalId;

	public static class MemberAttribute_refValue
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_refValue(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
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
	}

	public MemberAttribute_refValue refValue;

	public static class MemberAttribute_from
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_from(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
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
	}

	public MemberAttribute_from from;

	public InputType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	/**
	 * Slots 46, 47 and 48 must match the field order; swapping two indices would make one accessor
	 * operate on the other's attribute.
	 */
	private void instantiateMembers()
	{
		signalId = new MemberAttribute_signalId(this, MCU_Clock_TypeInfo.binder.getMembers()[46]);
		refValue = new MemberAttribute_refValue(this, MCU_Clock_TypeInfo.binder.getMembers()[47]);
		from = new MemberAttribute_from(this, MCU_Clock_TypeInfo.binder.getMembers()[48]);
	}
}
