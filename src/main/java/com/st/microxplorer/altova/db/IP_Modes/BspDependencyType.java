package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Wraps one DOM node with four string attributes: Name, Comment, BspIpName and BspModeName. It has
 * no child element members.
 */
public class BspDependencyType
	extends TypeBase
{
	/************************************************************
	* An internal static method returning the static type information.
	* This method may be used internally, to navigate the static
	* type tree.
	************************************************************/
	public static ComplexType getStaticInfo()
	{
		// Index 22 picks this type's entry in the IP_Modes binder's type table. A new ComplexType
		// is built on every call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[22]);
	}


	/************************************************************
	* Creates a new instance of object BspDependencyType,
	* and wraps the given XML node.
	*
	* @param init The DOM node to wrap.
	*
	************************************************************/
	public BspDependencyType(Node init)
	{
		super(init);
		
		// Every constructor must reach this call, or the public member fields stay null.
		instantiateMembers();
	}
	
	private void instantiateMembers()
	{
		// Entries 113 to 116 of the IP_Modes member table belong to this type, one per field in
		// this order. Shifting an index binds a field to a different attribute.
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[113]);
		Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[114]);
		BspIpName = new MemberAttribute_BspIpName(this, IP_Modes_TypeInfo.binder.getMembers()[115]);
		BspModeName = new MemberAttribute_BspModeName(this, IP_Modes_TypeInfo.binder.getMembers()[116]);
	}
	
	/**
	 * These accessor classes are nested per type, so this MemberAttribute_Name is a distinct class
	 * from same-named ones in other types and cannot stand in for them.
	 */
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
			// Reads through the owner's node at call time, so a value set through another wrapper
			// of the same node shows up here.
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

	public MemberAttribute_Name Name;
		

	public static class MemberAttribute_Comment
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_Comment(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_Comment Comment;
		

	public static class MemberAttribute_BspIpName
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_BspIpName(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_BspIpName BspIpName;
		

	public static class MemberAttribute_BspModeName
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_BspModeName(TypeBase owner, MemberInfo info)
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

	public MemberAttribute_BspModeName BspModeName;
		

}
