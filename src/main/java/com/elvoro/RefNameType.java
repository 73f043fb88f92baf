/*
 * Gives typed access to one DOM element: two attributes, read as a string and a boolean, and three
 * repeatable child elements whose items come back as ModeType, TemperatureType and VddType
 * wrappers. The constructor passes the node to TypeBase and then builds one accessor object per
 * member. Each accessor holds this wrapper as owner and a MemberInfo taken by fixed index from the
 * shared mcu_TypeInfo.binder tables. Every read and write goes straight to the underlying node
 * through XmlTreeOperations or TypeBase. Nothing is cached, so each read sees the node's current
 * content.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class RefNameType extends TypeBase {
	/**
	 * Accessor for the Name attribute: getValue locates the attribute on the owner's node with
	 * findAttribute and converts it with castToString on every call, and setValue writes the
	 * string straight back to the same node.
	 */
	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		
		public String getValue () {
			Node node = XmlTreeOperations.findAttribute(owner.getNode(), info);
			return XmlTreeOperations.castToString(node, info);
		}
		
		public void setValue (String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		/**
		 * Presence is checked through owner.getAttribute rather than findAttribute, so this only
		 * reports whether the attribute node is there, without converting its text.
		 */
		public boolean exists () {
			Node node = owner.getAttribute(info);
			return node != null;
		}
	
		public void remove () {
			owner.removeAttribute(info);
		}

		/**
		 * Builds a new Attribute metadata wrapper around the same MemberInfo on each call.
		 */
		public Attribute getInfo() {
			return new Attribute(info);
		}

	
	}
	/**
	 * Same shape as the Name accessor, but reads go through castToBool and writes use the boolean
	 * overload of setValue.
	 */
	public static class MemberAttribute_mapped {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_mapped(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		
		public boolean getValue () {
			Node node = XmlTreeOperations.findAttribute(owner.getNode(), info);
			return XmlTreeOperations.castToBool(node, info);
		}
		
		public void setValue (boolean value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists () {
			Node node = owner.getAttribute(info);
			return node != null;
		}
	
		public void remove () {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}

	
	}
	/**
	 * Handles the repeated Mode child elements: at, first, last and append each return a fresh
	 * ModeType around the node that TypeBase finds or creates for this member, and removeAt drops
	 * the child at the given position.
	 */
	public static class MemberElement_Mode {
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Mode(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

	
								
		public ModeType at(int index) {
			return new ModeType(owner.getElementAt(info, index));
		}
				
		public ModeType first() {
			return new ModeType(owner.getElementFirst(info));
		}
						
		public ModeType last() {
			return new ModeType(owner.getElementLast(info));
		}
		
		public ModeType append() {
			return new ModeType(owner.createElement(info));
		}
				
		/**
		 * Derived from count, so exists is true exactly when at least one Mode child is counted.
		 */
		public boolean exists () {
			return this.count() > 0;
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




		/**
		 * Walks the owner's children in document order, starting at the first Mode element and
		 * moving sibling by sibling, so it can pass over other elements and text nodes on the way.
		 */
		public static class MemberElement_Mode_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Mode member;
			public MemberElement_Mode_Iterator(MemberElement_Mode member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			/**
			 * Skips siblings that do not match this member's MemberInfo and leaves nextNode on the
			 * first one that does. Returns false once the siblings run out.
			 */
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			
			/**
			 * Does no searching of its own, so call it only after hasNext has returned true: that
			 * call is what places nextNode on a matching element. The cursor then steps one
			 * sibling past it, and the following hasNext resumes the search from there.
			 */
			public Object next() {
				ModeType nx = new ModeType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
			
		}

		public Iterator iterator() {
			return new MemberElement_Mode_Iterator(this);
		}
		
				
		public Element getInfo() {
			return new Element(info);
		}
	}
	/**
	 * Same list accessor as Mode, applied to the Temperature children and yielding TemperatureType
	 * wrappers.
	 */
	public static class MemberElement_Temperature {
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Temperature(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

	
								
		public TemperatureType at(int index) {
			return new TemperatureType(owner.getElementAt(info, index));
		}
				
		public TemperatureType first() {
			return new TemperatureType(owner.getElementFirst(info));
		}
						
		public TemperatureType last() {
			return new TemperatureType(owner.getElementLast(info));
		}
		
		public TemperatureType append() {
			return new TemperatureType(owner.createElement(info));
		}
				
		public boolean exists () {
			return this.count() > 0;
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




		/**
		 * Same filtered sibling walk as the Mode iterator, so next must likewise follow a true
		 * hasNext.
		 */
		public static class MemberElement_Temperature_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Temperature member;
			public MemberElement_Temperature_Iterator(MemberElement_Temperature member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			
			public Object next() {
				TemperatureType nx = new TemperatureType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
			
		}

		public Iterator iterator() {
			return new MemberElement_Temperature_Iterator(this);
		}
		
				
		public Element getInfo() {
			return new Element(info);
		}
	}
	/**
	 * Same list accessor again, applied to the Vdd children and yielding VddType wrappers.
	 */
	public static class MemberElement_Vdd {
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Vdd(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

	
								
		public VddType at(int index) {
			return new VddType(owner.getElementAt(info, index));
		}
				
		public VddType first() {
			return new VddType(owner.getElementFirst(info));
		}
						
		public VddType last() {
			return new VddType(owner.getElementLast(info));
		}
		
		public VddType append() {
			return new VddType(owner.createElement(info));
		}
				
		public boolean exists () {
			return this.count() > 0;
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




		/**
		 * Same filtered sibling walk, wrapping each match as a VddType.
		 */
		public static class MemberElement_Vdd_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Vdd member;
			public MemberElement_Vdd_Iterator(MemberElement_Vdd member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			public boolean hasNext() {
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode))
						return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			
			public Object next() {
				VddType nx = new VddType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
			
		}

		public Iterator iterator() {
			return new MemberElement_Vdd_Iterator(this);
		}
		
				
		public Element getInfo() {
			return new Element(info);
		}
	}

	/**
	 * Assigned by instantiateMembers right after the super constructor, so all five are set once a
	 * RefNameType has been constructed.
	 */
	public MemberAttribute_Name Name;
	public MemberAttribute_mapped mapped;
	public MemberElement_Mode Mode;
	public MemberElement_Temperature Temperature;
	public MemberElement_Vdd Vdd;

	/**
	 * Reads this type's description from position 3 of the binder's type table. That position must
	 * stay in step with the table.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(mcu_TypeInfo.binder.getTypes()[3]);
	}	

	/**
	 * instantiateMembers runs after super(init), so the accessors exist by the time the object is
	 * returned.
	 */
	public RefNameType(Node init) {
		super(init);
		instantiateMembers();
	}

	/**
	 * Binds each accessor, in order, to member entries 4 through 8 of the binder's member table.
	 * Changing an index would make that accessor read and write a different attribute or element.
	 */
	private void instantiateMembers() {
		Name = new MemberAttribute_Name(this, mcu_TypeInfo.binder.getMembers()[4]);
		mapped = new MemberAttribute_mapped(this, mcu_TypeInfo.binder.getMembers()[5]);
		Mode = new MemberElement_Mode(this, mcu_TypeInfo.binder.getMembers()[6]);
		Temperature = new MemberElement_Temperature(this, mcu_TypeInfo.binder.getMembers()[7]);
		Vdd = new MemberElement_Vdd(this, mcu_TypeInfo.binder.getMembers()[8]);
	}
}
