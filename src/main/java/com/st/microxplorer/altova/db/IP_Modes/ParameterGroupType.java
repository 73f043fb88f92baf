/*
 * Gives one DOM element a typed view with a single string attribute and two repeatable child
 * collections. Parameter children are wrapped as ParameterType and ParameterGroup children as
 * ParameterGroupType, so groups can nest to whatever depth the document holds. A tree is walked by
 * iterating ParameterGroup on each level. Each child gets a new view with its own member objects.
 * These views keep no copies of data and read the DOM on every call.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class ParameterGroupType extends TypeBase {

	public static ComplexType getStaticInfo()
	{
		// Builds a new ComplexType from a fixed slot of the binder's type table on each call.
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[20]);
	}

	public ParameterGroupType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
	
		// Indices 107 to 109 are fixed slots of the binder's member table; each must stay paired
		// with the wrapper for its own member.
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[107]);
		Parameter = new MemberElement_Parameter(this, IP_Modes_TypeInfo.binder.getMembers()[108]);
		ParameterGroup = new MemberElement_ParameterGroup(this, IP_Modes_TypeInfo.binder.getMembers()[109]);
	
	}
	
	
	public MemberAttribute_Name Name;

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
		
			// True when the attribute is present at all, even with an empty value; getValue is
			// what converts its content.
			return owner.getAttribute(info) != null; 
		
		}

		public void remove() {
		
			owner.removeAttribute(info);
		
		}
		
		public Attribute getInfo() {
			return new Attribute(info);
		}
	}
	public MemberElement_Parameter Parameter;

		//Das Element MemberElement_Parameter wird erstellt. 
		//Die SubKlasse MemberElement_Parameter_Iterator ist der Iterator, der alle Objekte des Untergeordneten "Parameter" Elements bereit stellt
		
		public static class MemberElement_Parameter {
			protected TypeBase owner;
			protected MemberInfo info;
			
			public static class MemberElement_Parameter_Iterator implements Iterator {
				private Node nextNode;
				private MemberElement_Parameter member;
				public MemberElement_Parameter_Iterator(MemberElement_Parameter member) {
					// Starts from the first element the owner reports for this member; siblings
					// are then filtered by hasNext.
					this.member = member; nextNode = member.owner.getElementFirst(member.info);
				}
				public boolean hasNext() {
					while (nextNode != null) {
						// Non-matching siblings are skipped: with children Parameter,
						// ParameterGroup, Parameter, this iterator yields the two Parameter nodes
						// and the ParameterGroup iterator yields the middle one.
						if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				public Object next() {
					// Wraps nextNode unchecked and moves one sibling on, so hasNext must be called
					// before each next.
					ParameterType nx = new ParameterType(nextNode); nextNode = nextNode.getNextSibling(); return nx;
				}
				public void remove()
				{}
			}
			
			public MemberElement_Parameter(TypeBase owner, MemberInfo info) {
				this.owner = owner;
				this.info = info;
			}
	
			public ParameterType at(int index) {
				return new ParameterType(owner.getElementAt(info, index));
			}
	
			public ParameterType first() {
				return new ParameterType(owner.getElementFirst(info));
			}
	
			public ParameterType last() {
				return new ParameterType(owner.getElementLast(info));
			}
	
			public ParameterType append() {
				// The new child is created through the owner and returned wrapped, ready for its
				// own attributes to be set.
				return new ParameterType(owner.createElement(info));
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
				return new MemberElement_Parameter_Iterator(this); 
			}
		
			public Element getInfo() {
				return new Element(info);
			}
		
		}
		
	
	public MemberElement_ParameterGroup ParameterGroup;

		//Das Element MemberElement_ParameterGroup wird erstellt. 
		//Die SubKlasse MemberElement_ParameterGroup_Iterator ist der Iterator, der alle Objekte des Untergeordneten "ParameterGroup" Elements bereit stellt
		
		public static class MemberElement_ParameterGroup {
			protected TypeBase owner;
			protected MemberInfo info;
			
			public static class MemberElement_ParameterGroup_Iterator implements Iterator {
				private Node nextNode;
				private MemberElement_ParameterGroup member;
				public MemberElement_ParameterGroup_Iterator(MemberElement_ParameterGroup member) {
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
					// Each step builds a new ParameterGroupType whose constructor sets up its own
					// member objects, so nested groups get their views one level at a time as they
					// are reached.
					ParameterGroupType nx = new ParameterGroupType(nextNode); nextNode = nextNode.getNextSibling(); return nx;
				}
				public void remove()
				{}
			}
			
			public MemberElement_ParameterGroup(TypeBase owner, MemberInfo info) {
				this.owner = owner;
				this.info = info;
			}
	
			public ParameterGroupType at(int index) {
				return new ParameterGroupType(owner.getElementAt(info, index));
			}
	
			public ParameterGroupType first() {
				return new ParameterGroupType(owner.getElementFirst(info));
			}
	
			public ParameterGroupType last() {
				return new ParameterGroupType(owner.getElementLast(info));
			}
	
			public ParameterGroupType append() {
				return new ParameterGroupType(owner.createElement(info));
			}
		
			public boolean exists() {
				// Derived from count: a group with 0 nested groups gives false.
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
				// A fresh iterator per call, so nested loops over different levels or the same
				// level keep separate positions.
				return new MemberElement_ParameterGroup_Iterator(this); 
			}
		
			public Element getInfo() {
				return new Element(info);
			}
		
		}
		
	
	}
