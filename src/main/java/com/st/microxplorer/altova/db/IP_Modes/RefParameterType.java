/*
 * Wraps one DOM element as a typed view whose attributes and repeated child elements are read and
 * written through Altova's XmlTreeOperations and TypeBase helpers. The constructor hands the node
 * to TypeBase and then builds one accessor object per member. Each accessor holds this instance
 * and a MemberInfo taken by fixed index from IP_Modes_TypeInfo.binder. Attribute accessors convert
 * between attribute text and String, boolean or BigInteger values. Element accessors count, index,
 * append, remove and iterate children, wrapping each as ConditionType, PossibleValueType or
 * stringType. No accessor keeps a node of its own: every call asks the owner for its current node,
 * so all accessors share the owner's state.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.IP_Modes.xs.stringType;

import java.math.BigInteger;
import java.util.Iterator;

import org.w3c.dom.Node;

/**
 * Extends TypeBase, which holds the wrapped node; every accessor below reaches the XML only
 * through this base object.
 */
public class RefParameterType extends TypeBase 
{

	/**
	 * Public attribute accessors; they are assigned only in instantiateMembers, so they are null
	 * until the constructor has run.
	 */
	public MemberAttribute_Name Name;
	public MemberAttribute_Comment Comment;
	public MemberAttribute_Type Type;
	public MemberAttribute_Group Group;
	public MemberAttribute_TabName TabName;
	public MemberAttribute_DefaultValue DefaultValue;
	public MemberAttribute_Mode Mode;
	public MemberAttribute_Display Display;
	public MemberAttribute_Min Min;
	public MemberAttribute_Max Max;
	public MemberAttribute_Visible Visible;
	public MemberAttribute_ArraySize ArraySize;
	public MemberAttribute_ArrayTypeElement ArrayTypeElement;
	public MemberAttribute_IP IP;
	public MemberAttribute_Unit Unit;
	public MemberAttribute_Separator Separator;
	/**
	 * Accessors for repeated child elements rather than attributes; they hand back wrapper objects
	 * around child nodes instead of plain values.
	 */
	public MemberElement_Condition Condition;
	public MemberElement_PossibleValue PossibleValue;
	public MemberElement_Description Description;

