/*
 * Wraps one XML element node with typed access to ten attributes and to a repeated Argument child
 * element. The Argument entries are themselves ArgumentType wrappers, so arguments can nest to any
 * depth. The constructor passes the node to TypeBase, then builds one wrapper object per member.
 * Each wrapper pairs this owner with a MemberInfo taken by fixed index from the shared
 * IP_Configs_TypeInfo.binder table. Attribute wrappers read, write, test and remove their
 * attribute on the owner's node at the moment of each call. The element wrapper indexes, appends,
 * counts, removes and iterates the Argument children through the owner.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

/**
 * A document fragment type
 */
public class ArgumentType extends TypeBase {
	/**
	 * Returns the meta-information object that describes this type
	 */
	public static com.altova.xml.meta.ComplexType getStaticInfo() {
		// A new ComplexType is built around entry 1 of the binder's type table on every call, so
		// two calls never return the same object.
		return new com.altova.xml.meta.ComplexType(
				com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getTypes()[1]);
	}

	public ArgumentType(org.w3c.dom.Node init) {
		super(init);
		// The member wrappers are created only after super(init) has run. Every wrapper stores
		// this object rather than the node, and calls owner.getNode() on each access.
		instantiateMembers();
	}

	private void instantiateMembers() {

		// The binder member indices run from 8 to 18 in declaration order: Name takes 8, each
		// later attribute takes the next, and Argument takes 18. Changing an index pairs a wrapper
		// with another member's MemberInfo.
		Name = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_Name(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[8]);

		GenericType = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_GenericType(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[9]);

		Comment = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_Comment(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[10]);

		TypeName = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_TypeName(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[11]);

		ArraySize = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_ArraySize(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[12]);

		AddressOf = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_AddressOf(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[13]);

		OptimizationCondition = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_OptimizationCondition(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[14]);

		Context = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_Context(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[15]);

		Condition = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_Condition(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[16]);

		Optional = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberAttribute_Optional(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[17]);

		Argument = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType.MemberElement_Argument(
				this, com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[18]);
	}

	/* Wrapper class for attribute Name */
	public static class MemberAttribute_Name {
		/**
		 * owner supplies the node at call time, and info selects which attribute of that node is
		 * touched.
		 */
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() {
			// Looks the attribute up on the owner's current node through info, then converts what
			// the lookup returns with castToString, which also receives info.
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			// The String overload of XmlTreeOperations.setValue is used here. AddressOf passes a
			// boolean instead.
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			// Presence is tested through TypeBase.getAttribute rather than findAttribute, and is
			// true exactly when that lookup is non-null.
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			// Each call wraps info in a fresh Attribute meta object.
			return new Attribute(info);
		}
	}

	/**
	 * Assigned in instantiateMembers during construction, so it is non-null once the constructor
	 * returns.
	 */
	public MemberAttribute_Name Name;

