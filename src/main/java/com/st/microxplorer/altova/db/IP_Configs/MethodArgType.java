/*
 * Presents one XML node as a typed object with two string attributes. Each attribute is reached
 * through its own accessor, which holds a reference back to this wrapper and one member descriptor
 * from the shared IP_Configs_TypeInfo.binder table. Every read, write, existence check or removal
 * goes to the wrapper's node at the moment of the call, so the accessors store no attribute values
 * of their own.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class MethodArgType extends TypeBase {

	public MemberAttribute_Name Name;
	public MemberAttribute_ParameterName ParameterName;

	public static ComplexType getStaticInfo(){
		// The fixed position ties this class to one entry of the shared type table, so it must
		// stay in step with how that table is ordered.
		return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[10]);
	}

	public MethodArgType(Node init){
		super(init);
		// Runs only after super(init) has taken the node, since every accessor built here works
		// through this wrapper's node.
		instantiateMembers();
	}

	private void instantiateMembers(){
		// Members 68 and 69 are picked by position, in the same order the fields are declared.
		this.Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[68]);
		this.ParameterName = new MemberAttribute_ParameterName(this, IP_Configs_TypeInfo.binder.getMembers()[69]);
	}

	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info){
			this.owner = owner;
			this.info = info;
		}
		public String getValue(){
			// The attribute is looked up afresh on each call and converted with the same
			// descriptor that located it.
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info);
		}
		public void setValue(String val){
			XmlTreeOperations.setValue(owner.getNode(),info,val);
		}
		public boolean exists(){
			return owner.getAttribute(info) != null;
		}
		public void remove(){
			owner.removeAttribute(info);
		}
		public Attribute getInfo(){
			return new Attribute(info);
		}
	}

	public static class MemberAttribute_ParameterName {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_ParameterName(TypeBase owner, MemberInfo info){
			this.owner = owner;
			this.info = info;
		}
		public String getValue(){
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info);
		}
		public void setValue(String val){
			XmlTreeOperations.setValue(owner.getNode(),info,val);
		}
		public boolean exists(){
			return owner.getAttribute(info) != null;
		}
		public void remove(){
			owner.removeAttribute(info);
		}
		public Attribute getInfo(){
			return new Attribute(info);
		}
	}

}
