/*
 * Wraps one RefName element node, the end of the chain that starts at FamilyType, and exposes only
 * Name and mapped attributes bound to binder entries 14 and 15. Unlike the other mapped accessors,
 * this one reads and writes mapped as a String.
 */
package com.telvetro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class RefNameType extends TypeBase {
	public static ComplexType getStaticInfo() {
		return new ComplexType(families_TypeInfo.binder.getTypes()[5]);
	}
	
	//Required constructor for instantiating new instances during parsing
	public RefNameType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
		// Entry 14 is Name and entry 15 is mapped. Both are attributes of this node and there is
		// no child list.
		Name = new MemberAttribute_Name(this, families_TypeInfo.binder.getMembers()[14]);
		mapped = new MemberAttribute_mapped(this, families_TypeInfo.binder.getMembers()[15]);
	}

	public MemberAttribute_Name Name;
	public MemberAttribute_mapped mapped;
	//define members of the object
	public static class MemberAttribute_Name  {
		private TypeBase owner;
		private MemberInfo info;
		
		public MemberAttribute_Name (TypeBase owner, MemberInfo info ) {
			this.owner=owner;this.info=info;
		}
		/**
		 * Finds this member's attribute node on the owner, then casts it to a String with the
		 * member info.
		 */
		public String getValue() {	return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		public void setValue(String v) {
			// The attribute's name is taken from the member info.
			XmlTreeOperations.setValue(owner.getNode(), this.info, v);
		}
		
		public boolean exists()	{
			// Tests that the attribute node is present, apart from its converted value.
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
		 * Reads mapped with castToString, so callers get its text rather than a boolean.
		 */
		public String getValue() {	return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), this.info), info);
		}

		/**
		 * Takes a String, so the caller chooses the exact text that is stored.
		 */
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
	
}
