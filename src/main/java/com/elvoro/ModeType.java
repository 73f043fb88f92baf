/*
 * Typed view over a node with four attributes, one string and three booleans, and a repeatable
 * Vcore child element. Each public field is a member object holding the owner and a MemberInfo
 * descriptor taken from positions 9 to 13 of the binder table. Reads and writes therefore go
 * straight to the node and always reflect its current state. The boolean accessors share one
 * shape: look the attribute up, convert with castToBool, and write back with
 * XmlTreeOperations.setValue.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import org.w3c.dom.Node;

public class ModeType extends TypeBase
{
	public MemberAttribute_Name Name;
	public MemberAttribute_ModeLowPower ModeLowPower;
	public MemberAttribute_mapped mapped;
	public MemberAttribute_WakeUpMode WakeUpMode;
	public MemberElement_Vcore Vcore;

	public static com.altova.xml.meta.ComplexType getStaticInfo()
	{
		// Type position 4 must correspond to this type's entry in the binder table.
		return new com.altova.xml.meta.ComplexType(mcu_TypeInfo.binder.getTypes()[4]);
	}

	public ModeType(Node init)
	{
		super(init);
		// All five member fields stay null unless this runs after super(init).
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// The descriptor order here, 9 through 13, must follow the binder's member table. Swapping
		// two indices would, for example, make ModeLowPower read the mapped attribute.
		Name = new MemberAttribute_Name(this, mcu_TypeInfo.binder.getMembers()[9]);
		ModeLowPower = new MemberAttribute_ModeLowPower(this, mcu_TypeInfo.binder.getMembers()[10]);
		mapped = new MemberAttribute_mapped(this, mcu_TypeInfo.binder.getMembers()[11]);
		WakeUpMode = new MemberAttribute_WakeUpMode(this, mcu_TypeInfo.binder.getMembers()[12]);
		Vcore = new MemberElement_Vcore(this, mcu_TypeInfo.binder.getMembers()[13]);
	}

	public static class MemberAttribute_Name
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public String getValue()
		{
			// Converts the attribute's text with castToString at each call.
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			// Tests presence only, so an attribute that exists with any value counts as present.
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

	public static class MemberAttribute_ModeLowPower
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_ModeLowPower(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public boolean getValue()
		{
			// Converted with castToBool from the attribute text found on the owner's node at call
			// time.
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(boolean value)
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
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(boolean value)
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

	public static class MemberAttribute_WakeUpMode
	{
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_WakeUpMode(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public boolean getValue()
		{
			// Same boolean read as ModeLowPower and mapped, bound to member position 12.
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(boolean value)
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

	public static class MemberElement_Vcore
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Vcore_Iterator implements java.util.Iterator
		{
			private Node nextNode;

			private MemberElement_Vcore member;

			public MemberElement_Vcore_Iterator(MemberElement_Vcore member)
			{
				this.member = member;
				// The cursor starts on the first Vcore child, and hasNext then walks forward
				// through raw siblings.
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				// Stops on the next sibling that memberEqualsNode accepts, or on null. With
				// children Vcore, other, Vcore, the loop skips the middle node on the second call.
				while (nextNode != null)
				{
					if (member.owner.memberEqualsNode(member.info, nextNode))
					{
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			public Object next()
			{
				// next wraps whatever node hasNext left in place and steps one sibling on, so
				// hasNext must precede each next.
				VcoreType nx = new VcoreType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public MemberElement_Vcore(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public VcoreType at(int index)
		{
			return new VcoreType(owner.getElementAt(info, index));
		}

		public VcoreType first()
		{
			return new VcoreType(owner.getElementFirst(info));
		}

		public VcoreType last()
		{
			return new VcoreType(owner.getElementLast(info));
		}

		public VcoreType append()
		{
			// Creates and wraps a new Vcore child, and repeated calls add more children.
			return new VcoreType(owner.createElement(info));
		}

		public boolean exists()
		{
			// True when count finds at least one Vcore child.
			return (count() > 0);
		}

		public int count()
		{
			return owner.countElement(info);
		}

		public void remove()
		{
			owner.removeElement(info);
		}

		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		public java.util.Iterator iterator()
		{
			// Each call starts a new cursor from the first Vcore child.
			return new MemberElement_Vcore_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo()
		{
			return new com.altova.xml.meta.Element(info);
		}
	}

}
