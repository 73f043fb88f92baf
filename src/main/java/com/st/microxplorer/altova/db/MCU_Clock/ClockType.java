/*
 * Wraps a DOM node as a typed view with one boolean attribute and four repeated child elements.
 * Each child kind gets an accessor that indexes, counts, appends, removes and iterates matching
 * children. It hands each child back wrapped in TreeType, SignalsType, LabelType or BButtonType
 * over that child node, so the element classes are reached by navigating from here. Every accessor
 * keeps only the owner and a MemberInfo taken by index from MCU_Clock_TypeInfo.binder, and goes
 * back to the owner node on each call, so tree changes show through at once.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class ClockType extends TypeBase
{
	/**
	 * Returns a fresh ComplexType for entry 2 of the binder's type table, one slot after
	 * BButtonType's entry 1.
	 */
	public static ComplexType getStaticInfo()
	{
		return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[2]);
	}

	public static class MemberAttribute_savedConfig
	{
		private TypeBase owner;
		private MemberInfo info;
	
		public MemberAttribute_savedConfig(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}
	
		/**
		 * Finds the attribute on the owner's current node and converts it with castToBool; use
		 * exists() to tell an absent attribute apart.
		 */
		public boolean getValue() {
			return XmlTreeOperations.castToBool(
				XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}
	
		public void setValue(boolean value) {
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
	
		public boolean exists() { return owner.getAttribute(info) != null; }
		public void remove() { owner.removeAttribute(info); }
		public Attribute getInfo() { return new Attribute(info); }
	}
	public MemberAttribute_savedConfig savedConfig;

	/**
	 * Gives list-style access to every child matching info; owner and info are protected so the
	 * nested iterator can reach them.
	 */
	public static class MemberElement_Tree
	{
		/**
		 * Walks the owner's child list by DOM sibling links, starting from the first child that
		 * getElementFirst reports.
		 */
		public static class MemberElement_Tree_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Tree member;

			public MemberElement_Tree_Iterator(MemberElement_Tree member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}

			/**
			 * Skips any sibling that does not match info and stops on one that does, so repeated
			 * calls without next() stay put. Example: with children Tree, Label, Tree, the first
			 * call stops on the first Tree; after next() the cursor is on Label, and the following
			 * call skips to the second Tree.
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
			 * Wraps whatever nextNode holds and then steps one sibling on without checking for a
			 * match, so hasNext() must run before each next() to leave the cursor on a matching
			 * child.
			 */
			public Object next() {
				TreeType nx = new TreeType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }
		};

		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Tree(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		/**
		 * Wraps whatever node getElementAt returns for this index; no range check is made here.
		 */
		public TreeType at(int index) {
			return new TreeType(owner.getElementAt(info, index));
		}

		public TreeType first() {
			return new TreeType(owner.getElementFirst(info));
		}

		public TreeType last() {
			return new TreeType(owner.getElementLast(info));
		}

		/**
		 * Creates a new child for this member through the owner and returns it already wrapped,
		 * ready for its fields to be set.
		 */
		public TreeType append() {
			return new TreeType(owner.createElement(info));
		}

		/**
		 * Derived from a full count rather than a single lookup, so it costs as much as count().
		 */
		public boolean exists() { return count() > 0; }
		public int count() { return owner.countElement(info); }
		/**
		 * remove() clears the member via removeElement, while removeAt deletes only the child at
		 * one index.
		 */
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		public Iterator iterator() {
			return new MemberElement_Tree_Iterator(this);
		} 

		public Element getInfo() { return new Element(info); }
	}
	public MemberElement_Tree Tree;

	/**
	 * Same accessor pattern as Tree, but children are wrapped as SignalsType.
	 */
	public static class MemberElement_Signals
	{
		public static class MemberElement_Signals_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Signals member;

			public MemberElement_Signals_Iterator(MemberElement_Signals member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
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
			 * Like the Tree iterator, this wraps without a match check, so each call depends on a
			 * preceding hasNext().
			 */
			public Object next() {
				SignalsType nx = new SignalsType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }
		};

		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Signals(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public SignalsType at(int index) {
			return new SignalsType(owner.getElementAt(info, index));
		}

		public SignalsType first() {
			return new SignalsType(owner.getElementFirst(info));
		}

		public SignalsType last() {
			return new SignalsType(owner.getElementLast(info));
		}

		public SignalsType append() {
			return new SignalsType(owner.createElement(info));
		}

		public boolean exists() { return count() > 0; }
		public int count() { return owner.countElement(info); }
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		public Iterator iterator() {
			return new MemberElement_Signals_Iterator(this);
		} 

		public Element getInfo() { return new Element(info); }
	}
	public MemberElement_Signals Signals;

	/**
	 * Same accessor pattern, with children wrapped as LabelType.
	 */
	public static class MemberElement_Label
	{
		public static class MemberElement_Label_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_Label member;

			public MemberElement_Label_Iterator(MemberElement_Label member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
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
				LabelType nx = new LabelType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }
		};

		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_Label(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public LabelType at(int index) {
			return new LabelType(owner.getElementAt(info, index));
		}

		public LabelType first() {
			return new LabelType(owner.getElementFirst(info));
		}

		public LabelType last() {
			return new LabelType(owner.getElementLast(info));
		}

		public LabelType append() {
			return new LabelType(owner.createElement(info));
		}

		public boolean exists() { return count() > 0; }
		public int count() { return owner.countElement(info); }
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		public Iterator iterator() {
			return new MemberElement_Label_Iterator(this);
		} 

		public Element getInfo() { return new Element(info); }
	}
	public MemberElement_Label Label;

	/**
	 * Same accessor pattern; children come back as the BButtonType wrapper, whose attribute
	 * accessors then work on that child node.
	 */
	public static class MemberElement_BButton
	{
		public static class MemberElement_BButton_Iterator implements Iterator
		{
			private Node nextNode;
			private MemberElement_BButton member;

			public MemberElement_BButton_Iterator(MemberElement_BButton member)
			{
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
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
				BButtonType nx = new BButtonType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}

			public void remove() { }
		};

		protected TypeBase owner;
		protected MemberInfo info;

		public MemberElement_BButton(TypeBase owner, MemberInfo info)
		{
			this.owner = owner;
			this.info = info;
		}

		public BButtonType at(int index) {
			return new BButtonType(owner.getElementAt(info, index));
		}

		public BButtonType first() {
			return new BButtonType(owner.getElementFirst(info));
		}

		public BButtonType last() {
			return new BButtonType(owner.getElementLast(info));
		}

		public BButtonType append() {
			return new BButtonType(owner.createElement(info));
		}

		public boolean exists() { return count() > 0; }
		public int count() { return owner.countElement(info); }
		public void remove() { owner.removeElement(info); }
		public void removeAt(int index) { owner.removeElementAt(info, index); }

		public Iterator iterator() {
			return new MemberElement_BButton_Iterator(this);
		} 

		public Element getInfo() { return new Element(info); }
	}
	public MemberElement_BButton BButton;

	/**
	 * Binds members 14 through 18, carrying on right after BButtonType's 9 through 13; the order
	 * must match the binder's member table.
	 */
	private void instantiateMembers()
	{
		savedConfig = new MemberAttribute_savedConfig(this, MCU_Clock_TypeInfo.binder.getMembers()[14]);
		Tree = new MemberElement_Tree(this, MCU_Clock_TypeInfo.binder.getMembers()[15]);
		Signals = new MemberElement_Signals(this, MCU_Clock_TypeInfo.binder.getMembers()[16]);
		Label = new MemberElement_Label(this, MCU_Clock_TypeInfo.binder.getMembers()[17]);
		BButton = new MemberElement_BButton(this, MCU_Clock_TypeInfo.binder.getMembers()[18]);
	}

	/**
	 * Accessors are set up straight after super, so every public field is usable once the
	 * constructor returns.
	 */
	public ClockType(Node init)
	{
		super(init);
		instantiateMembers();
	}

}
