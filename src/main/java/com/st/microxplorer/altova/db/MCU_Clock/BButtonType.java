/*
 * Wraps a DOM node as a typed view over five attributes, each read and written through its own
 * nested accessor object. The constructor hands the node to TypeBase and then builds the
 * accessors. Each accessor holds this owner plus a MemberInfo taken by fixed index from
 * MCU_Clock_TypeInfo.binder. Every read, write, existence check or removal goes back to the
 * owner's node at call time, so accessors never cache a value.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class BButtonType extends TypeBase
{
	/**
	 * Builds a new ComplexType on every call from entry 1 of the binder's type table; the index
	 * has to keep matching that table's order or the wrong schema type is described.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[1]);
	}

	/**
	 * Handles the string attribute picked out by info; the other four accessors repeat this shape
	 * and differ only in the Java type they cast to.
	 */
	public static class MemberAttribute_text
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_text(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
	
		/**
		 * Looks the attribute up on the owner's current node and casts it with the same
		 * MemberInfo; call exists() first when a missing attribute must be told apart from a
		 * present one.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
	
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		/**
		 * Tests presence through owner.getAttribute rather than findAttribute, so presence is
		 * checked on the owner side while values are read straight from the node.
		 */
		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }
		public Attribute getInfo() { return new Attribute(info); }
	}
	public MemberAttribute_text text;

	public static class MemberAttribute_y
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_y(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
	
		/**
		 * Same lookup as the string accessors, but castToInt turns the attribute text into an int.
		 */
		public int getValue() {
			return XmlTreeOperations.castToInt(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
	
		public void setValue(int value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }
		public Attribute getInfo() { return new Attribute(info); }
	}
	public MemberAttribute_y y;

	public static class MemberAttribute_x
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_x(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
	
		public int getValue() {
			return XmlTreeOperations.castToInt(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
	
		public void setValue(int value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }
		public Attribute getInfo() { return new Attribute(info); }
	}
	public MemberAttribute_x x;

	public static class MemberAttribute_refParameter
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_refParameter(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
	
		public String getValue() {
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
	
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }
		public Attribute getInfo() { return new Attribute(info); }
	}
	public MemberAttribute_refParameter refParameter;

	public static class MemberAttribute_id
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_id(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
	
		public String getValue() {
			return XmlTreeOperations.castToString(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
	
		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }
		public Attribute getInfo() { return new Attribute(info); }
	}
	public MemberAttribute_id id;

	/**
	 * Binds the five accessors to binder members 9 through 13 in a run; these indices must line up
	 * with the binder's member table, and ClockType's accessors pick up at 14.
	 */
	private void instantiateMembers()
	{
		text = new MemberAttribute_text(this, MCU_Clock_TypeInfo.binder.getMembers()[9]);
		y = new MemberAttribute_y(this, MCU_Clock_TypeInfo.binder.getMembers()[10]);
		x = new MemberAttribute_x(this, MCU_Clock_TypeInfo.binder.getMembers()[11]);
		refParameter = new MemberAttribute_refParameter(this, MCU_Clock_TypeInfo.binder.getMembers()[12]);
		id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[13]);
	}

	/**
	 * Accessors are created right after super, so none of the public fields is null once
	 * construction returns; they read the node lazily through owner.
	 */
	public BButtonType(Node init)
	{
		super(init);
		instantiateMembers();
	}

}
