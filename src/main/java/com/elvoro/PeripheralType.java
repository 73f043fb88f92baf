/*
 * Wraps one DOM node as a peripheral record and exposes nine attributes as typed accessor objects:
 * four strings, three ints and two booleans. Each accessor keeps the owning TypeBase and a
 * MemberInfo from mcu_TypeInfo.binder. It routes reads through findAttribute plus a cast, writes
 * through XmlTreeOperations.setValue, and presence checks and removal through the owner. Nothing
 * is cached, so values always reflect the node's current attributes. The constructor passes the
 * node to TypeBase before instantiateMembers binds the accessors.
 */
package com.elvoro;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class PeripheralType extends TypeBase
	{
		public PeripheralType.MemberAttribute_Name Name;
		/**
		 * Stateless apart from owner and info; every getValue call re-reads the attribute from the
		 * owner's node.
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
				// castToString receives whatever findAttribute returns, including the case with no
				// attribute, so check exists() when a missing name must be detected.
				return (java.lang.String) XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(String val)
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
		public PeripheralType.MemberAttribute_Type Type;
		public static class MemberAttribute_Type
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_Type (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public String getValue()
			{
				// Same string path as Name; only the MemberInfo decides which attribute is read.
				return (java.lang.String) XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(String val)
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
		public PeripheralType.MemberAttribute_Prescaler Prescaler;
		public static class MemberAttribute_Prescaler
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_Prescaler (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public String getValue()
			{
				// Prescaler is kept as a string, so numeric parsing of its value is left to the
				// caller.
				return (java.lang.String) XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(String val)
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
		public PeripheralType.MemberAttribute_MaxOccurs MaxOccurs;
		public static class MemberAttribute_MaxOccurs
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_MaxOccurs (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public int getValue()
			{
				// The value goes through castToInt; a missing attribute still reaches castToInt,
				// so use exists() when absence must be told apart from a real number.
				return (int) XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(int val)
			{
				// The int overload of setValue is chosen here, so the library decides how the
				// number is written into the attribute text.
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
		public PeripheralType.MemberAttribute_Activ Activ;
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
				// Converted with castToBool; a false result alone does not show whether the
				// attribute is present.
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
		public PeripheralType.MemberAttribute_ConsumptionByMHz ConsumptionByMHz;
		public static class MemberAttribute_ConsumptionByMHz
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_ConsumptionByMHz (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public int getValue()
			{
				// Integer read like MaxOccurs; only the bound MemberInfo differs.
				return (int) XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(int val)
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
		public PeripheralType.MemberAttribute_GlobalConsumption GlobalConsumption;
		public static class MemberAttribute_GlobalConsumption
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_GlobalConsumption (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public int getValue()
			{
				// Third integer accessor, using the same castToInt route as the others.
				return (int) XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(int val)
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
		public PeripheralType.MemberAttribute_PeriphMode PeriphMode;
		public static class MemberAttribute_PeriphMode
		{
			private TypeBase owner;
			private MemberInfo info;
			
			public MemberAttribute_PeriphMode (TypeBase owner, MemberInfo info)
			{
				this.owner = owner;
				this.info = info;
			}
			public String getValue()
			{
				// String accessor that is read and written the same way as Name and Type.
				return (java.lang.String) XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);		
			}
			public void setValue(String val)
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
		public PeripheralType.MemberAttribute_mapped mapped;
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
				// Boolean accessor built the same way as Activ.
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
				// Returns a new Attribute metadata object on each call.
				return new Attribute(info);
			}
		}
		
		/**
		 * Contains information about the type of this object.
		 * 
		 * @return Type information about this object.
		 */
		public static ComplexType getStaticInfo()
		{
			// Reads a fixed slot of the binder's type table; that slot is separate from the one
			// OscillatorType uses, and each call builds a new ComplexType.
			return new ComplexType(mcu_TypeInfo.binder.getTypes()[7]);
		}
				
		public PeripheralType(org.w3c.dom.Node init)
		{
			// Runs before instantiateMembers so the node exists when accessors are bound to this
			// owner.
			super(init);
			
			instantiateMembers();
		}
	
		/**
		 * Slots 22 through 30 of the shared member table follow the field order here; these
		 * indices must change if the table is rebuilt, or accessors bind to the wrong attributes.
		 */
		private void instantiateMembers()
		{
			Name = new PeripheralType.MemberAttribute_Name(this, mcu_TypeInfo.binder.getMembers()[22]);
			Type = new PeripheralType.MemberAttribute_Type(this, mcu_TypeInfo.binder.getMembers()[23]);
			Prescaler = new PeripheralType.MemberAttribute_Prescaler(this, mcu_TypeInfo.binder.getMembers()[24]);
			MaxOccurs = new PeripheralType.MemberAttribute_MaxOccurs(this, mcu_TypeInfo.binder.getMembers()[25]);
			Activ = new PeripheralType.MemberAttribute_Activ(this, mcu_TypeInfo.binder.getMembers()[26]);
			ConsumptionByMHz = new PeripheralType.MemberAttribute_ConsumptionByMHz(this, mcu_TypeInfo.binder.getMembers()[27]);
			GlobalConsumption = new PeripheralType.MemberAttribute_GlobalConsumption(this, mcu_TypeInfo.binder.getMembers()[28]);
			PeriphMode = new PeripheralType.MemberAttribute_PeriphMode(this, mcu_TypeInfo.binder.getMembers()[29]);
			mapped = new PeripheralType.MemberAttribute_mapped(this, mcu_TypeInfo.binder.getMembers()[30]);

		}
	}
