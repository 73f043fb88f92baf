/*
 * Gives typed access to one XML element held as a DOM Node, exposing three string attributes and
 * two repeatable child elements through accessor objects. Each accessor keeps the owning wrapper
 * and one MemberInfo from the IP_Configs_TypeInfo binder, and resolves the node through
 * owner.getNode() on every call. Attribute accessors read and write values through
 * XmlTreeOperations. Element accessors count, index, append, remove and iterate matching children,
 * wrapping each one in FileType or ArgumentType. The constructor has to build the accessors after
 * super(init), because each accessor acts on the node stored by TypeBase.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class RefConfigFileType extends TypeBase {
	/**
	 * These five accessors are assigned only in instantiateMembers, so they stay null until the
	 * constructor has run.
	 */
	public RefConfigFileType.MemberAttribute_Name Name;
	public RefConfigFileType.MemberAttribute_Description Description;
	public RefConfigFileType.MemberAttribute_Template Template;
	public RefConfigFileType.MemberElement_File File;
	public RefConfigFileType.MemberElement_Argument Argument;

	public static ComplexType getStaticInfo() {
		// A new ComplexType is built on each call from entry 7 of the binder's type table; nothing
		// is cached, and the index must match this type's position in that table.
		return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[7]);
	}

	public RefConfigFileType(Node init) {
		super(init);
		// Must follow super(init): the accessors receive this, and their calls reach the node
		// through getNode(), which the superclass constructor supplies.
		this.instantiateMembers();
	}

	private void instantiateMembers() {
		// Binder member entries 56 to 60 are tied to these fields by position, so a changed index
		// silently binds a field to another member's metadata.
		this.Name = new RefConfigFileType.MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[56]);
		this.Description = new RefConfigFileType.MemberAttribute_Description(this,
				IP_Configs_TypeInfo.binder.getMembers()[57]);
		this.Template = new RefConfigFileType.MemberAttribute_Template(this,
				IP_Configs_TypeInfo.binder.getMembers()[58]);
		this.File = new RefConfigFileType.MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[59]);
		this.Argument = new RefConfigFileType.MemberElement_Argument(this, IP_Configs_TypeInfo.binder.getMembers()[60]);
	}

	/**
	 * Description, Name and Template share one shape: presence is tested with getAttribute, and
	 * the value goes through XmlTreeOperations.
	 */
	public static class MemberAttribute_Description {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Description(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() {
			// The value is converted by castToString using the member info; getValue alone does
			// not report whether the attribute is present, which is what exists() tells.
			return XmlTreeOperations.castToString(
					XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
		}

		public boolean exists() {
			return null != this.owner.getAttribute(this.info);
		}

		public void remove() {
			this.owner.removeAttribute(this.info);
		}

		public Attribute getInfo() {
			return new Attribute(this.info);
		}
	}

	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() {
			return XmlTreeOperations.castToString(
					XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
		}

		public boolean exists() {
			return null != this.owner.getAttribute(this.info);
		}

		public void remove() {
			this.owner.removeAttribute(this.info);
		}

		public Attribute getInfo() {
			return new Attribute(this.info);
		}
	}

	public static class MemberAttribute_Template {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Template(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() {
			return XmlTreeOperations.castToString(
					XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
		}

		public void setValue(String value) {
			XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
		}

		public boolean exists() {
			return null != this.owner.getAttribute(this.info);
		}

		public void remove() {
			this.owner.removeAttribute(this.info);
		}

		public Attribute getInfo() {
			return new Attribute(this.info);
		}
	}

	/**
	 * Wraps the owner's matching child elements as ArgumentType; first, last and at(index) wrap
	 * whatever node the owner's lookup returns, and append creates a new child before wrapping it.
	 */
	public static class MemberElement_Argument {
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Argument(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ArgumentType at(int index) {
			return new ArgumentType(this.owner.getElementAt(this.info, index));
		}

		public ArgumentType first() {
			return new ArgumentType(this.owner.getElementFirst(this.info));
		}

		public ArgumentType last() {
			return new ArgumentType(this.owner.getElementLast(this.info));
		}

		public ArgumentType append() {
			return new ArgumentType(this.owner.createElement(this.info));
		}

		public boolean exists() {
			// Presence of a repeatable element is derived from the count, so zero matching
			// children gives false.
			return this.count() > 0;
		}

		public int count() {
			return this.owner.countElement(this.info);
		}

		public void remove() {
			this.owner.removeElement(this.info);
		}

		public void removeAt(int index) {
			this.owner.removeElementAt(this.info, index);
		}

		public Iterator iterator() {
			return new RefConfigFileType.MemberElement_Argument.MemberElement_Argument_Iterator(this);
		}

		public Element getInfo() {
			return new Element(this.info);
		}

		public static class MemberElement_Argument_Iterator implements Iterator {
			private Node nextNode;
			private RefConfigFileType.MemberElement_Argument member;

			public MemberElement_Argument_Iterator(RefConfigFileType.MemberElement_Argument member) {
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// Skips any sibling that memberEqualsNode rejects, and stops on the first match
				// without consuming it, so calling hasNext repeatedly stays on the same node.
				while (null != this.nextNode) {
					if (TypeBase.memberEqualsNode(this.member.info, this.nextNode)) {
						return true;
					}

					this.nextNode = this.nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() {
				// Relies on a prior hasNext() having placed nextNode on a matching node, then
				// steps to the immediate next sibling without filtering. For children Argument,
				// File, Argument: the first next() leaves nextNode on File, and the following
				// hasNext() skips it to reach the second Argument.
				ArgumentType nx = new ArgumentType(this.nextNode);
				this.nextNode = this.nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
		}
	}

	/**
	 * Same accessor pattern as the Argument member, but children are wrapped as FileType and
	 * matched against member entry 59.
	 */
	public static class MemberElement_File {
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_File(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public FileType at(int index) {
			return new FileType(this.owner.getElementAt(this.info, index));
		}

		public FileType first() {
			return new FileType(this.owner.getElementFirst(this.info));
		}

		public FileType last() {
			return new FileType(this.owner.getElementLast(this.info));
		}

		public FileType append() {
			return new FileType(this.owner.createElement(this.info));
		}

		public boolean exists() {
			return this.count() > 0;
		}

		public int count() {
			return this.owner.countElement(this.info);
		}

		public void remove() {
			this.owner.removeElement(this.info);
		}

		public void removeAt(int index) {
			this.owner.removeElementAt(this.info, index);
		}

		public Iterator iterator() {
			return new RefConfigFileType.MemberElement_File.MemberElement_File_Iterator(this);
		}

		public Element getInfo() {
			return new Element(this.info);
		}

		public static class MemberElement_File_Iterator implements Iterator {
			private Node nextNode;
			private RefConfigFileType.MemberElement_File member;

			public MemberElement_File_Iterator(RefConfigFileType.MemberElement_File member) {
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				while (null != this.nextNode) {
					if (TypeBase.memberEqualsNode(this.member.info, this.nextNode)) {
						return true;
					}

					this.nextNode = this.nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() {
				FileType nx = new FileType(this.nextNode);
				this.nextNode = this.nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
		}
	}
}
