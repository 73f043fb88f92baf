/*
 * Wraps one DOM node as a typed view with one integer attribute and three repeatable child
 * elements. Each of these is exposed through a small member object that keeps only the owning
 * wrapper and a MemberInfo descriptor. Every read or write goes through the owner's node via
 * TypeBase and XmlTreeOperations, so the member objects hold no copied values and always see the
 * current tree. The descriptors are looked up by fixed positions in mcu_TypeInfo.binder, and those
 * positions must stay in step with that table.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import org.w3c.dom.Node;

public class FwuType extends TypeBase
{
	public MemberAttribute_Value2 Value2;
	public MemberElement_Fetchwu Fetchwu;
	public MemberElement_Twu Twu;
	public MemberElement_Iwu Iwu;

	public static com.altova.xml.meta.ComplexType getStaticInfo()
	{
		// Index 12 selects this type's entry in the shared binder table, and a new ComplexType
		// wrapper is built on each call.
		return new com.altova.xml.meta.ComplexType(mcu_TypeInfo.binder.getTypes()[12]);
	}

	public FwuType(Node init)
	{
		super(init);
		// Without this call all four public member fields stay null.
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// Positions 48 to 51 in the binder's member table must match this type's attribute and
		// elements in that order, or a member is bound to the wrong descriptor.
		Value2 = new MemberAttribute_Value2(this, mcu_TypeInfo.binder.getMembers()[48]);
		Fetchwu = new MemberElement_Fetchwu(this, mcu_TypeInfo.binder.getMembers()[49]);
		Twu = new MemberElement_Twu(this, mcu_TypeInfo.binder.getMembers()[50]);
		Iwu = new MemberElement_Iwu(this, mcu_TypeInfo.binder.getMembers()[51]);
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
			// Looks the attribute up on the owner's node at each call and converts it with
			// castToInt, so the result follows later edits to the tree.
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

	public static class MemberElement_Fetchwu
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Fetchwu_Iterator implements java.util.Iterator
		{
			private Node nextNode;

			private MemberElement_Fetchwu member;

			public MemberElement_Fetchwu_Iterator(MemberElement_Fetchwu member)
			{
				this.member = member;
				// The cursor starts at the first matching child and then walks raw siblings, so
				// hasNext must skip the non-matching nodes that lie between matches.
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				// Advances past siblings for which memberEqualsNode is false, leaving nextNode on
				// the next match or on null. Example with children Fetchwu, Twu, Fetchwu: the
				// first hasNext returns true and next moves to Twu. The second hasNext skips Twu
				// and stops on the second Fetchwu. After the following next, the third hasNext
				// reaches null and returns false.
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
				// next does no skipping of its own, so hasNext must be called before each next to
				// keep nextNode on a matching element.
				FetchwuType nx = new FetchwuType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public MemberElement_Fetchwu(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public FetchwuType at(int index)
		{
			return new FetchwuType(owner.getElementAt(info, index));
		}

		public FetchwuType first()
		{
			return new FetchwuType(owner.getElementFirst(info));
		}

		public FetchwuType last()
		{
			return new FetchwuType(owner.getElementLast(info));
		}

		public FetchwuType append()
		{
			// Creates a new child element for this member on the owner's node and wraps it.
			return new FetchwuType(owner.createElement(info));
		}

		public boolean exists()
		{
			// Derived from count, so it is true for one or more matching children.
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
			// Each call builds a fresh cursor positioned at the first matching child.
			return new MemberElement_Fetchwu_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo()
		{
			return new com.altova.xml.meta.Element(info);
		}
	}

	/**
	 * Uses the same access pattern as the Fetchwu member, but every node is wrapped as TwuType.
	 */
	public static class MemberElement_Twu
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Twu_Iterator implements java.util.Iterator
		{
			private Node nextNode;

			private MemberElement_Twu member;

			public MemberElement_Twu_Iterator(MemberElement_Twu member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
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
				TwuType nx = new TwuType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public MemberElement_Twu(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public TwuType at(int index)
		{
			return new TwuType(owner.getElementAt(info, index));
		}

		public TwuType first()
		{
			return new TwuType(owner.getElementFirst(info));
		}

		public TwuType last()
		{
			return new TwuType(owner.getElementLast(info));
		}

		public TwuType append()
		{
			return new TwuType(owner.createElement(info));
		}

		public boolean exists()
		{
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
			return new MemberElement_Twu_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo()
		{
			return new com.altova.xml.meta.Element(info);
		}
	}

	/**
	 * Iterates and wraps children as IwuType, with the same descriptor-driven lookups as the other
	 * element members.
	 */
	public static class MemberElement_Iwu
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Iwu_Iterator implements java.util.Iterator
		{
			private Node nextNode;

			private MemberElement_Iwu member;

			public MemberElement_Iwu_Iterator(MemberElement_Iwu member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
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
				IwuType nx = new IwuType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public MemberElement_Iwu(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public IwuType at(int index)
		{
			return new IwuType(owner.getElementAt(info, index));
		}

		public IwuType first()
		{
			return new IwuType(owner.getElementFirst(info));
		}

		public IwuType last()
		{
			return new IwuType(owner.getElementLast(info));
		}

		public IwuType append()
		{
			// Each append adds another child, and nothing here limits how many Iwu elements the
			// owner may hold.
			return new IwuType(owner.createElement(info));
		}

		public boolean exists()
		{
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
			return new MemberElement_Iwu_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo()
		{
			return new com.altova.xml.meta.Element(info);
		}
	}

}
