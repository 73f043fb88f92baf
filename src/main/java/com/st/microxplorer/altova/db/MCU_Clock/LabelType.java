/*
 * Typed view of a DOM node with six attributes: four strings (id, text, type, refEnable) and two
 * integers (posX, posY). Each accessor keeps this object as owner and its MemberInfo, and looks
 * the attribute up on the owner's node at every call. Changes written through one LabelType are
 * therefore seen by any other wrapper around the same node. The constructor passes the node to
 * TypeBase and then binds the accessors to binder member slots 28 to 33.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class LabelType extends TypeBase
{
	/**
	 * New ComplexType for slot 5 of the binder type table.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[5]);
	}

	/**
	 * String accessor: castToString on read, XmlTreeOperations.setValue on write, both keyed by
	 * info.
	 */
	public static class MemberAttribute_id
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_id(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_id id;

	public static class MemberAttribute_text
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_text(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_text text;

	public static class MemberAttribute_type
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_type(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_type type;

	/**
	 * Integer accessor: the attribute text is converted with castToInt on read and written from an
	 * int.
	 */
	public static class MemberAttribute_posX
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_posX(TypeBase owner, MemberInfo info)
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

		/**
		 * Tests for the attribute on the owner without converting it.
		 */
		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}

		/**
		 * Removes the attribute through the owner; a later exists then reports it through
		 * getAttribute.
		 */
		public void remove()
		{
			owner.removeAttribute(info);
		}

		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	}

	public MemberAttribute_posX posX;

	public static class MemberAttribute_posY
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_posY(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_posY posY;

	/**
	 * Same string pattern as id, bound to its own member slot.
	 */
	public static class MemberAttribute_refEnable
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_refEnable(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_refEnable refEnable;

	/**
	 * TypeBase gets the node before instantiateMembers runs, so every accessor's owner refers to
	 * init.
	 */
	public LabelType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	/**
	 * Slots 28 to 33 are taken in field order; for example, posX uses 31, so shifting it to 32
	 * would make posX operate on posY's attribute.
	 */
	private void instantiateMembers()
	{
		id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[28]);
		text = new MemberAttribute_text(this, MCU_Clock_TypeInfo.binder.getMembers()[29]);
		type = new MemberAttribute_type(this, MCU_Clock_TypeInfo.binder.getMembers()[30]);
		posX = new MemberAttribute_posX(this, MCU_Clock_TypeInfo.binder.getMembers()[31]);
		posY = new MemberAttribute_posY(this, MCU_Clock_TypeInfo.binder.getMembers()[32]);
		refEnable = new MemberAttribute_refEnable(this, MCU_Clock_TypeInfo.binder.getMembers()[33]);
	}
}