	/**
	 * Builds this type's schema description from entry 7 of the binder's shared type table; the
	 * index must stay in step with that table's order, or the returned description belongs to a
	 * different type.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[7]);
	}

	public RefParameterType(Node init)
	{
		super(init);
		// Binding runs after super(init), so the owner already holds its node when the accessors
		// are created, although they only read it later, on each call.
		instantiateMembers();
	}

	/**
	 * Binds each accessor to consecutive binder members 40 through 58, in field order; a shifted
	 * index would make an accessor read or write a different member, with no error raised here.
	 */
	private void instantiateMembers()
	{
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[40]);
		Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[41]);
		Type = new MemberAttribute_Type(this, IP_Modes_TypeInfo.binder.getMembers()[42]);
		Group = new MemberAttribute_Group(this, IP_Modes_TypeInfo.binder.getMembers()[43]);
		TabName = new MemberAttribute_TabName(this, IP_Modes_TypeInfo.binder.getMembers()[44]);
		DefaultValue = new MemberAttribute_DefaultValue(this, IP_Modes_TypeInfo.binder.getMembers()[45]);
		Mode = new MemberAttribute_Mode(this, IP_Modes_TypeInfo.binder.getMembers()[46]);
		Display = new MemberAttribute_Display(this, IP_Modes_TypeInfo.binder.getMembers()[47]);
		Min = new MemberAttribute_Min(this, IP_Modes_TypeInfo.binder.getMembers()[48]);
		Max = new MemberAttribute_Max(this, IP_Modes_TypeInfo.binder.getMembers()[49]);
		Visible = new MemberAttribute_Visible(this, IP_Modes_TypeInfo.binder.getMembers()[50]);
		ArraySize = new MemberAttribute_ArraySize(this, IP_Modes_TypeInfo.binder.getMembers()[51]);
		ArrayTypeElement = new MemberAttribute_ArrayTypeElement(this, IP_Modes_TypeInfo.binder.getMembers()[52]);
		IP = new MemberAttribute_IP(this, IP_Modes_TypeInfo.binder.getMembers()[53]);
		Unit = new MemberAttribute_Unit(this, IP_Modes_TypeInfo.binder.getMembers()[54]);
		Separator = new MemberAttribute_Separator(this, IP_Modes_TypeInfo.binder.getMembers()[55]);
		Condition = new MemberElement_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[56]);
		PossibleValue = new MemberElement_PossibleValue(this, IP_Modes_TypeInfo.binder.getMembers()[57]);
		Description = new MemberElement_Description(this, IP_Modes_TypeInfo.binder.getMembers()[58]);
	}

	/**
	 * Accessor for one optional attribute: it stores only the owning view and the member
	 * description and resolves the node on every call, so it follows the owner's current node.
	 */
	public static class MemberAttribute_Name
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

		public String getValue()
		{
			// Finds the attribute on the owner's current node, then converts it to text using the
			// member description's conversion rules.
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value)
		{
			// Writes through the member description, so the attribute's identity and formatting
			// come from the binder, not from this class.
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists()
		{
			// Presence test made through TypeBase rather than findAttribute; check it before
			// getValue when a missing attribute must be told apart from a converted value.
			return owner.getAttribute(info) != null;
		}

		public void remove()
		{
			owner.removeAttribute(info);
		}

		/**
		 * Builds a fresh Attribute metadata object on each call, around the same MemberInfo.
		 */
		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Same accessor shape as MemberAttribute_Name, bound to binder member 41, with the value
	 * handled as a String.
	 */
	public static class MemberAttribute_Comment
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Comment(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 42; the value stays a String, so any interpretation of it is left to
	 * the caller.
	 */
	public static class MemberAttribute_Type
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Type(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 43, with String get and set like the Name accessor.
	 */
	public static class MemberAttribute_Group
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Group(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 44; same String-based access.
	 */
	public static class MemberAttribute_TabName
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_TabName(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 45; the default is kept as text whatever the parameter's type, so
	 * callers must convert it themselves.
	 */
	public static class MemberAttribute_DefaultValue
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_DefaultValue(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 46, with String get and set.
	 */
	public static class MemberAttribute_Mode
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Mode(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 47, with String get and set.
	 */
	public static class MemberAttribute_Display
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Display(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 48; the bound is returned as a String, so numeric comparison needs
	 * parsing by the caller.
	 */
	public static class MemberAttribute_Min
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Min(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 49; like Min, the bound is text, not a number.
	 */
	public static class MemberAttribute_Max
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Max(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 50; unlike most of these accessors, it converts to and from boolean.
	 */
	public static class MemberAttribute_Visible
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Visible(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

		public boolean getValue()
		{
			// Uses castToBool instead of castToString, so the caller gets a primitive boolean
			// rather than the raw attribute text.
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		/**
		 * Takes a primitive boolean; the library's setValue overload decides how it is written as
		 * text.
		 */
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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 51; the size is carried as BigInteger, so it is not limited to the
	 * int range.
	 */
	public static class MemberAttribute_ArraySize
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_ArraySize(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

		public BigInteger getValue()
		{
			// Converts the attribute text with castToBigInteger; a caller that needs an int must
			// narrow the result itself.
			return XmlTreeOperations.castToBigInteger(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		/**
		 * Passes the BigInteger to the setValue overload, which writes it back as attribute text.
		 */
		public void setValue(BigInteger value)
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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 52, with String get and set.
	 */
	public static class MemberAttribute_ArrayTypeElement
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_ArrayTypeElement(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 53, with String get and set.
	 */
	public static class MemberAttribute_IP
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_IP(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 54, with String get and set.
	 */
	public static class MemberAttribute_Unit
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Unit(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Bound to binder member 55, the last attribute accessor; String get and set.
	 */
	public static class MemberAttribute_Separator
	{
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Separator(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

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

		public Attribute getInfo() { return new Attribute(info); }
	}

	/**
	 * Accessor for the repeated Condition children; owner and info are protected and are read
	 * directly by the nested iterator.
	 */
	public static class MemberElement_Condition
	{
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Walks the owner's children as a sibling chain, yielding only nodes that match this
		 * member.
		 */
		public static class MemberElement_Condition_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Condition member;

			public MemberElement_Condition_Iterator(MemberElement_Condition member)
			{
				this.member = member;
				// Starts at the first matching child, or at null when there is none, in which case
				// hasNext returns false at once.
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				// Skips siblings that memberEqualsNode rejects and stops on the next match;
				// repeated calls without next leave that matching node in place.
				while (nextNode != null)
				{
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					else
						nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next()
			{
				// Relies on a preceding hasNext having placed nextNode on a matching node; it
				// wraps that node and then moves one sibling on, leaving any skipping to the next
				// hasNext.
				ConditionType nx = new ConditionType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {}
		}

		public MemberElement_Condition(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

		public ConditionType at(int index)
		{
			// Passes the index and member to TypeBase.getElementAt and wraps whichever node comes
			// back in a new ConditionType.
			return new ConditionType(owner.getElementAt(info, index));
		}

		public ConditionType first()
		{
			return new ConditionType(owner.getElementFirst(info));
		}

		public ConditionType last()
		{
			return new ConditionType(owner.getElementLast(info));
		}

		public ConditionType append()
		{
			// Creates a new child for this member through the owner and returns it already
			// wrapped, so the caller can fill it in directly.
			return new ConditionType(owner.createElement(info));
		}

		public boolean exists()
		{
			// Defined through count, so exists and count always agree.
			return count() > 0;
		}

		public int count()
		{
			return owner.countElement(info);
		}

		public void remove()
		{
			// Removes this member's children via removeElement; removeAt below targets only one of
			// them, by index.
			owner.removeElement(info);
		}

		public void removeAt(int index)
		{
			owner.removeElementAt(info, index);
		}

		public Iterator iterator()
		{
			// Each call returns a new iterator that starts from the first matching child.
			return new MemberElement_Condition_Iterator(this);
		}

		/**
		 * Builds fresh Element metadata from the same MemberInfo on each call.
		 */
		public Element getInfo() { return new Element(info); }
	}

	/**
	 * Same collection accessor as Condition, bound to binder member 57, producing
	 * PossibleValueType wrappers.
	 */
	public static class MemberElement_PossibleValue
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_PossibleValue_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_PossibleValue member;

			public MemberElement_PossibleValue_Iterator(MemberElement_PossibleValue member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				while (nextNode != null)
				{
					// Same sibling filter as the Condition iterator: non-matching siblings are
					// skipped before any node is returned.
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					else
						nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next()
			{
				// Must follow a true hasNext; it wraps the current node as PossibleValueType and
				// then advances.
				PossibleValueType nx = new PossibleValueType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {}
		}

		public MemberElement_PossibleValue(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

		public PossibleValueType at(int index)
		{
			return new PossibleValueType(owner.getElementAt(info, index));
		}

		public PossibleValueType first()
		{
			return new PossibleValueType(owner.getElementFirst(info));
		}

		public PossibleValueType last()
		{
			return new PossibleValueType(owner.getElementLast(info));
		}

		public PossibleValueType append()
		{
			// Appends a new child through the owner and returns it as a PossibleValueType ready to
			// populate.
			return new PossibleValueType(owner.createElement(info));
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
			return new MemberElement_PossibleValue_Iterator(this);
		}

		public Element getInfo() { return new Element(info); }
	}

	/**
	 * Same collection accessor, bound to binder member 58; children are wrapped as the schema
	 * string type rather than returned as plain Strings.
	 */
	public static class MemberElement_Description
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Description_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Description member;

			public MemberElement_Description_Iterator(MemberElement_Description member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				while (nextNode != null)
				{
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					else
						nextNode = nextNode.getNextSibling();
				}

				return false;
			}

			public Object next()
			{
				// Wraps the matched child as stringType, so its text is reached through that
				// wrapper, not directly.
				stringType nx = new stringType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {}
		}

		public MemberElement_Description(TypeBase owner, MemberInfo info) { this.owner = owner; this.info = info; }

		public stringType at(int index)
		{
			return new stringType(owner.getElementAt(info, index));
		}

		public stringType first()
		{
			return new stringType(owner.getElementFirst(info));
		}

		public stringType last()
		{
			return new stringType(owner.getElementLast(info));
		}

		public stringType append()
		{
			// Appends a new child through the owner; its content is set afterwards through the
			// returned stringType.
			return new stringType(owner.createElement(info));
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
			// As with the other collections, each call returns an independent iterator that starts
			// from the first matching child.
			return new MemberElement_Description_Iterator(this);
		}

		public Element getInfo() { return new Element(info); }
	}

}
