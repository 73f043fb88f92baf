/*
 * Wraps one DOM element node as a typed view with one string attribute, Name, and a repeatable
 * child element, Mode, whose entries come back as ModeType views. Both member objects keep only
 * the owning wrapper and a schema member descriptor. Every read, write, count or removal therefore
 * goes straight to the owner's node, and no value is held in the wrapper.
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

public class ModeLogicOperatorType extends TypeBase {

	public static ComplexType getStaticInfo()
	{
		return new ComplexType(IP_Modes_TypeInfo.binder.getTypes()[9]);
	}

	/**
	 * instantiateMembers runs inside the constructor, so Name and Mode are never null on any
	 * constructed instance.
	 */
	public ModeLogicOperatorType(Node init) {
		super(init);
		instantiateMembers();
	}
	
	private void instantiateMembers() {
	
		// Each index picks a fixed slot of the binder's member table, and the wrapper is bound to
		// whatever member sits there, so each index must stay paired with its own wrapper.
		Name = new MemberAttribute_Name(this, IP_Modes_TypeInfo.binder.getMembers()[69]);
		Mode = new MemberElement_Mode(this, IP_Modes_TypeInfo.binder.getMembers()[70]);
	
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
			// findAttribute locates the attribute on the owner's node and castToString converts it
			// using the member descriptor; nothing is kept locally, so each call re-reads the
			// node.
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
	public MemberElement_Mode Mode;

		//Das Element MemberElement_Mode wird erstellt. 
		//Die SubKlasse MemberElement_Mode_Iterator ist der Iterator, der alle Objekte des Untergeordneten "Mode" Elements bereit stellt
		
		public static class MemberElement_Mode {
			protected TypeBase owner;
			protected MemberInfo info;
			
			public static class MemberElement_Mode_Iterator implements Iterator {
				private Node nextNode;
				private MemberElement_Mode member;
				public MemberElement_Mode_Iterator(MemberElement_Mode member) {
					this.member = member; nextNode = member.owner.getElementFirst(member.info);
				}
				public boolean hasNext() {
					// Skips siblings that are not this member: with children Mode, a text node,
					// Mode it stops on the first, and after next moves past it, it skips the text
					// node to reach the second.
					while (nextNode != null) {
						if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				public Object next() {
					// next wraps nextNode without checking it, so hasNext must be called before
					// each next; only hasNext moves past non-matching siblings.
					ModeType nx = new ModeType(nextNode); nextNode = nextNode.getNextSibling(); return nx;
				}
				public void remove()
				{}
			}
			
			public MemberElement_Mode(TypeBase owner, MemberInfo info) {
				this.owner = owner;
				this.info = info;
			}
	
			public ModeType at(int index) {
				return new ModeType(owner.getElementAt(info, index));
			}
	
			public ModeType first() {
				return new ModeType(owner.getElementFirst(info));
			}
	
			public ModeType last() {
				return new ModeType(owner.getElementLast(info));
			}
	
			public ModeType append() {
				return new ModeType(owner.createElement(info));
			}
		
			public boolean exists() {
				// Derived from count: 0 matching children gives false, 1 or more gives true.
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
				return new MemberElement_Mode_Iterator(this); 
			}
		
			public Element getInfo() {
				return new Element(info);
			}
		
		}
		
	
	}
