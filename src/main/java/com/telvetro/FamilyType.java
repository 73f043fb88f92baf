/*
 * Wraps a DOM node and gives typed access to its repeated Family child elements, each wrapped as a
 * FamilyType2. The constructor calls instantiateMembers, which binds the Family accessor to this
 * node and to binder member entry 0. From then on every accessor call reads or changes the live
 * child nodes of this node. Iteration walks siblings and needs hasNext before each next.
 */
package com.telvetro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

public class FamilyType extends TypeBase {
	public static ComplexType getStaticInfo() {
		return new ComplexType(families_TypeInfo.binder.getTypes()[0]);
	}
	
	//Required constructor for instantiating new instances during parsing
	public FamilyType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
		// Every Family lookup below passes this member entry to the owner to pick the matching
		// children.
		Family = new MemberElement_Family(this, families_TypeInfo.binder.getMembers()[0]);
	}

	public MemberElement_Family Family;
	//define members of the object
	public static class MemberElement_Family {
		protected TypeBase owner;
		protected MemberInfo info;
		
		public MemberElement_Family(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		/**
		 * Builds a new wrapper on each call, so two calls give distinct objects over the same
		 * node.
		 */
		public FamilyType2 at(int index) { 
			return new FamilyType2(owner.getElementAt(info, index));
		}
		public FamilyType2 first() {
			return new FamilyType2(owner.getElementFirst(info));
		}
		public FamilyType2 last() {
			return new FamilyType2(owner.getElementLast(info));
		}
		public FamilyType2 append() {
			return new FamilyType2(owner.createElement(info));
		}
		
		/**
		 * Derived from count: for example, count 2 gives true and count 0 gives false.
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
				return new MemberElement_Family_Iterator(this);
		}
		public Element getInfo() {
			return new Element(info);
		}
		/**
		 * Walks forward from the first Family child by getNextSibling and yields only the nodes
		 * that match the Family member.
		 */
		public static class MemberElement_Family_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Family member;

			public MemberElement_Family_Iterator(MemberElement_Family member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// Skips siblings that do not match, such as text nodes, and leaves nextNode on the
				// next match, so next must follow a true hasNext.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			public Object next() {
				FamilyType2 nx = new FamilyType2(nextNode);
				
				// Steps one sibling forward without filtering, and the following hasNext does the
				// skipping.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
				// TODO: Implement this functionality
			}
		}
		
	}
	
	
	public void setXsiType() {
		// Sets xsi:type in the XML Schema instance namespace to FamilyType on this node.
		XmlTreeOperations.setAttribute(this.getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "", "FamilyType");
	}
}
