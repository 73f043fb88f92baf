/*
 * Wraps one Family element node and exposes three attributes, Name, mapped and imageName, plus a
 * repeated SubFamily child list whose items are wrapped as SubFamilyType. instantiateMembers, run
 * from the constructor, pairs each accessor with this node and with binder member entries 2 to 5.
 * The accessors hold only the owner and the member info, so each get or set goes straight to the
 * DOM node. FamilyType reaches this class through its Family list, and this class leads down to
 * SubFamilyType.
 */
package com.telvetro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

public class FamilyType2 extends TypeBase {
	public static ComplexType getStaticInfo() {
		return new ComplexType(families_TypeInfo.binder.getTypes()[2]);
	}
	
	//Required constructor for instantiating new instances during parsing
	public FamilyType2(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
		// The binder entries are fixed: 2 is Name, 3 is mapped, 4 is imageName and 5 is SubFamily.
		// A shifted index would bind an accessor to the wrong member.
		Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[2]);
		mapped = new MemberAttribute_mapped(this, families_TypeInfo.binder.getMembers()[3]);
		imageName = new MemberAttribute_imageName(this, families_TypeInfo.binder.getMembers()[4]);
		SubFamily = new MemberElement_SubFamily(this, families_TypeInfo.binder.getMembers()[5]);
	}

	public MemberAttribute_Name Name;
	public MemberAttribute_mapped mapped;
	public MemberAttribute_imageName imageName;
	public MemberElement_SubFamily SubFamily;
	//define members of the object
	public static class MemberAttribute_Name  {
		private TypeBase owner;
		private MemberInfo info;
		
		public MemberAttribute_Name (TypeBase owner, MemberInfo info ) {
			this.owner=owner;this.info=info;
		}
		/**
		 * Finds this member's attribute node on the owner, then converts it to a String using the
		 * member info.
		 */
		public String getValue() {	return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(String v) {
			// Only the member info says which attribute to write, because this class supplies no
			// name or namespace itself.
			XmlTreeOperations.setValue(owner.getNode(), this.info, v);
		}
		
		public boolean exists()	{
			// Tests that the attribute is present, separately from what getValue converts.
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
		 * Uses the same lookup as Name, but castToBool turns the attribute text into a boolean.
		 */
		public boolean getValue() {	return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(boolean v) {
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
	public static class MemberElement_SubFamily {
		protected TypeBase owner;
		protected MemberInfo info;
		
		public MemberElement_SubFamily(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Builds a fresh SubFamilyType over the index-th SubFamily child of the owner node.
		 */
		public SubFamilyType at(int index) { 
			return new SubFamilyType(owner.getElementAt(info, index));
		}
		public SubFamilyType first() {
			return new SubFamilyType(owner.getElementFirst(info));
		}
		public SubFamilyType last() {
			return new SubFamilyType(owner.getElementLast(info));
		}
		/**
		 * Adds a new SubFamily child under the owner node and returns it wrapped, so its
		 * attributes can be set next.
		 */
		public SubFamilyType append() {
			return new SubFamilyType(owner.createElement(info));
		}
		
		/**
		 * Uses count, so for example two SubFamily children give count 2 and true.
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
				return new MemberElement_SubFamily_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
		/**
		 * Starts at the first SubFamily child and follows getNextSibling, which also reaches
		 * siblings that do not match.
		 */
		public static class MemberElement_SubFamily_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_SubFamily member;

			public MemberElement_SubFamily_Iterator(MemberElement_SubFamily member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// Stops on the next SubFamily node and leaves it in nextNode, so next must only be
				// called after this returns true.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			public Object next() {
				SubFamilyType nx = new SubFamilyType(nextNode);
				
				// Moves one sibling on without filtering, and the next hasNext call skips the
				// rest.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
				// TODO: Implement this functionality
			}
		}
		
	}
	
	
}