	/* Wrapper class for attribute GenericType */
	public static class MemberAttribute_GenericType {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_GenericType(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Same lookup-and-cast path as Name; only the MemberInfo bound at construction differs
		 * (binder member 9).
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 9 in instantiateMembers.
	 */
	public MemberAttribute_GenericType GenericType;

	/* Wrapper class for attribute Comment */
	public static class MemberAttribute_Comment {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Comment(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Reads the attribute selected by binder member 10 as a String.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 10 in instantiateMembers.
	 */
	public MemberAttribute_Comment Comment;

	/* Wrapper class for attribute TypeName */
	public static class MemberAttribute_TypeName {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_TypeName(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Reads the attribute selected by binder member 11 as a String.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 11 in instantiateMembers.
	 */
	public MemberAttribute_TypeName TypeName;

	/* Wrapper class for attribute ArraySize */
	public static class MemberAttribute_ArraySize {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_ArraySize(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * The value comes back as a String, not a number, so any numeric use needs parsing by the
		 * caller.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 12 in instantiateMembers.
	 */
	public MemberAttribute_ArraySize ArraySize;

	/* Wrapper class for attribute AddressOf */
	public static class MemberAttribute_AddressOf {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_AddressOf(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Among this type's attribute wrappers, only this one reads its value with castToBool and
		 * returns a primitive boolean.
		 */
		public boolean getValue() {
			return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		/**
		 * Boolean overload of setValue; turning the boolean into attribute text is left to
		 * XmlTreeOperations.
		 */
		public void setValue(boolean value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 13 in instantiateMembers.
	 */
	public MemberAttribute_AddressOf AddressOf;

	/* Wrapper class for attribute OptimizationCondition */
	public static class MemberAttribute_OptimizationCondition {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_OptimizationCondition(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Reads the attribute selected by binder member 14 as a String.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 14 in instantiateMembers.
	 */
	public MemberAttribute_OptimizationCondition OptimizationCondition;

	/* Wrapper class for attribute Context */
	public static class MemberAttribute_Context {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Context(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Reads the attribute selected by binder member 15 as a String.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 15 in instantiateMembers.
	 */
	public MemberAttribute_Context Context;

	/* Wrapper class for attribute Condition */
	public static class MemberAttribute_Condition {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Condition(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Reads the attribute selected by binder member 16 as a String.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 16 in instantiateMembers.
	 */
	public MemberAttribute_Condition Condition;

	/* Wrapper class for attribute Optional */
	public static class MemberAttribute_Optional {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Optional(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Despite its name, Optional is read and written as a String, not a boolean, so callers
		 * interpret the text themselves.
		 */
		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}

		public boolean exists() {
			return owner.getAttribute(info) != null;
		}

		public void remove() {
			owner.removeAttribute(info);
		}

		public Attribute getInfo() {
			return new Attribute(info);
		}
	}

	/**
	 * Bound to binder member 17 in instantiateMembers.
	 */
	public MemberAttribute_Optional Optional;

	/* Wrapper class for element Argument */
	public static class MemberElement_Argument {

		/**
		 * The nested iterator reads these two fields directly to find the first Argument child and
		 * to match later siblings.
		 */
		protected TypeBase owner;
		protected MemberInfo info;

		public static class MemberElement_Argument_Iterator implements java.util.Iterator {
			private Node nextNode;
			private MemberElement_Argument member;

			public MemberElement_Argument_Iterator(MemberElement_Argument member) {
				this.member = member;
				// If getElementFirst yields null, there are no children, and hasNext returns false
				// at once.
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// Walks forward past siblings for which memberEqualsNode is false and stops on the
				// first match. Repeated calls without next leave nextNode where it is.
				while (nextNode != null) {
					if (TypeBase.memberEqualsNode(member.info, nextNode)) {
						return true;
					}
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}

			public Object next() {
				// next does not skip non-matching siblings itself, so it depends on a preceding
				// hasNext to leave nextNode on a match. The result is typed Object and must be
				// cast to ArgumentType.
				ArgumentType nx = new com.st.microxplorer.altova.db.IP_Configs.ArgumentType(nextNode);
				// Moves to the raw next sibling; the following hasNext filters it.
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
				// Removal during iteration is not supported.
			}
		}

		public MemberElement_Argument(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ArgumentType at(int index) {
			// Wraps the node that owner.getElementAt returns for this member at index. Each call
			// constructs a new ArgumentType, which builds its own member wrappers again.
			return new com.st.microxplorer.altova.db.IP_Configs.ArgumentType(owner.getElementAt(info, index));
		}

		public ArgumentType first() {
			// first and last differ only in which owner lookup supplies the node; each returns a
			// new wrapper.
			return new com.st.microxplorer.altova.db.IP_Configs.ArgumentType(owner.getElementFirst(info));
		}

		public ArgumentType last() {
			return new com.st.microxplorer.altova.db.IP_Configs.ArgumentType(owner.getElementLast(info));
		}

		public ArgumentType append() {
			// Creates a new Argument child through owner.createElement and wraps it. Calling
			// append on the returned object's Argument member nests a further level.
			return new com.st.microxplorer.altova.db.IP_Configs.ArgumentType(owner.createElement(info));
		}

		public boolean exists() {
			// Derived from count(): with three Argument children, count is 3 and exists is true;
			// with none, count is 0 and exists is false.
			return count() > 0;
		}

		public int count() {
			return owner.countElement(info);
		}

		public void remove() {
			// Delegates to removeElement for the member as a whole, whereas removeAt targets a
			// single index.
			owner.removeElement(info);
		}

		public void removeAt(int index) {
			owner.removeElementAt(info, index);
		}

		public java.util.Iterator iterator() {
			// Each call starts a fresh iterator at the first Argument child.
			return new MemberElement_Argument_Iterator(this);
		}

		public Element getInfo() {
			return new Element(info);
		}
	}

	/**
	 * Entry point to the nested Argument list, bound to binder member 18 during construction.
	 */
	public MemberElement_Argument Argument;

}
