/*
 * Typed view over a node whose only member is a repeatable RefName child element, plus setXsiType
 * for marking the node's type explicitly. McuType2 reuses this constructor, so RefName is bound
 * before any subclass member.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

import org.w3c.dom.Node;

public class McuType extends TypeBase
{
	public MemberElement_RefName RefName;

	public static com.altova.xml.meta.ComplexType getStaticInfo()
	{
		return new com.altova.xml.meta.ComplexType(mcu_TypeInfo.binder.getTypes()[0]);
	}

	public McuType(Node init)
	{
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers()
	{
		// Member position 0 and type position 0 tie this wrapper to the first entries of the
		// binder tables.
		RefName = new MemberElement_RefName(this, mcu_TypeInfo.binder.getMembers()[0]);
	}

	public static class MemberElement_RefName
	{
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_RefName_Iterator implements java.util.Iterator
		{
			private Node nextNode;

			private MemberElement_RefName member;

			public MemberElement_RefName_Iterator(MemberElement_RefName member)
			{
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext()
			{
				// Skips siblings that are not RefName matches. Callers must call hasNext before
				// next, because next advances one raw sibling without checking.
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
				RefNameType nx = new RefNameType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove()
			{
			}
		}

		public MemberElement_RefName(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public RefNameType at(int index)
		{
			return new RefNameType(owner.getElementAt(info, index));
		}

		public RefNameType first()
		{
			return new RefNameType(owner.getElementFirst(info));
		}

		public RefNameType last()
		{
			return new RefNameType(owner.getElementLast(info));
		}

		public RefNameType append()
		{
			// Adds a new RefName child to the owner's node and returns it wrapped.
			return new RefNameType(owner.createElement(info));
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
			return new MemberElement_RefName_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo()
		{
			return new com.altova.xml.meta.Element(info);
		}
	}

	public void setXsiType()
	{
		// Writes an xsi:type attribute in the XML Schema instance namespace onto this node, with
		// the literal value McuType.
		XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "", "McuType");
	}
}
