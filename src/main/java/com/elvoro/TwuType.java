/*
 * Gives typed access to one DOM element with two attributes, Value2 read as a double and mapped
 * read as a string. Each accessor keeps this wrapper as owner and a MemberInfo taken by fixed
 * index from mcu_TypeInfo.binder. Reads convert the node's text on every call, and writes go
 * straight back to the node, so no value is held here.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class TwuType extends TypeBase {
	public static class MemberAttribute_Value2 {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Value2(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		
		/**
		 * Locates the attribute with findAttribute and converts it with castToDouble on every
		 * call.
		 */
		public double getValue () {
			Node node = XmlTreeOperations.findAttribute(owner.getNode(), info);
			return XmlTreeOperations.castToDouble(node, info);
		}
		
		public void setValue (double value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		/**
		 * Checks presence via owner.getAttribute without converting, so callers can test for the
		 * attribute before reading it.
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
	public static class MemberAttribute_mapped {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_mapped(TypeBase owner,  MemberInfo info) {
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

	public MemberAttribute_Value2 Value2;
	public MemberAttribute_mapped mapped;

	public static ComplexType getStaticInfo() {
		return new ComplexType(mcu_TypeInfo.binder.getTypes()[14]);
	}	

	public TwuType(Node init) {
		super(init);
		instantiateMembers();
	}

	/**
	 * Member entries 54 and 55 supply the metadata for the two accessors; getStaticInfo uses type
	 * entry 14.
	 */
	private void instantiateMembers() {
		Value2 = new MemberAttribute_Value2(this, mcu_TypeInfo.binder.getMembers()[54]);
		mapped = new MemberAttribute_mapped(this, mcu_TypeInfo.binder.getMembers()[55]);
	}
}
