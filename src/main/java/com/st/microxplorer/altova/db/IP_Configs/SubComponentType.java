package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

/**
 * Wraps one DOM node and exposes its attributes and File children through member objects. Every
 * read and write goes straight to that node, and nothing is cached in this class.
 */
public class SubComponentType
	extends TypeBase
{
	/************************************************************
	* An internal static method returning the static type information.
	* This method may be used internally, to navigate the static
	* type tree.
	************************************************************/
	public static ComplexType getStaticInfo()
	{
		// Index 15 picks this type's entry in the IP_Configs binder's type table, so it must stay
		// aligned with that table. A new ComplexType is built on every call.
		return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[15]);
	}


	/************************************************************
	* Creates a new instance of object SubComponentType,
	* and wraps the given XML node.
	*
	* @param init The DOM node to wrap.
	*
	************************************************************/
	public SubComponentType(Node init)
	{
		super(init);
		
		// Every constructor must reach this call, or the public member fields stay null.
		instantiateMembers();
	}
	
	private void instantiateMembers()
	{
		// Entries 74 to 78 of the IP_Configs member table belong to this type, one per field in
		// the order below. Shifting an index binds a field to a different attribute or element.
		Csub = new MemberAttribute_Csub(this, IP_Configs_TypeInfo.binder.getMembers()[74]);
		Cvariant = new MemberAttribute_Cvariant(this, IP_Configs_TypeInfo.binder.getMembers()[75]);
		Cversion = new MemberAttribute_Cversion(this, IP_Configs_TypeInfo.binder.getMembers()[76]);
		Description = new MemberAttribute_Description(this, IP_Configs_TypeInfo.binder.getMembers()[77]);
		File = new MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[78]);
	}
	
	/**
	 * Holds only the owner wrapper and its binding, so each call acts on the owner's current node
	 * rather than on a stored value.
	 */
	public static class MemberAttribute_Csub
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_Csub(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}
	
		/**
		* Returns the value of this attribute as string.
		*/
		public String getValue()
		{
			// Finds the attribute on the owner's node and converts it with the same binding that
			// located it.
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
			// Tests presence only; getValue is the call that converts the text.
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

	public MemberAttribute_Csub Csub;
		

	public static class MemberAttribute_Cvariant
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_Cvariant(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_Cvariant Cvariant;
		

	public static class MemberAttribute_Cversion
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_Cversion(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_Cversion Cversion;
		

	public static class MemberAttribute_Description
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_Description(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_Description Description;
		

	/**
	 * Collection accessor for the repeated File children. Each call wraps a fresh FileType around
	 * the node it finds, so two calls never return the same wrapper object.
	 */
	public static class MemberElement_File 
	{
		protected TypeBase owner;	
		protected MemberInfo info;
	
		public static class MemberElement_File_Iterator
			implements java.util.Iterator
		{
			private MemberElement_File member;
	
			private Node nextNode;
	
			public MemberElement_File_Iterator(MemberElement_File member)
			{
				this.member = member;
	
				// Starts at the first File element; hasNext moves forward from here.
				nextNode = member.owner.getElementFirst(member.info);
			}
	
			public boolean hasNext()
			{
				// Skips siblings that do not match the File binding, such as text between
				// elements, and stops on the next match. A second call without next returns true
				// again without moving.
				while (nextNode != null)
				{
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
				// Wraps the current node without checking it, so hasNext must come first. Calling
				// next past the end fails, at the latest with a NullPointerException on
				// getNextSibling below.
				FileType nx = new FileType(nextNode);
	
				// Moves only one sibling past the returned node; the following hasNext finds the
				// next match.
				nextNode = nextNode.getNextSibling();
				return nx;
			}
	
			public void remove()
			{
			}
		}
	
		public MemberElement_File(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}
	
		/**
		* A collection member, accessed by index.
		*/
		public FileType at( int index )
		{
			return new FileType(owner.getElementAt(info, index));
		}
		
		/**
		* The first item.
		*/
		public FileType first()
		{
			return new FileType(owner.getElementFirst(info));
		}
	
		/**
		* The last item.
		*/
		public FileType last()
		{
			return new FileType(owner.getElementLast(info));
		}
	
		/**
		* Append a new child item.
		*
		* @return The newly created and appended element.
		*/
		public FileType append()
		{
			// The returned wrapper is for the newly created child, not for an existing one.
			return new FileType(owner.createElement(info));
		}

		/**
		* Returns true, if at least one element exists, and false otherwise.
		*/
		public boolean exists()
		{
			// Counts every File element just to test whether there is at least one.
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
			return new MemberElement_File_Iterator(this);
		}
	
		public Element getInfo()
		{
			return new Element(info);
		}
	};
	
	public MemberElement_File File;

}
