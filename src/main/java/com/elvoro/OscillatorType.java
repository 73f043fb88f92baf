/*
 * Wraps one DOM node as an oscillator record and exposes four attributes and three repeated
 * child-element kinds through typed accessor objects. Each accessor keeps the owning TypeBase and
 * a MemberInfo taken from mcu_TypeInfo.binder. It forwards every read and write to
 * XmlTreeOperations or to the owner's TypeBase methods, so nothing is cached and each call sees
 * the current tree. The constructor hands the node to TypeBase and then builds all accessors in
 * instantiateMembers. Element accessors return new FrequencyType, CPUType or FwuType wrappers
 * around child nodes, and their iterators walk sibling nodes from the first match.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class OscillatorType extends TypeBase
	{
		/**
		 * Public and non-final, so outside code can replace it; within this class it is assigned
		 * only in instantiateMembers.
		 */
		public OscillatorType.MemberAttribute_Name Name;
		/**
		 * Holds no value of its own: every call looks the attribute up again on the owner's node.
		 */
		public static class MemberAttribute_Name
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_Name (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public String getValue()
			{
				// findAttribute locates the attribute described by info and castToString converts
				// it; an absent attribute is still passed to castToString, so call exists() first
				// when absence matters.
				return (java.lang.String) XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(String val)
			{
				// Writes through XmlTreeOperations on the owner's node, the same route getValue
				// reads from.
				XmlTreeOperations.setValue(owner.getNode(), info, val);
			}
			public boolean exists()
			{
				// Tests presence through the owner's getAttribute instead of through
				// XmlTreeOperations.
				return owner.getAttribute(info) != null;
			}
			public void remove()
			{
				owner.removeAttribute(info);
			}
						/**
						 * Builds a new Attribute metadata object on each call, so callers do not
						 * share one instance.
						 */
						public Attribute getInfo()
			{
				return new Attribute(info);
			}
		}
		public OscillatorType.MemberAttribute_Activ Activ;
		public static class MemberAttribute_Activ
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_Activ (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public boolean getValue()
			{
				// Same lookup as Name, but the value goes through castToBool; a missing attribute
				// also reaches castToBool, so use exists() to tell absence apart from false.
				return (boolean) XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(boolean val)
			{
				XmlTreeOperations.setValue(owner.getNode(), info, val);
			}
			public boolean exists()
			{
				return owner.getAttribute(info) != null;
			}
			public void remove()
			{
				owner.removeAttribute(info);
			}
						public Attribute getInfo()
			{
				return new Attribute(info);
			}
		}
		public OscillatorType.MemberAttribute_mapped mapped;
		public static class MemberAttribute_mapped
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_mapped (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public boolean getValue()
			{
				return (boolean) XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(boolean val)
			{
				XmlTreeOperations.setValue(owner.getNode(), info, val);
			}
			public boolean exists()
			{
				return owner.getAttribute(info) != null;
			}
			public void remove()
			{
				owner.removeAttribute(info);
			}
						public Attribute getInfo()
			{
				return new Attribute(info);
			}
		}
		public OscillatorType.MemberAttribute_wakeUpOscillator wakeUpOscillator;
		public static class MemberAttribute_wakeUpOscillator
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_wakeUpOscillator (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public boolean getValue()
			{
				// Only the MemberInfo passed in separates this accessor from Activ and mapped; the
				// code is otherwise the same.
				return (boolean) XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(boolean val)
			{
				XmlTreeOperations.setValue(owner.getNode(), info, val);
			}
			public boolean exists()
			{
				return owner.getAttribute(info) != null;
			}
			public void remove()
			{
				owner.removeAttribute(info);
			}
						public Attribute getInfo()
			{
				return new Attribute(info);
			}
		}
		public OscillatorType.MemberElement_Frequency Frequency;
		public static class MemberElement_Frequency 
		{
			/**
			 * The nested iterator reads owner and info directly through its member reference.
			 */
			protected TypeBase owner;			
			protected MemberInfo info;
			
			public MemberElement_Frequency (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			/**
			 * The index goes straight to getElementAt, and the result is always wrapped in a new
			 * FrequencyType.
			 */
			public FrequencyType at(int index)
			{
				return new FrequencyType(owner.getElementAt(info, index));
			}
			public FrequencyType first()
			{
				return new FrequencyType(owner.getElementFirst(info));
			}
			public FrequencyType last()
			{
				return new FrequencyType(owner.getElementLast(info));
			}
			/**
			 * createElement adds a new child for info under the owner's node; fill it in through
			 * the returned wrapper.
			 */
			public FrequencyType append()
			{
				return new FrequencyType(owner.createElement(info));
			}
			public boolean exists()
			{
				// Derived from count(), so two Frequency children give a count of 2 and exists()
				// returns true.
				return count() > 0;
			}
			public int count()
			{
				return owner.countElement(info);
			}
			public void remove()
			{
				owner.removeElement(info);
			}
			public void removeAt(int index)
			{
				owner.removeElementAt(info, index);
			}
			public Iterator iterator()
			{
				return new MemberElement_Frequency.MemberElement_Frequency_Iterator(this);
			}
			public Element getInfo()
			{
				return new Element(info);
			}
			/**
			 * A raw Iterator, so callers must cast each next() result to FrequencyType.
			 */
			public static class MemberElement_Frequency_Iterator implements Iterator
			{
				private Node nextNode;
				private MemberElement_Frequency member;
				public MemberElement_Frequency_Iterator (MemberElement_Frequency member)
				{
					this.member = member;
					// The starting node is taken once, here, from getElementFirst.
					this.nextNode = member.owner.getElementFirst(member.info);			
				}
					
				/**
				 * Skips siblings that do not match info, such as other element kinds, and leaves
				 * nextNode on the match so next() can return it; repeated calls without next() do
				 * not advance.
				 */
				public boolean hasNext()
				{
					while (nextNode != null)
					{
						if (memberEqualsNode(member.info, nextNode))
						{
							return true;
						}
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				/**
				 * Does no matching of its own and wraps whatever nextNode holds, so call it only
				 * after hasNext() returns true; when nextNode is null the getNextSibling call
				 * cannot succeed.
				 */
				public Object next()
				{
					FrequencyType nx = new FrequencyType(nextNode);
					// Moves one sibling past the returned node; the next hasNext() then skips
					// forward to the following match.
					nextNode = nextNode.getNextSibling();		
					
					return nx;	
				}
				public void remove()
				{
					// not implemented
				}
			}
	
		}
		public OscillatorType.MemberElement_CPU CPU;
		/**
		 * Same structure as MemberElement_Frequency, but children are wrapped as CPUType.
		 */
		public static class MemberElement_CPU 
		{
			protected TypeBase owner;			
			protected MemberInfo info;
			
			public MemberElement_CPU (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public CPUType at(int index)
			{
				return new CPUType(owner.getElementAt(info, index));
			}
			public CPUType first()
			{
				return new CPUType(owner.getElementFirst(info));
			}
			public CPUType last()
			{
				return new CPUType(owner.getElementLast(info));
			}
			public CPUType append()
			{
				return new CPUType(owner.createElement(info));
			}
			public boolean exists()
			{
				return count() > 0;
			}
			public int count()
			{
				return owner.countElement(info);
			}
			public void remove()
			{
				owner.removeElement(info);
			}
			public void removeAt(int index)
			{
				owner.removeElementAt(info, index);
			}
			public Iterator iterator()
			{
				return new MemberElement_CPU.MemberElement_CPU_Iterator(this);
			}
			public Element getInfo()
			{
				return new Element(info);
			}
			public static class MemberElement_CPU_Iterator implements Iterator
			{
				private Node nextNode;
				private MemberElement_CPU member;
				public MemberElement_CPU_Iterator (MemberElement_CPU member)
				{
					this.member = member;
					this.nextNode = member.owner.getElementFirst(member.info);			
				}
					
				public boolean hasNext()
				{
					while (nextNode != null)
					{
						if (memberEqualsNode(member.info, nextNode))
						{
							return true;
						}
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				/**
				 * As with the Frequency iterator, this relies on a prior true hasNext() to leave
				 * nextNode on a CPU child.
				 */
				public Object next()
				{
					CPUType nx = new CPUType(nextNode);
					nextNode = nextNode.getNextSibling();		
					
					return nx;	
				}
				public void remove()
				{
					// not implemented
				}
			}
	
		}
		public OscillatorType.MemberElement_Fwu Fwu;
		/**
		 * Same structure again, with children wrapped as FwuType.
		 */
		public static class MemberElement_Fwu 
		{
			protected TypeBase owner;			
			protected MemberInfo info;
			
			public MemberElement_Fwu (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public FwuType at(int index)
			{
				return new FwuType(owner.getElementAt(info, index));
			}
			public FwuType first()
			{
				return new FwuType(owner.getElementFirst(info));
			}
			public FwuType last()
			{
				return new FwuType(owner.getElementLast(info));
			}
			public FwuType append()
			{
				return new FwuType(owner.createElement(info));
			}
			public boolean exists()
			{
				return count() > 0;
			}
			public int count()
			{
				return owner.countElement(info);
			}
			public void remove()
			{
				owner.removeElement(info);
			}
			public void removeAt(int index)
			{
				owner.removeElementAt(info, index);
			}
			public Iterator iterator()
			{
				return new MemberElement_Fwu.MemberElement_Fwu_Iterator(this);
			}
			public Element getInfo()
			{
				return new Element(info);
			}
			public static class MemberElement_Fwu_Iterator implements Iterator
			{
				private Node nextNode;
				private MemberElement_Fwu member;
				public MemberElement_Fwu_Iterator (MemberElement_Fwu member)
				{
					this.member = member;
					this.nextNode = member.owner.getElementFirst(member.info);			
				}
					
				public boolean hasNext()
				{
					while (nextNode != null)
					{
						if (memberEqualsNode(member.info, nextNode))
						{
							return true;
						}
						nextNode = nextNode.getNextSibling();
					}
					return false;
				}
				public Object next()
				{
					// nextNode is wrapped without a check, so a preceding hasNext() call is what
					// guarantees it is an Fwu child.
					FwuType nx = new FwuType(nextNode);
					nextNode = nextNode.getNextSibling();		
					
					return nx;	
				}
				public void remove()
				{
					// not implemented
				}
			}
	
		}
		
		/**
		 * Contains information about the type of this object.
		 * 
		 * @return Type information about this object.
		 */
		public static ComplexType getStaticInfo()
		{
			// Reads a fixed slot of the binder's type table and makes a new ComplexType on each
			// call; the index must stay in step with that table.
			return new ComplexType(mcu_TypeInfo.binder.getTypes()[8]);
		}
				
		public OscillatorType(org.w3c.dom.Node init)
		{
			// Must run before instantiateMembers, because every accessor uses this object's node
			// as its owner.
			super(init);
			
			instantiateMembers();
		}
	
		/**
		 * Binds each accessor to a fixed slot of the shared member table; if that table is
		 * reordered without updating these indices, accessors read and write the wrong attributes
		 * or elements.
		 */
		private void instantiateMembers()
		{
			Name = new OscillatorType.MemberAttribute_Name(this, mcu_TypeInfo.binder.getMembers()[31]);
			Activ = new OscillatorType.MemberAttribute_Activ(this, mcu_TypeInfo.binder.getMembers()[32]);
			mapped = new OscillatorType.MemberAttribute_mapped(this, mcu_TypeInfo.binder.getMembers()[33]);
			wakeUpOscillator = new OscillatorType.MemberAttribute_wakeUpOscillator(this, mcu_TypeInfo.binder.getMembers()[34]);
			Frequency = new OscillatorType.MemberElement_Frequency(this, mcu_TypeInfo.binder.getMembers()[35]);
			CPU = new OscillatorType.MemberElement_CPU(this, mcu_TypeInfo.binder.getMembers()[36]);
			Fwu = new OscillatorType.MemberElement_Fwu(this, mcu_TypeInfo.binder.getMembers()[37]);

		}
	}
