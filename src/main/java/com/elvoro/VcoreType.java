/*
 * Gives typed access to one DOM element that has an enumerated string attribute, four boolean
 * attributes and three repeatable child elements wrapped as PeripheralType, OscillatorType and
 * FetchTypeType. Construction hands the node to TypeBase; then instantiateMembers creates one
 * accessor per field. Each accessor pairs this wrapper as owner with a MemberInfo picked by fixed
 * index from the shared mcu_TypeInfo.binder member table. Attribute accessors convert text on each
 * read and write straight back to the node. Element accessors pass counting, lookup, creation and
 * removal to TypeBase and wrap whatever node comes back.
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

public class VcoreType extends TypeBase {
	/**
	 * Accessor for CoreRange that offers both the raw string and a numeric view of it, as a
	 * position among the data type's enumeration facets.
	 */
	public static class MemberAttribute_CoreRange {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_CoreRange(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		
		/**
		 * Returns the attribute text as castToString yields it, without checking it against the
		 * enumeration.
		 */
		public String getValue () {
			Node node = XmlTreeOperations.findAttribute(owner.getNode(), info);
			return XmlTreeOperations.castToString(node, info);
		}
		
		public void setValue (String value) {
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

	
		/**
		 * Reads the same text as getValue and asks TypeBase.getEnumerationIndex for its position,
		 * passing the bounds 0 and 4. These bounds cover the same facet range that
		 * setEnumerationValue writes from.
		 */
		public int getEnumerationValue () {
			return TypeBase.getEnumerationIndex(
					info,
					XmlTreeOperations.castToString(
							XmlTreeOperations.findAttribute(
									owner.getNode(),
									info
									), info), 
					0, 4);
		}
	
		/**
		 * Accepts indexes 0 to 3 only. For example, 4 or -1 throws before the node is touched,
		 * while 2 writes the stringValue of facets[2]. The offset 0 added to index matches the
		 * first bound used in getEnumerationValue, so both methods address the same facet range.
		 */
		public void setEnumerationValue (int index) throws IndexOutOfBoundsException {
			if (index < 0 || index >= 4)
				throw new IndexOutOfBoundsException();
			XmlTreeOperations.setValue(owner.getNode(), info, 
					info.getDataType().facets[0 + index].stringValue);
		}

	}
	/**
	 * Boolean attribute accessor: reads go through castToBool and writes use the boolean overload
	 * of setValue.
	 */
	public static class MemberAttribute_NoRangeMapped {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_NoRangeMapped(TypeBase owner,  MemberInfo info) {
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

		/**
		 * Tests presence with owner.getAttribute, without converting, so callers can check that
		 * the attribute is there before reading it.
		 */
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
	 * Same boolean accessor as NoRangeMapped, bound to a different MemberInfo.
	 */
	public static class MemberAttribute_Range1Mapped {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Range1Mapped(TypeBase owner,  MemberInfo info) {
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
	 * Same boolean accessor again, bound to its own MemberInfo.
	 */
	public static class MemberAttribute_Range2Mapped {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Range2Mapped(TypeBase owner,  MemberInfo info) {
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
	 * Same boolean accessor again, bound to its own MemberInfo.
	 */
	public static class MemberAttribute_Range3Mapped {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Range3Mapped(TypeBase owner,  MemberInfo info) {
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
	 * List accessor for Peripheral children: at, first, last and append each return a new
	 * PeripheralType around the node TypeBase locates or creates, and removeAt drops the child at
	 * the given position.
	 */
	public static class MemberElement_Peripheral {
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Peripheral(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

	
								
		public PeripheralType at(int index) {
			return new PeripheralType(owner.getElementAt(info, index));
		}
				
		public PeripheralType first() {
			return new PeripheralType(owner.getElementFirst(info));
		}
						
		public PeripheralType last() {
			return new PeripheralType(owner.getElementLast(info));
		}
		
		public PeripheralType append() {
			return new PeripheralType(owner.createElement(info));
		}
				
		/**
		 * Derived from count, so exists is true exactly when count returns more than zero.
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
		 * Starts at the first Peripheral child and walks siblings, so items come back in document
		 * order.
		 */
		public static class MemberElement_Peripheral_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Peripheral member;
			public MemberElement_Peripheral_Iterator(MemberElement_Peripheral member) {
				this.member = member;
				nextNode = member.owner.getElementFirst(member.info);
			}
			
			/**
			 * Steps past siblings that do not match this member's MemberInfo, such as other
			 * elements between Peripheral children, and stops on the first match.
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
			 * Relies on a preceding true hasNext to have placed nextNode on a matching child. It
			 * then steps one sibling on, so the next hasNext continues the search from there.
			 */
			public Object next() {
				PeripheralType nx = new PeripheralType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
			
		}

		public Iterator iterator() {
			return new MemberElement_Peripheral_Iterator(this);
		}
		
				
		public Element getInfo() {
			return new Element(info);
		}
	}
	/**
	 * Same list accessor as Peripheral, applied to the Oscillator children and yielding
	 * OscillatorType wrappers.
	 */
	public static class MemberElement_Oscillator {
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_Oscillator(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

	
								
		public OscillatorType at(int index) {
			return new OscillatorType(owner.getElementAt(info, index));
		}
				
		public OscillatorType first() {
			return new OscillatorType(owner.getElementFirst(info));
		}
						
		public OscillatorType last() {
			return new OscillatorType(owner.getElementLast(info));
		}
		
		public OscillatorType append() {
			return new OscillatorType(owner.createElement(info));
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
		 * Same filtered sibling walk as the Peripheral iterator, wrapping each match as an
		 * OscillatorType.
		 */
		public static class MemberElement_Oscillator_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_Oscillator member;
			public MemberElement_Oscillator_Iterator(MemberElement_Oscillator member) {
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
			
			/**
			 * As with Peripheral, call this only after hasNext has returned true.
			 */
			public Object next() {
				OscillatorType nx = new OscillatorType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
			
		}

		public Iterator iterator() {
			return new MemberElement_Oscillator_Iterator(this);
		}
		
				
		public Element getInfo() {
			return new Element(info);
		}
	}
	/**
	 * Same list accessor again, applied to the FetchType children and yielding FetchTypeType
	 * wrappers.
	 */
	public static class MemberElement_FetchType {
		protected TypeBase owner;
		protected MemberInfo info;
		public MemberElement_FetchType(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

	
								
		public FetchTypeType at(int index) {
			return new FetchTypeType(owner.getElementAt(info, index));
		}
				
		public FetchTypeType first() {
			return new FetchTypeType(owner.getElementFirst(info));
		}
						
		public FetchTypeType last() {
			return new FetchTypeType(owner.getElementLast(info));
		}
		
		public FetchTypeType append() {
			return new FetchTypeType(owner.createElement(info));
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
		 * Same filtered sibling walk, wrapping each match as a FetchTypeType.
		 */
		public static class MemberElement_FetchType_Iterator implements Iterator {
			private Node nextNode;
			private MemberElement_FetchType member;
			public MemberElement_FetchType_Iterator(MemberElement_FetchType member) {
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
			
			/**
			 * Call this only after hasNext has returned true, since only hasNext moves the cursor
			 * onto a matching child.
			 */
			public Object next() {
				FetchTypeType nx = new FetchTypeType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
			
		}

		public Iterator iterator() {
			return new MemberElement_FetchType_Iterator(this);
		}
		
				
		public Element getInfo() {
			return new Element(info);
		}
	}

	/**
	 * Accessor fields, assigned once by instantiateMembers during construction.
	 */
	public MemberAttribute_CoreRange CoreRange;
	public MemberAttribute_NoRangeMapped NoRangeMapped;
	public MemberAttribute_Range1Mapped Range1Mapped;
	public MemberAttribute_Range2Mapped Range2Mapped;
	public MemberAttribute_Range3Mapped Range3Mapped;
	public MemberElement_Peripheral Peripheral;
	public MemberElement_Oscillator Oscillator;
	public MemberElement_FetchType FetchType;

	/**
	 * Type entry 5 of the binder table describes this type. The index must stay matched to this
	 * class.
	 */
	public static ComplexType getStaticInfo() {
		return new ComplexType(mcu_TypeInfo.binder.getTypes()[5]);
	}	

	/**
	 * instantiateMembers runs right after super(init), so every accessor field is set once
	 * construction finishes.
	 */
	public VcoreType(Node init) {
		super(init);
		instantiateMembers();
	}

	/**
	 * Member entries 14 to 21 are taken in order, one per field. This order ties each accessor to
	 * its attribute or element, so if an entry moves in the binder table, the index here must
	 * change with it.
	 */
	private void instantiateMembers() {
		CoreRange = new MemberAttribute_CoreRange(this, mcu_TypeInfo.binder.getMembers()[14]);
		NoRangeMapped = new MemberAttribute_NoRangeMapped(this, mcu_TypeInfo.binder.getMembers()[15]);
		Range1Mapped = new MemberAttribute_Range1Mapped(this, mcu_TypeInfo.binder.getMembers()[16]);
		Range2Mapped = new MemberAttribute_Range2Mapped(this, mcu_TypeInfo.binder.getMembers()[17]);
		Range3Mapped = new MemberAttribute_Range3Mapped(this, mcu_TypeInfo.binder.getMembers()[18]);
		Peripheral = new MemberElement_Peripheral(this, mcu_TypeInfo.binder.getMembers()[19]);
		Oscillator = new MemberElement_Oscillator(this, mcu_TypeInfo.binder.getMembers()[20]);
		FetchType = new MemberElement_FetchType(this, mcu_TypeInfo.binder.getMembers()[21]);
	}
}
