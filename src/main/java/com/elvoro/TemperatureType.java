/*
 * Gives typed access to one DOM element with two attributes, one converted as an int and one as a
 * boolean. Each attribute is reached through a small accessor that keeps this wrapper as owner and
 * a MemberInfo drawn by fixed index from mcu_TypeInfo.binder. Every read converts the attribute
 * text again, and every write goes straight to the node, so no value is held here.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class TemperatureType extends TypeBase {
	public static class MemberAttribute_Value2 {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Value2(TypeBase owner,  MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
		
		
		/**
		 * Locates the attribute on the owner's node and converts it with castToInt on every call.
		 */
		public int getValue () {
			Node node = XmlTreeOperations.findAttribute(owner.getNode(), info);
			return XmlTreeOperations.castToInt(node, info);
		}
		
		public void setValue (int value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		/**
		 * Checks presence with owner.getAttribute, with no conversion, so callers can test for the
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

	public MemberAttribute_Value2 Value2;
	public MemberAttribute_mapped mapped;

	public static ComplexType getStaticInfo() {
		return new ComplexType(mcu_TypeInfo.binder.getTypes()[18]);
	}	

	public TemperatureType(Node init) {
		super(init);
		instantiateMembers();
	}

	/**
	 * Member entries 62 and 63 supply the metadata for the two accessors; getStaticInfo uses type
	 * entry 18.
	 */
	private void instantiateMembers() {
		Value2 = new MemberAttribute_Value2(this, mcu_TypeInfo.binder.getMembers()[62]);
		mapped = new MemberAttribute_mapped(this, mcu_TypeInfo.binder.getMembers()[63]);
	}
}
