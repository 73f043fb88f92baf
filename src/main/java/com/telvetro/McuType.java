/*
 * Wraps one Mcu element node with Name, mapped and imageName attributes and a repeated RefName
 * child list whose items are RefNameType wrappers. The constructor's instantiateMembers binds each
 * accessor to this node and to binder member entries 10 to 13. Every read and write then goes
 * directly to the DOM node through XmlTreeOperations or TypeBase. SubFamilyType reaches this class
 * through its Mcu list.
 */
package com.telvetro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

public class McuType extends TypeBase {
	public static ComplexType getStaticInfo() {
		return new ComplexType(families_TypeInfo.binder.getTypes()[4]);
	}
	
	//Required constructor for instantiating new instances during parsing
	public McuType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
		// The binder entries are fixed: 10 is Name, 11 is mapped, 12 is imageName and 13 is
		// RefName. Reordering them would bind an accessor to the wrong member.
		Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[10]);
		mapped = new MemberAttribute_mapped(this, families_TypeInfo.binder.getMembers()[11]);
		imageName = new MemberAttribute_imageName(this, families_TypeInfo.binder.getMembers()[12]);
		RefName = new MemberElement_RefName(this, families_TypeInfo.binder.getMembers()[13]);
	}

	public MemberAttribute_Name Name;
	public MemberAttribute_mapped mapped;
	public MemberAttribute_imageName imageName;
	public MemberElement_RefName RefName;
	//define members of the object
	public static class MemberAttribute_Name  {
		private TypeBase owner;
		private MemberInfo info;
		
		public MemberAttribute_Name (TypeBase owner, MemberInfo info ) {
			this.owner=owner;this.info=info;
		}
		/**
		 * Finds the attribute node for this member on the owner, then converts it to a String
		 * using the member's type info.
		 */
		public String getValue() {	return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(String v) {
			// The attribute's name comes from the member info, not from this class.
			XmlTreeOperations.setValue(owner.getNode(), this.info, v);
		}
		
		public boolean exists()	{
			// Reports presence only, separately from the value that getValue converts.
			return (owner.getAttribute(this.info) != null);
		}
		
		public void remove() {
			owner.removeAttribute(this.info);
		}


		public Attribute getInfo() { 
			  return new Attribute(info);
		}

	} 
	public static class MemberAttribute_mapped  {
		private TypeBase owner;
		private MemberInfo info;
		
		public MemberAttribute_mapped (TypeBase owner, MemberInfo info ) {
			this.owner=owner;this.info=info;
		}
		/**
		 * Uses the same lookup, but castToBool turns the attribute text into a boolean.
		 */
		public boolean getValue() {	return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(boolean v) {
			// Uses the boolean overload of setValue, paired with castToBool on read.
			XmlTreeOperations.setValue(owner.getNode(), this.info, v);
		}
		
		public boolean exists()	{
			return (owner.getAttribute(this.info) != null);
		}
		
		public void remove() {
			owner.removeAttribute(this.info);
		}


		public Attribute getInfo() { 
			  return new Attribute(info);
		}

	} 
	public static class MemberAttribute_imageName  {
		private TypeBase owner;
		private MemberInfo info;
		
		public MemberAttribute_imageName (TypeBase owner, MemberInfo info ) {
			this.owner=owner;this.info=info;
		}
		/**
		 * Uses the same find-then-cast path as Name.
		 */
		public String getValue() {	return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(String v) {
			XmlTreeOperations.setValue(owner.getNode(), this.info, v);
		}
		
		public boolean exists()	{
			return (owner.getAttribute(this.info) != null);
		}
		
		public void remove() {
			owner.removeAttribute(this.info);
		}


		public Attribute getInfo() { 
			  return new Attribute(info);
		}

	} 
	public static class MemberElement_RefName {
		protected TypeBase owner;
		protected MemberInfo info;
		
		public MemberElement_RefName(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Wraps the index-th RefName child of the owner in a new RefNameType on each call.
		 */
		public RefNameType at(int index) { 
			return new RefNameType(owner.getElementAt(info, index));
		}
		public RefNameType first() {
			return new RefNameType(owner.getElementFirst(info));
		}
		public RefNameType last() {
			return new RefNameType(owner.getElementLast(info));
		}
		/**
		 * Creates a new RefName child under the owner node and returns it wrapped, ready for its
		 * Name and mapped to be set.
		 */
		public RefNameType append() {
			return new RefNameType(owner.createElement(info));
		}
		
		/**
		 * Derived from count: for example, one RefName child gives count 1 and true.
		 */
		public boolean exists() {
			return (count() > 0) ? true : false;
		}
		public int count() {
			return owner.countElement(info);
		}
		public void remove() {
			owner.removeElement(info);
		}
		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}
		
		public java.util.Iterator iterator() {
				return new MemberElement_RefName_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
		/**
		 * Walks the owner's children from the first RefName match along getNextSibling and yields
		 * only the nodes that match RefName.
		 */
		public static class MemberElement_RefName_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_RefName member;

			public MemberElement_RefName_Iterator(MemberElement_RefName member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// Skips siblings that do not match and parks nextNode on the next RefName node, so
				// next relies on a prior true hasNext.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			public Object next() {
				RefNameType nx = new RefNameType(nextNode);
				
				// Advances exactly one sibling, and the filtering happens in the following
				// hasNext.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
				// TODO: Implement this functionality
			}
		}
		
	}
	
	
}
