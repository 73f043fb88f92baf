/*
 * Presents one DOM element as a typed view with four string attributes and four repeatable
 * child-element collections, each reached through a small member object holding the owner and a
 * schema descriptor. Child entries are wrapped in new views on demand. The ModeLogicOperator views
 * in turn list Mode children as ModeType, so the two classes nest recursively down the document.
 * Semaphore children come back as untyped anyType views, the others as their own typed views. No
 * member object caches data; each call reads or changes the owner's node.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;
import com.st.microxplorer.altova.db.IP_Modes.xs.anyType;

import java.util.Iterator;

import org.w3c.dom.Node;

public class ModeType extends TypeBase {

	public static ComplexType getStaticInfo()
	{
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[16]);
	}

	/**
	 * instantiateMembers runs after super has taken the node, and no member field is ever null on
	 * a constructed instance.
	 */
	public ModeType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
	
		// Indices 92 to 99 are consecutive slots of the binder's member table, one per member in
		// the order assigned here; each wrapper must keep the slot that matches its own attribute
		// or element.
		UserName = new MemberAttribute_UserName(this, IP_Modes_TypeInfo.binder.getMembers()[92]);
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[93]);
		RemoveCondition = new MemberAttribute_RemoveCondition(this, IP_Modes_TypeInfo.binder.getMembers()[94]);
		ShrinkName = new MemberAttribute_ShrinkName(this, IP_Modes_TypeInfo.binder.getMembers()[95]);
		ModeLogicOperator = new MemberElement_ModeLogicOperator(this, IP_Modes_TypeInfo.binder.getMembers()[96]);
		SignalLogicalOp = new MemberElement_SignalLogicalOp(this, IP_Modes_TypeInfo.binder.getMembers()[97]);
		Semaphore = new MemberElement_Semaphore(this, IP_Modes_TypeInfo.binder.getMembers()[98]);
		Condition = new MemberElement_Condition(this, IP_Modes_TypeInfo.binder.getMembers()[99]);
	
	}
	
	
	public MemberAttribute_UserName UserName;

	/**
	 * Attribute accessor whose only state is the owner and descriptor; the same shape is repeated
	 * for each of the four attributes.
	 */
	public static class MemberAttribute_UserName {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_UserName(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public String getValue() {
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
		}

		public void setValue(String value) {
			// Writes through XmlTreeOperations into the owner's node, so a later getValue, which
			// re-reads the node, sees the written value.
			XmlTreeOperations.setValue(owner.getNode(), info, value);
		}
		
		public boolean exists() {
		
			// Tests that the attribute is there, not its content, so an attribute present with an
			// empty value still counts as existing.
			return owner.getAttribute(info) != null; 
		
		}

		public void remove() {
		
			owner.removeAttribute(info);
		
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberAttribute_Name Name;

	/**
	 * Same accessor shape as UserName, bound to the Name descriptor; getValue converts through
	 * castToString just as above.
	 */
	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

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
	public MemberAttribute_RemoveCondition RemoveCondition;

	/**
	 * Same accessor shape, bound to the RemoveCondition descriptor; its value is handled only as a
	 * string here.
	 */
	public static class MemberAttribute_RemoveCondition {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_RemoveCondition(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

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
	public MemberAttribute_ShrinkName ShrinkName;

	/**
	 * Same accessor shape, bound to the ShrinkName descriptor.
	 */
	public static class MemberAttribute_ShrinkName {
		private TypeBase owner;
		private MemberInfo info;

		public MemberAttribute_ShrinkName(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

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
	public MemberElement_ModeLogicOperator ModeLogicOperator;

		//Das Element MemberElement_ModeLogicOperator wird erstellt. 
		//Die SubKlasse MemberElement_ModeLogicOperator_Iterator ist der Iterator, der alle Objekte des Untergeordneten "ModeLogicOperator" Elements bereit stellt
		
		public static class MemberElement_ModeLogicOperator {
			/**
			 * owner and info are protected so the nested iterator can reach them through
			 * member.owner and member.info.
			 */
			protected TypeBase owner;
			protected MemberInfo info;
			
			/**
			 * Forward-only walk over the owner's children that match this member, built by
			 * iterator and yielding a new ModeLogicOperatorType for each.
			 */
			public static class MemberElement_ModeLogicOperator_Iterator implements Iterator {
				private Node nextNode;
				private MemberElement_ModeLogicOperator member;
				public MemberElement_ModeLogicOperator_Iterator(MemberElement_ModeLogicOperator member) {
					// Starts from the first element the owner reports for this member; hasNext
					// filters the siblings that follow.
					this.member = member; nextNode = member.owner.getElementFirst(member.info);
				}
				public boolean hasNext() {
					while (nextNode != null) {
						// A sibling that is not this member, such as whitespace text or a
						// different child element, is stepped over: for children
						// ModeLogicOperator, Condition, ModeLogicOperator the Condition is
						// skipped.
						if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				public Object next() {
					// Wraps nextNode and then advances one sibling; the advance may land on a
					// non-matching node, which the next hasNext skips, so hasNext must come before
					// each next.
					ModeLogicOperatorType nx = new ModeLogicOperatorType(nextNode); nextNode = nextNode.getNextSibling(); return nx;
				}
				public void remove()
				{}
			}
			
			public MemberElement_ModeLogicOperator(TypeBase owner, MemberInfo info) {
				this.owner = owner;
				this.info = info;
			}
	
			public ModeLogicOperatorType at(int index) {
				// Indexing is left to owner.getElementAt for this member, and the node it returns
				// is wrapped as is.
				return new ModeLogicOperatorType(owner.getElementAt(info, index));
			}
	
			public ModeLogicOperatorType first() {
				return new ModeLogicOperatorType(owner.getElementFirst(info));
			}
	
			public ModeLogicOperatorType last() {
				return new ModeLogicOperatorType(owner.getElementLast(info));
			}
	
			public ModeLogicOperatorType append() {
				// createElement adds a new child node through the owner; the returned view writes
				// straight into that node, so attributes set on it land in the document.
				return new ModeLogicOperatorType(owner.createElement(info));
			}
		
			public boolean exists() {
				// Derived from count, so exists is false only when the owner has 0 children of
				// this member.
				return this.count() > 0;
			}
	
			public int count() {
				return owner.countElement(info);
			}
		
			public void remove() {
		
				// Delegates removal of this member's children to the owner; removeAt below takes a
				// single index instead.
				owner.removeElement(info);
		
			} 
		
			public void removeAt(int index) {
			
				owner.removeElementAt(info, index);
			
			}
			
		
			public Iterator iterator() {	
				// Each call builds a fresh iterator positioned at the first matching child, so
				// separate loops over the same collection do not share position.
				return new MemberElement_ModeLogicOperator_Iterator(this); 
			}
		
			public Element getInfo() {
				return new Element(info);
			}
		
		}
		
	
	public MemberElement_SignalLogicalOp SignalLogicalOp;

		//Das Element MemberElement_SignalLogicalOp wird erstellt. 
		//Die SubKlasse MemberElement_SignalLogicalOp_Iterator ist der Iterator, der alle Objekte des Untergeordneten "SignalLogicalOp" Elements bereit stellt
		
		public static class MemberElement_SignalLogicalOp {
			protected TypeBase owner;
			protected MemberInfo info;
			
			public static class MemberElement_SignalLogicalOp_Iterator implements Iterator {
				private Node nextNode;
				private MemberElement_SignalLogicalOp member;
				public MemberElement_SignalLogicalOp_Iterator(MemberElement_SignalLogicalOp member) {
					this.member = member; nextNode = member.owner.getElementFirst(member.info);
				}
				public boolean hasNext() {
					while (nextNode != null) {
						if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				public Object next() {
					// Each entry is wrapped as SignalLogicalOpType; otherwise the walk matches the
					// ModeLogicOperator iterator.
					SignalLogicalOpType nx = new SignalLogicalOpType(nextNode); nextNode = nextNode.getNextSibling(); return nx;
				}
				public void remove()
				{}
			}
			
			public MemberElement_SignalLogicalOp(TypeBase owner, MemberInfo info) {
				this.owner = owner;
				this.info = info;
			}
	
			public SignalLogicalOpType at(int index) {
				return new SignalLogicalOpType(owner.getElementAt(info, index));
			}
	
			public SignalLogicalOpType first() {
				return new SignalLogicalOpType(owner.getElementFirst(info));
			}
	
			public SignalLogicalOpType last() {
				return new SignalLogicalOpType(owner.getElementLast(info));
			}
	
			public SignalLogicalOpType append() {
				return new SignalLogicalOpType(owner.createElement(info));
			}
		
			public boolean exists() {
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
			
		
			public Iterator iterator() {	
				return new MemberElement_SignalLogicalOp_Iterator(this); 
			}
		
			public Element getInfo() {
				return new Element(info);
			}
		
		}
		
	
	public MemberElement_Semaphore Semaphore;

		//Das Element MemberElement_Semaphore wird erstellt. 
		//Die SubKlasse MemberElement_Semaphore_Iterator ist der Iterator, der alle Objekte des Untergeordneten "Semaphore" Elements bereit stellt
		
		public static class MemberElement_Semaphore {
			protected TypeBase owner;
			protected MemberInfo info;
			
			public static class MemberElement_Semaphore_Iterator implements Iterator {
				private Node nextNode;
				private MemberElement_Semaphore member;
				public MemberElement_Semaphore_Iterator(MemberElement_Semaphore member) {
					this.member = member; nextNode = member.owner.getElementFirst(member.info);
				}
				public boolean hasNext() {
					while (nextNode != null) {
						if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				public Object next() {
					// Semaphore children are wrapped as anyType, which gives an untyped view of
					// the node instead of named members.
					anyType nx = new anyType(nextNode); nextNode = nextNode.getNextSibling(); return nx;
				}
				public void remove()
				{}
			}
			
			public MemberElement_Semaphore(TypeBase owner, MemberInfo info) {
				this.owner = owner;
				this.info = info;
			}
	
			/**
			 * at, first, last and append all return anyType, matching what the iterator yields.
			 */
			public anyType at(int index) {
				return new anyType(owner.getElementAt(info, index));
			}
	
			public anyType first() {
				return new anyType(owner.getElementFirst(info));
			}
	
			public anyType last() {
				return new anyType(owner.getElementLast(info));
			}
	
			public anyType append() {
				return new anyType(owner.createElement(info));
			}
		
			public boolean exists() {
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
			
		
			public Iterator iterator() {	
				return new MemberElement_Semaphore_Iterator(this); 
			}
		
			public Element getInfo() {
				return new Element(info);
			}
		
		}
		
	
	public MemberElement_Condition Condition;

		//Das Element MemberElement_Condition wird erstellt. 
		//Die SubKlasse MemberElement_Condition_Iterator ist der Iterator, der alle Objekte des Untergeordneten "Condition" Elements bereit stellt
		
		public static class MemberElement_Condition {
			protected TypeBase owner;
			protected MemberInfo info;
			
			public static class MemberElement_Condition_Iterator implements Iterator {
				private Node nextNode;
				private MemberElement_Condition member;
				public MemberElement_Condition_Iterator(MemberElement_Condition member) {
					this.member = member; nextNode = member.owner.getElementFirst(member.info);
				}
				public boolean hasNext() {
					while (nextNode != null) {
						if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				public Object next() {
					// Each Condition child is wrapped as a new ConditionType over the same node,
					// so changes through the view go into the document.
					ConditionType nx = new ConditionType(nextNode); nextNode = nextNode.getNextSibling(); return nx;
				}
				public void remove()
				{}
			}
			
			public MemberElement_Condition(TypeBase owner, MemberInfo info) {
				this.owner = owner;
				this.info = info;
			}
	
			public ConditionType at(int index) {
				return new ConditionType(owner.getElementAt(info, index));
			}
	
			public ConditionType first() {
				return new ConditionType(owner.getElementFirst(info));
			}
	
			public ConditionType last() {
				return new ConditionType(owner.getElementLast(info));
			}
	
			public ConditionType append() {
				return new ConditionType(owner.createElement(info));
			}
		
			public boolean exists() {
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
			
		
			public Iterator iterator() {	
				return new MemberElement_Condition_Iterator(this); 
			}
		
			/**
			 * Returns a new Element descriptor on each call, built from the same member info.
			 */
			public Element getInfo() {
				return new Element(info);
			}
		
		}
		
	
	}
