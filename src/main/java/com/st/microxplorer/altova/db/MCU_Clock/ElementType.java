/*
 * Wraps a DOM element node as a typed view with eight attribute accessors and two repeated
 * child-element collections, Output and Input, each bound to an entry of the MCU_Clock_TypeInfo
 * binder member table. The constructor hands the node to TypeBase and then creates one accessor
 * object per member. Each accessor holds this object as owner plus its MemberInfo, so every read
 * or write goes to the owner's current DOM node rather than to a cached value. The two collections
 * return OutputType or InputType wrappers around matching child nodes, picked by index, first,
 * last, append or by walking siblings with an iterator.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class ElementType extends TypeBase
{
	/**
	 * Builds a new ComplexType around slot 6 of the binder type table; the index must stay aligned
	 * with that table or the metadata will describe a different type.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[6]);
	}

	/**
	 * Collection view over the child elements described by info; it keeps no list of its own, so
	 * each call to count, at or iterator asks the owner again and sees the node as it is at that
	 * moment.
	 */
	public static class MemberElement_Output
	{
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Walks sibling nodes starting from the owner's first element for this member; nextNode is
		 * its only state and names the next candidate, which may not yet have been checked against
		 * the member.
		 */
		public static class MemberElement_Output_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Output member;

			public MemberElement_Output_Iterator(MemberElement_Output member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			/**
			 * Skips siblings for which memberEqualsNode is false until a match or the end of the
			 * sibling chain; calling it twice in a row is harmless because a matching nextNode is
			 * left in place.
			 */
			public boolean hasNext()
			{
				while (nextNode != null)
				{
					if (memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			/**
			 * Depends on hasNext having just run: it wraps nextNode as found, then steps to the
			 * raw next sibling and leaves the match check to the following hasNext.
			 */
			public Object next()
			{
				OutputType nx = new OutputType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public MemberElement_Output(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * The index goes straight to getElementAt, so its range and the handling of an
		 * out-of-range value are decided there.
		 */
		public OutputType at(int index)
		{
			return new OutputType(owner.getElementAt(info, index));
		}

		public OutputType first()
		{
			return new OutputType(owner.getElementFirst(info));
		}

		public OutputType last()
		{
			return new OutputType(owner.getElementLast(info));
		}

		/**
		 * Creates a new child element for this member through the owner and returns it wrapped,
		 * ready for its attributes to be set.
		 */
		public OutputType append()
		{
			return new OutputType(owner.createElement(info));
		}

		/**
		 * True for a count of 1 or more, false for 0.
		 */
		public boolean exists()
		{
			return count() > 0;
		}

		public int count()
		{
			return owner.countElement(info);
		}

		/**
		 * Removes by member alone, whereas removeAt below targets one position.
		 */
		public void remove()
		{
			owner.removeElement(info);
		}

		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		public Iterator iterator()
		{
			return new MemberElement_Output_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element(info);
		}
	}

	/**
	 * Same structure as MemberElement_Output, but matches are wrapped as InputType, so each child
	 * can be read through its signalId, refValue and from accessors.
	 */
	public static class MemberElement_Input
	{
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Identical sibling walk to the Output iterator; only the wrapper type made in next
		 * differs.
		 */
		public static class MemberElement_Input_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Input member;

			public MemberElement_Input_Iterator(MemberElement_Input member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				while (nextNode != null)
				{
					if (memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			public Object next()
			{
				InputType nx = new InputType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public MemberElement_Input(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public InputType at(int index)
		{
			return new InputType(owner.getElementAt(info, index));
		}

		public InputType first()
		{
			return new InputType(owner.getElementFirst(info));
		}

		public InputType last()
		{
			return new InputType(owner.getElementLast(info));
		}

		public InputType append()
		{
			return new InputType(owner.createElement(info));
		}

		public boolean exists()
		{
			return count() > 0;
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

		public Iterator iterator()
		{
			return new MemberElement_Input_Iterator(this);
		}

		public Element getInfo()
		{
			return new Element(info);
		}
	}

	public MemberAttribute_y y;

	/**
	 * Integer attribute accessor: reads find the attribute on the owner's node and convert it with
	 * castToInt using info, writes pass the int to XmlTreeOperations.setValue, so nothing is
	 * stored in this object.
	 */
	public static class MemberAttribute_y
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_y(TypeBase owner, MemberInfo info)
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
		 * Presence check kept apart from getValue, so callers can test before reading an attribute
		 * that may be absent.
		 */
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

	public MemberAttribute_x x;

	public static class MemberAttribute_x
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_x(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_type type;

	/**
	 * String attributes follow the same pattern as y, with castToString in place of castToInt.
	 */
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

	public MemberAttribute_refParameter refParameter;

	public static class MemberAttribute_refParameter
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_refParameter(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_orientation orientation;

	public static class MemberAttribute_orientation
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_orientation(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_isKey isKey;

	/**
	 * Boolean variant: the attribute text is converted by castToBool on read and written from a
	 * boolean.
	 */
	public static class MemberAttribute_isKey
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_isKey(TypeBase owner, MemberInfo info)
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
	}

	public MemberAttribute_id id;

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

	public MemberAttribute_refEnable refEnable;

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

	/**
	 * Child-element collections; like the attribute fields they are assigned only in
	 * instantiateMembers.
	 */
	public MemberElement_Output Output;
	public MemberElement_Input Input;

	/**
	 * super(init) must run first so owner.getNode() refers to init; instantiateMembers then
	 * assigns every accessor field.
	 */
	public ElementType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	/**
	 * Member slots 34 to 43 are taken in field order; shifting an index binds an accessor to
	 * another member, e.g. y given slot 35 would read and write x's attribute.
	 */
	private void instantiateMembers()
	{
		y = new MemberAttribute_y(this, MCU_Clock_TypeInfo.binder.getMembers()[34]);
		x = new MemberAttribute_x(this, MCU_Clock_TypeInfo.binder.getMembers()[35]);
		type = new MemberAttribute_type(this, MCU_Clock_TypeInfo.binder.getMembers()[36]);
		refParameter = new MemberAttribute_refParameter(this, MCU_Clock_TypeInfo.binder.getMembers()[37]);
		orientation = new MemberAttribute_orientation(this, MCU_Clock_TypeInfo.binder.getMembers()[38]);
		isKey = new MemberAttribute_isKey(this, MCU_Clock_TypeInfo.binder.getMembers()[39]);
		id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[40]);
		refEnable = new MemberAttribute_refEnable(this, MCU_Clock_TypeInfo.binder.getMembers()[41]);
		Output = new MemberElement_Output(this, MCU_Clock_TypeInfo.binder.getMembers()[42]);
		Input = new MemberElement_Input(this, MCU_Clock_TypeInfo.binder.getMembers()[43]);
	}
}
