/*
 * Gives a typed view over one XML element held as a DOM Node, with two string attributes and five
 * repeatable child-element kinds. Each public field is an accessor that pairs this wrapper with
 * one MemberInfo from the IP_Configs_TypeInfo binder, and that reads the current node through
 * getNode() at each call. Attribute accessors pass string values through XmlTreeOperations.
 * Element accessors delegate counting, positional lookup, creation and removal to TypeBase, and
 * wrap the resulting nodes in CallLibMethodType, ImplementCallBackType, ComponentType,
 * ConfigFileType or BspComponentType. Iteration walks the node's children as siblings, filtered by
 * memberEqualsNode, so only children belonging to the accessor's member are returned.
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

public class RefConfigType extends TypeBase {
	/**
	 * Seven accessors, all set in instantiateMembers; none are reassigned afterwards in the shown
	 * code.
	 */
	public RefConfigType.MemberAttribute_Name Name;
	public RefConfigType.MemberAttribute_Comment Comment;
	public RefConfigType.MemberElement_CallLibMethod CallLibMethod;
	public RefConfigType.MemberElement_ImplementCallBack ImplementCallBack;
	public RefConfigType.MemberElement_Component Component;
	public RefConfigType.MemberElement_ConfigFile ConfigFile;
	public RefConfigType.MemberElement_BspComponent BspComponent;

	public static ComplexType getStaticInfo() {
		// Builds a fresh ComplexType from entry 4 of the binder's type table on every call; the
		// index has to stay aligned with that table.
		return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[4]);
	}

	public RefConfigType(Node init) {
		super(init);
		// Runs after super(init) so the accessors, which hold this, can reach the node through
		// getNode().
		this.instantiateMembers();
	}

	private void instantiateMembers() {
		// Member entries 34 to 40 are bound to Name, Comment, CallLibMethod, ImplementCallBack,
		// Component, ConfigFile and BspComponent in that order; a shifted index attaches the wrong
		// metadata without any error here.
		this.Name = new RefConfigType.MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[34]);
		this.Comment = new RefConfigType.MemberAttribute_Comment(this, IP_Configs_TypeInfo.binder.getMembers()[35]);
		this.CallLibMethod = new RefConfigType.MemberElement_CallLibMethod(this,
				IP_Configs_TypeInfo.binder.getMembers()[36]);
		this.ImplementCallBack = new RefConfigType.MemberElement_ImplementCallBack(this,
				IP_Configs_TypeInfo.binder.getMembers()[37]);
		this.Component = new RefConfigType.MemberElement_Component(this, IP_Configs_TypeInfo.binder.getMembers()[38]);
		this.ConfigFile = new RefConfigType.MemberElement_ConfigFile(this, IP_Configs_TypeInfo.binder.getMembers()[39]);
		this.BspComponent = new RefConfigType.MemberElement_BspComponent(this,
				IP_Configs_TypeInfo.binder.getMembers()[40]);
	}

	/**
	 * Comment and Name both read through findAttribute plus castToString, and report presence
	 * separately through getAttribute.
	 */
	public static class MemberAttribute_Comment {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Comment(TypeBase owner, MemberInfo info) {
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

		/**
		 * Presence is decided by a non-null attribute lookup on the owner, independent of what
		 * getValue would convert.
		 */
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

	/**
	 * Accessors for repeatable children share one pattern: every result is a new wrapper around a
	 * node obtained from the owner, so two calls for the same index give two wrapper objects over
	 * one node.
	 */
	public static class MemberElement_BspComponent {
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_BspComponent(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public BspComponentType at(int index) {
			return new BspComponentType(this.owner.getElementAt(this.info, index));
		}

		public BspComponentType first() {
			return new BspComponentType(this.owner.getElementFirst(this.info));
		}

		public BspComponentType last() {
			return new BspComponentType(this.owner.getElementLast(this.info));
		}

		public BspComponentType append() {
			// createElement adds a child for this member to the owner's node, and the new wrapper
			// is returned so its attributes and children can be filled in.
			return new BspComponentType(this.owner.createElement(this.info));
		}

		public boolean exists() {
			// Uses count(), so an element counts as existing only when at least one matching child
			// is present.
			return this.count() > 0;
		}

		public int count() {
			return this.owner.countElement(this.info);
		}

		public void remove() {
			this.owner.removeElement(this.info);
		}

		public void removeAt(int index) {
			// removeAt uses the same member-relative index as at(), counting only children of this
			// member, whereas remove() takes the member's children away as a whole.
			this.owner.removeElementAt(this.info, index);
		}

		public Iterator iterator() {
			return new RefConfigType.MemberElement_BspComponent.MemberElement_BspComponent_Iterator(this);
		}

		public Element getInfo() {
			return new Element(this.info);
		}

		public static class MemberElement_BspComponent_Iterator implements Iterator {
			private Node nextNode;
			private RefConfigType.MemberElement_BspComponent member;

			/**
			 * The cursor starts at the owner's first child for this member and then moves by raw
			 * sibling links, so it sees the live tree, including any nodes added or removed during
			 * iteration.
			 */
			public MemberElement_BspComponent_Iterator(RefConfigType.MemberElement_BspComponent member) {
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// The loop advances past children of other members, for example a Component
				// sitting between two BspComponent children, and returns true on the first match
				// while leaving it in place for next().
				while (null != this.nextNode) {
					if (TypeBase.memberEqualsNode(this.member.info, this.nextNode)) {
						return true;
					}

					this.nextNode = this.nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() {
				// Wraps the current cursor node and moves to the next sibling unfiltered;
				// filtering happens in the following hasNext(), so next() should be called only
				// after hasNext() returned true.
				BspComponentType nx = new BspComponentType(this.nextNode);
				this.nextNode = this.nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
		}
	}

	/**
	 * Same pattern bound to member entry 36, wrapping children as CallLibMethodType.
	 */
	public static class MemberElement_CallLibMethod {
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_CallLibMethod(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public CallLibMethodType at(int index) {
			return new CallLibMethodType(this.owner.getElementAt(this.info, index));
		}

		public CallLibMethodType first() {
			return new CallLibMethodType(this.owner.getElementFirst(this.info));
		}

		public CallLibMethodType last() {
			return new CallLibMethodType(this.owner.getElementLast(this.info));
		}

		public CallLibMethodType append() {
			// The appended child is produced by the owner from member entry 36, so it satisfies
			// memberEqualsNode and shows up in later counts and iterations.
			return new CallLibMethodType(this.owner.createElement(this.info));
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
			return new RefConfigType.MemberElement_CallLibMethod.MemberElement_CallLibMethod_Iterator(this);
		}

		public Element getInfo() {
			return new Element(this.info);
		}

		public static class MemberElement_CallLibMethod_Iterator implements Iterator {
			private Node nextNode;
			private RefConfigType.MemberElement_CallLibMethod member;

			public MemberElement_CallLibMethod_Iterator(RefConfigType.MemberElement_CallLibMethod member) {
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// With children CallLibMethod, Component, CallLibMethod, the iterator yields two
				// items: after the first next() the cursor sits on Component, and this loop moves
				// it to the second CallLibMethod.
				while (null != this.nextNode) {
					if (TypeBase.memberEqualsNode(this.member.info, this.nextNode)) {
						return true;
					}

					this.nextNode = this.nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() {
				CallLibMethodType nx = new CallLibMethodType(this.nextNode);
				this.nextNode = this.nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
		}
	}

	/**
	 * Accessor for Component children (member entry 38), wrapping each as ComponentType.
	 */
	public static class MemberElement_Component {
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Component(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ComponentType at(int index) {
			// The index passed to getElementAt counts only Component children, so with children
			// Component, ConfigFile, Component, at(1) wraps the third child node.
			return new ComponentType(this.owner.getElementAt(this.info, index));
		}

		public ComponentType first() {
			return new ComponentType(this.owner.getElementFirst(this.info));
		}

		public ComponentType last() {
			return new ComponentType(this.owner.getElementLast(this.info));
		}

		public ComponentType append() {
			return new ComponentType(this.owner.createElement(this.info));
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
			return new RefConfigType.MemberElement_Component.MemberElement_Component_Iterator(this);
		}

		public Element getInfo() {
			return new Element(this.info);
		}

		public static class MemberElement_Component_Iterator implements Iterator {
			private Node nextNode;
			private RefConfigType.MemberElement_Component member;

			/**
			 * Starting from getElementFirst means children that come before the first match are
			 * never visited by the sibling walk.
			 */
			public MemberElement_Component_Iterator(RefConfigType.MemberElement_Component member) {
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
				ComponentType nx = new ComponentType(this.nextNode);
				this.nextNode = this.nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
		}
	}

	/**
	 * Accessor for ConfigFile children (member entry 39), returning ConfigFileType wrappers.
	 */
	public static class MemberElement_ConfigFile {
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_ConfigFile(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ConfigFileType at(int index) {
			return new ConfigFileType(this.owner.getElementAt(this.info, index));
		}

		public ConfigFileType first() {
			return new ConfigFileType(this.owner.getElementFirst(this.info));
		}

		public ConfigFileType last() {
			return new ConfigFileType(this.owner.getElementLast(this.info));
		}

		public ConfigFileType append() {
			return new ConfigFileType(this.owner.createElement(this.info));
		}

		public boolean exists() {
			// With no ConfigFile children count() is 0 and this returns false; first() and last()
			// then wrap whatever the owner's lookup returns for a missing child.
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
			return new RefConfigType.MemberElement_ConfigFile.MemberElement_ConfigFile_Iterator(this);
		}

		public Element getInfo() {
			return new Element(this.info);
		}

		public static class MemberElement_ConfigFile_Iterator implements Iterator {
			private Node nextNode;
			private RefConfigType.MemberElement_ConfigFile member;

			public MemberElement_ConfigFile_Iterator(RefConfigType.MemberElement_ConfigFile member) {
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			public boolean hasNext() {
				// Stops at the first sibling that matches this member; when the sibling chain runs
				// out, nextNode ends as null and every later hasNext() returns false.
				while (null != this.nextNode) {
					if (TypeBase.memberEqualsNode(this.member.info, this.nextNode)) {
						return true;
					}

					this.nextNode = this.nextNode.getNextSibling();
				}

				return false;
			}

			public Object next() {
				ConfigFileType nx = new ConfigFileType(this.nextNode);
				this.nextNode = this.nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
		}
	}

	/**
	 * Accessor for ImplementCallBack children (member entry 37), returning ImplementCallBackType
	 * wrappers.
	 */
	public static class MemberElement_ImplementCallBack {
		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_ImplementCallBack(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public ImplementCallBackType at(int index) {
			return new ImplementCallBackType(this.owner.getElementAt(this.info, index));
		}

		public ImplementCallBackType first() {
			return new ImplementCallBackType(this.owner.getElementFirst(this.info));
		}

		public ImplementCallBackType last() {
			// last() asks the owner for the final matching child, not the final child node, so
			// trailing siblings of other members are ignored.
			return new ImplementCallBackType(this.owner.getElementLast(this.info));
		}

		public ImplementCallBackType append() {
			return new ImplementCallBackType(this.owner.createElement(this.info));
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
			return new RefConfigType.MemberElement_ImplementCallBack.MemberElement_ImplementCallBack_Iterator(this);
		}

		public Element getInfo() {
			return new Element(this.info);
		}

		public static class MemberElement_ImplementCallBack_Iterator implements Iterator {
			private Node nextNode;
			private RefConfigType.MemberElement_ImplementCallBack member;

			/**
			 * The iterator keeps the accessor, not a snapshot, so it matches against the same
			 * member info used by count() and at().
			 */
			public MemberElement_ImplementCallBack_Iterator(RefConfigType.MemberElement_ImplementCallBack member) {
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
				// The cursor moves to the next raw sibling after wrapping; a following hasNext()
				// is needed to skip non-matching siblings before the next call.
				ImplementCallBackType nx = new ImplementCallBackType(this.nextNode);
				this.nextNode = this.nextNode.getNextSibling();
				return nx;
			}

			public void remove() {
			}
		}
	}
}
