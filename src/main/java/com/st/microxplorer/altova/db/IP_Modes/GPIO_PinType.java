package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

/**
 * Wraps one DOM node with Name and PortName attributes and two repeated child lists,
 * SpecificParameter and PinSignal.
 */
public class GPIO_PinType
	extends TypeBase
{
	/************************************************************
	* An internal static method returning the static type information.
	* This method may be used internally, to navigate the static
	* type tree.
	************************************************************/
	public static ComplexType getStaticInfo()
	{
		// Index 11 picks this type's entry in the IP_Modes binder's type table. A new ComplexType
		// is built on every call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[11]);
	}


	/************************************************************
	* Creates a new instance of object GPIO_PinType,
	* and wraps the given XML node.
	*
	* @param init The DOM node to wrap.
	*
	************************************************************/
	public GPIO_PinType(Node init)
	{
		super(init);
		
		// Every constructor must reach this call, or the public member fields stay null.
		instantiateMembers();
	}
	
	private void instantiateMembers()
	{
		// Entries 77 to 80 of the IP_Modes member table map to the fields in this order: the two
		// attributes, then the two element collections.
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[77]);
		PortName = new MemberAttribute_PortName(this, IP_Modes_TypeInfo.binder.getMembers()[78]);
		SpecificParameter = new MemberElement_SpecificParameter(this, IP_Modes_TypeInfo.binder.getMembers()[79]);
		PinSignal = new MemberElement_PinSignal(this, IP_Modes_TypeInfo.binder.getMembers()[80]);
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
		

	public static class MemberAttribute_PortName
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_PortName(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_PortName PortName;
		

	/**
	 * This class is separate from GPIO_PortType.MemberElement_SpecificParameter even though both
	 * yield SpecificParameterType. Each instance is tied only to the binding it is given.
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
	
				// Starts at the first SpecificParameter element; hasNext moves forward from here.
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
				// Wraps the current node unchecked, so hasNext must be called first. Calling next
				// past the end fails, at the latest with a NullPointerException on getNextSibling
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

	/**
	 * Collection accessor for PinSignal children. It follows the same rules as SpecificParameter
	 * above, each call wrapping a fresh PinSignalType.
	 */
	public static class MemberElement_PinSignal 
	{
		protected TypeBase owner;	
		protected MemberInfo info;
	
		public static class MemberElement_PinSignal_Iterator
			implements java.util.Iterator
		{
			private MemberElement_PinSignal member;
	
			private Node nextNode;
	
			public MemberElement_PinSignal_Iterator(MemberElement_PinSignal member)
			{
				this.member = member;
	
				nextNode = member.owner.getElementFirst(member.info);
			}
	
			public boolean hasNext()
			{
				while (nextNode != null)
				{
					// Only PinSignal elements stop the walk; other siblings are passed over.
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
				// Requires a prior hasNext that returned true, for the same reason as in the
				// SpecificParameter iterator.
				PinSignalType nx = new PinSignalType(nextNode);
	
				nextNode = nextNode.getNextSibling();
				return nx;
			}
	
			public void remove()
			{
			}
		}
	
		public MemberElement_PinSignal(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}
	
		/**
		* A collection member, accessed by index.
		*/
		public PinSignalType at( int index )
		{
			return new PinSignalType(owner.getElementAt(info, index));
		}
		
		/**
		* The first item.
		*/
		public PinSignalType first()
		{
			return new PinSignalType(owner.getElementFirst(info));
		}
	
		/**
		* The last item.
		*/
		public PinSignalType last()
		{
			return new PinSignalType(owner.getElementLast(info));
		}
	
		/**
		* Append a new child item.
		*
		* @return The newly created and appended element.
		*/
		public PinSignalType append()
		{
			// The returned wrapper is for the newly created child.
			return new PinSignalType(owner.createElement(info));
		}

		/**
		* Returns true, if at least one element exists, and false otherwise.
		*/
		public boolean exists()
		{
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
			return new MemberElement_PinSignal_Iterator(this);
		}
	
		public Element getInfo()
		{
			return new Element(info);
		}
	};
	
	public MemberElement_PinSignal PinSignal;

}
