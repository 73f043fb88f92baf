/*
 * Wraps one SubFamily element node with Name, mapped and imagename attributes and a repeated Mcu
 * child list wrapped as McuType. instantiateMembers, called by the constructor, ties each accessor
 * to this node and to binder member entries 6 to 9. The accessors keep only the owner and the
 * member info, so they read and write the DOM on each call. The class sits between FamilyType2,
 * which lists SubFamily children, and McuType.
 */
package com.telvetro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

public class SubFamilyType extends TypeBase {
	public static ComplexType getStaticInfo() {
		return new ComplexType(families_TypeInfo.binder.getTypes()[3]);
	}
	
	//Required constructor for instantiating new instances during parsing
	public SubFamilyType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
		// The binder entries are fixed: 6 is Name, 7 is mapped, 8 is imagename and 9 is Mcu. A
		// wrong index binds an accessor to another member.
		Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[6]);
		mapped = new MemberAttribute_mapped(this, families_TypeInfo.binder.getMembers()[7]);
		imagename = new MemberAttribute_imagename(this, families_TypeInfo.binder.getMembers()[8]);
		Mcu = new MemberElement_Mcu(this, families_TypeInfo.binder.getMembers()[9]);
	}

	public MemberAttribute_Name Name;
	public MemberAttribute_mapped mapped;
	public MemberAttribute_imagename imagename;
	public MemberElement_Mcu Mcu;
	//define members of the object
	public static class MemberAttribute_Name  {
		private TypeBase owner;
		private MemberInfo info;
		
		public MemberAttribute_Name (TypeBase owner, MemberInfo info ) {
			this.owner=owner;this.info=info;
		}
		/**
		 * Finds the attribute node for this member on the owner, then converts it to a String with
		 * the member info.
		 */
		public String getValue() {	return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(String v) {
			// The member info gives the attribute's name, not this class.
			XmlTreeOperations.setValue(owner.getNode(), this.info, v);
		}
		
		public boolean exists()	{
			// Checks that the attribute is present, independent of getValue's converted result.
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
		 * Uses the same lookup, but converts the text with castToBool.
		 */
		public boolean getValue() {	return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(boolean v) {
			// Uses the boolean setValue overload, mirroring castToBool on read.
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
	public static class MemberAttribute_imagename  {
		private TypeBase owner;
		private MemberInfo info;
		
		public MemberAttribute_imagename (TypeBase owner, MemberInfo info ) {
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
	public static class MemberElement_Mcu {
		protected TypeBase owner;
		protected MemberInfo info;
		
		public MemberElement_Mcu(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Builds a fresh McuType over the index-th Mcu child of the owner on each call.
		 */
		public McuType at(int index) { 
			return new McuType(owner.getElementAt(info, index));
		}
		public McuType first() {
			return new McuType(owner.getElementFirst(info));
		}
		public McuType last() {
			return new McuType(owner.getElementLast(info));
		}
		/**
		 * Adds a new Mcu child under the owner node and returns it wrapped, so its attributes and
		 * RefName list can be filled in.
		 */
		public McuType append() {
			return new McuType(owner.createElement(info));
		}
		
		/**
		 * Derived from count: for example, three Mcu children give count 3 and true.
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
				return new MemberElement_Mcu_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
		/**
		 * Starts at the first Mcu child and follows getNextSibling, yielding only the nodes that
		 * match the Mcu member.
		 */
		public static class MemberElement_Mcu_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Mcu member;

			public MemberElement_Mcu_Iterator(MemberElement_Mcu member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// Skips siblings that do not match and leaves nextNode on the next Mcu node, so
				// next must come after a true hasNext.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			public Object next() {
				McuType nx = new McuType(nextNode);
				
				// Moves one sibling on without checking it, and the next hasNext does the
				// skipping.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
				// TODO: Implement this functionality
			}
		}
		
	}
	
	
}
