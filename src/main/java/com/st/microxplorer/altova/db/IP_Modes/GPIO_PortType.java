package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

/**
 * Wraps one DOM node with Name and ClockEnableMode attributes and a repeated SpecificParameter
 * child list.
 */
public class GPIO_PortType
	extends TypeBase
{
	/************************************************************
	* An internal static method returning the static type information.
	* This method may be used internally, to navigate the static
	* type tree.
	************************************************************/
	public static ComplexType getStaticInfo()
	{
		// Index 14 picks this type's entry in the IP_Modes binder's type table. A new ComplexType
		// is built on every call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[14]);
	}


	/************************************************************
	* Creates a new instance of object GPIO_PortType,
	* and wraps the given XML node.
	*
	* @param init The DOM node to wrap.
	*
	************************************************************/
	public GPIO_PortType(Node init)
	{
		super(init);
		
		// Every constructor must reach this call, or the public member fields stay null.
		instantiateMembers();
	}
	
	private void instantiateMembers()
	{
		// Entries 87 to 89 of the IP_Modes member table map to the fields in this order. Shifting
		// an index binds a field to a different member.
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[87]);
		ClockEnableMode = new MemberAttribute_ClockEnableMode(this, IP_Modes_TypeInfo.binder.getMembers()[88]);
		SpecificParameter = new MemberElement_SpecificParameter(this, IP_Modes_TypeInfo.binder.getMembers()[89]);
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
	
		/**
		* Returns the value of this attribute as string.
		*/
		public String getValue()
		{
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info),info);
		}
	
		/**
		* Set the value of this attribute, from a string.
		*
		* @param value The value that will be assigned to the attribute.
		*/
		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		/**
		* Returns true, if a value for this attribute exists in the xml tree.
		*/
		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}
		
		/**
		* Removes the value for this attribute.
		*/
		public void remove()
		{
			owner.removeAttribute(info);
		}
		
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	
	};

	public MemberAttribute_Name Name;
		

	/**
	 * ClockEnableMode is handled as a plain string. This accessor does no check on its value
	 * beyond what the binding's conversion does.
	 */
	public static class MemberAttribute_ClockEnableMode
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_ClockEnableMode(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}
	
		/**
		* Returns the value of this attribute as string.
		*/
		public String getValue()
		{
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info),info);
		}
	
		/**
		* Set the value of this attribute, from a string.
		*
		* @param value The value that will be assigned to the attribute.
		*/
		public void setValue(String value)
		{
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		/**
		* Returns true, if a value for this attribute exists in the xml tree.
		*/
		public boolean exists()
		{
			return owner.getAttribute(info) != null;
		}
		
		/**
		* Removes the value for this attribute.
		*/
		public void remove()
		{
			owner.removeAttribute(info);
		}
		
		public Attribute getInfo()
		{
			return new Attribute(info);
		}
	
	};

	public MemberAttribute_ClockEnableMode ClockEnableMode;
		

	/**
	 * Separate from the same-named class in GPIO_PinType; it is bound to member 89, not 79.
	 */
	public static class MemberElement_SpecificParameter 
	{
		protected TypeBase owner;	
		protected MemberInfo info;
	
		public static class MemberElement_SpecificParameter_Iterator
			implements java.util.Iterator
		{
			private MemberElement_SpecificParameter member;
	
			private Node nextNode;
	
			public MemberElement_SpecificParameter_Iterator(MemberElement_SpecificParameter member)
			{
				this.member = member;
	
				nextNode = member.owner.getElementFirst(member.info);
			}
	
			public boolean hasNext()
			{
				while (nextNode != null)
				{
					// Skips siblings that do not match this binding and stops on the next match.
					// Repeated calls without next do not move.
					if ( TypeBase.memberEqualsNode(member.info, nextNode) )
					{
						return true;
					}
	
					nextNode = nextNode.getNextSibling();
				}
	
				return false;
			}
	
			public Object next()
			{
				// Wraps the current node unchecked, so hasNext must come first. Calling next past
				// the end fails, at the latest with a NullPointerException on getNextSibling
				// below.
				SpecificParameterType nx = new SpecificParameterType(nextNode);
	
				nextNode = nextNode.getNextSibling();
				return nx;
			}
	
			public void remove()
			{
			}
		}
	
		public MemberElement_SpecificParameter(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}
	
		/**
		* A collection member, accessed by index.
		*/
		public SpecificParameterType at( int index )
		{
			return new SpecificParameterType(owner.getElementAt(info, index));
		}
		
		/**
		* The first item.
		*/
		public SpecificParameterType first()
		{
			return new SpecificParameterType(owner.getElementFirst(info));
		}
	
		/**
		* The last item.
		*/
		public SpecificParameterType last()
		{
			return new SpecificParameterType(owner.getElementLast(info));
		}
	
		/**
		* Append a new child item.
		*
		* @return The newly created and appended element.
		*/
		public SpecificParameterType append()
		{
			return new SpecificParameterType(owner.createElement(info));
		}

		/**
		* Returns true, if at least one element exists, and false otherwise.
		*/
		public boolean exists()
		{
			// Counts every matching element just to test whether there is at least one.
			return count() > 0;
		}
	
		/**
		* The number of elements in this collection member.
		*/
		public int count()
		{
			return owner.countElement(info);
		}
	
		/**
		* Remove all elements in this collection member.
		*/
		public void remove()
		{
			owner.removeElement(info);
		}
	
		/**
		* Remove a single element in this collection member, by index.
		*/
		public void removeAt( int index )
		{
			owner.removeElementAt(info, index);
		}
	
		public java.util.Iterator iterator()
		{
			return new MemberElement_SpecificParameter_Iterator(this);
		}
	
		public Element getInfo()
		{
			return new Element(info);
		}
	};
	
	public MemberElement_SpecificParameter SpecificParameter;

}
