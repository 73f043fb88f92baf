/*
 * Presents one XML node as a typed object with eight string attributes and two repeatable child
 * elements, File and SubComponent, whose entries are wrapped as FileType and SubComponentType. The
 * constructor passes the node to the base class and then creates one accessor per member. Each
 * accessor holds this wrapper as its owner and a descriptor chosen by position from the shared
 * binder member table. Attribute accessors convert to and from strings on every call. The two
 * element accessors share one pattern of indexed access, counting, appending, removal and
 * sibling-walking iteration over the owner's current children. No member value is stored in the
 * accessors, so the underlying node is the single source of truth for every read.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class RefComponentType extends TypeBase {

	public MemberAttribute_Cclass Cclass;
	public MemberAttribute_Cgroup Cgroup;
	public MemberAttribute_Cversion Cversion;
	public MemberAttribute_maxInstances maxInstances;
	public MemberAttribute_Description Description;
	public MemberAttribute_Vendor Vendor;
	public MemberAttribute_Url Url;
	public MemberAttribute_Licence Licence;
	public MemberElement_File File;
	public MemberElement_SubComponent SubComponent;

	public static ComplexType getStaticInfo(){
		// The type index must stay aligned with the binder's type table, in the same way the
		// member indexes are aligned with its member table.
		return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[6]);
	}

	public RefComponentType(Node init){
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers(){
		// Ten consecutive members, 46 through 55, are assigned in declaration order: the eight
		// attributes first, then File, then SubComponent.
		this.Cclass = new MemberAttribute_Cclass(this, IP_Configs_TypeInfo.binder.getMembers()[46]);
		this.Cgroup = new MemberAttribute_Cgroup(this, IP_Configs_TypeInfo.binder.getMembers()[47]);
		this.Cversion = new MemberAttribute_Cversion(this, IP_Configs_TypeInfo.binder.getMembers()[48]);
		this.maxInstances = new MemberAttribute_maxInstances(this, IP_Configs_TypeInfo.binder.getMembers()[49]);
		this.Description = new MemberAttribute_Description(this, IP_Configs_TypeInfo.binder.getMembers()[50]);
		this.Vendor = new MemberAttribute_Vendor(this, IP_Configs_TypeInfo.binder.getMembers()[51]);
		this.Url = new MemberAttribute_Url(this, IP_Configs_TypeInfo.binder.getMembers()[52]);
		this.Licence = new MemberAttribute_Licence(this, IP_Configs_TypeInfo.binder.getMembers()[53]);
		this.File = new MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[54]);
		this.SubComponent = new MemberElement_SubComponent(this, IP_Configs_TypeInfo.binder.getMembers()[55]);
	}

	/**
	 * All eight attribute accessors below follow this same pattern and differ only in the
	 * descriptor they carry.
	 */
	public static class MemberAttribute_Cclass {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Cclass(TypeBase owner, MemberInfo info){
			this.owner = owner;
			this.info = info;
		}
		public String getValue(){
			// The attribute is located on the owner's node at every call and converted with the
			// same descriptor used to find it, so the result always reflects the node's current
			// state.
			return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(),info), info);
		}
		public void setValue(String val){
			XmlTreeOperations.setValue(owner.getNode(),info,val);
		}
		public boolean exists(){
			// Checks the owner's attribute lookup against null instead of reading the value, so no
			// string conversion takes place here.
			return owner.getAttribute(info) != null;
		}
		public void remove(){
			owner.removeAttribute(info);
		}
		public Attribute getInfo(){
			return new Attribute(info);
		}
	}

	public static class MemberAttribute_Cgroup {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Cgroup(TypeBase owner, MemberInfo info){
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

	public static class MemberAttribute_Cversion {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Cversion(TypeBase owner, MemberInfo info){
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

	public static class MemberAttribute_maxInstances {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_maxInstances(TypeBase owner, MemberInfo info){
			this.owner = owner;
			this.info = info;
		}
		public String getValue(){
			// maxInstances is exposed as a string as well, so callers must parse the result
			// themselves and must format a number into a String before passing it to setValue.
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

	public static class MemberAttribute_Description {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Description(TypeBase owner, MemberInfo info){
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

	public static class MemberAttribute_Vendor {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Vendor(TypeBase owner, MemberInfo info){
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

	public static class MemberAttribute_Url {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Url(TypeBase owner, MemberInfo info){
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

	public static class MemberAttribute_Licence {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Licence(TypeBase owner, MemberInfo info){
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

	/**
	 * Covers every File child of the owner. Each method passes its descriptor to the owner and,
	 * where a node comes back, wraps it in a new FileType.
	 */
	public static class MemberElement_File {
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Holds only the current node and advances along the live sibling chain, so changes made
		 * to the children during a walk are seen by the iteration.
		 */
		public static class MemberElement_File_Iterator implements java.util.Iterator{
			private Node nextNode;
			private MemberElement_File member;
			public MemberElement_File_Iterator(MemberElement_File member){
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext(){
				// Moves past siblings that the descriptor does not match and halts on a match
				// without consuming it, so repeated hasNext() calls are harmless.
				while (nextNode != null){
					if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next(){
				// No match test is performed here: hasNext() must run first to place nextNode on a
				// matching node, otherwise a non-matching sibling may be wrapped.
				FileType nx = new FileType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove(){}
		}

		public MemberElement_File(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public FileType at(int index){
			// Returns a fresh FileType for each call, so wrappers from separate calls are
			// different objects even for the same index.
			return new FileType(owner.getElementAt(info, index));
		}

		public FileType first(){
			return new FileType(owner.getElementFirst(info));
		}

		public FileType last(){
			return new FileType(owner.getElementLast(info));
		}

		public FileType append(){
			// The owner makes the new child, and the returned wrapper is how the caller fills it
			// in.
			return new FileType( owner.createElement(info));
		}

		public boolean exists(){
			// Existence means one or more matching children, derived from count() rather than from
			// a single lookup.
			return count()>0;
		}

		public int count(){
			return owner.countElement(info);
		}

		public void remove(){
			// Drops the member through the owner as a whole, whereas removeAt below asks the owner
			// to remove one position only.
			owner.removeElement(info);
		}

		public void removeAt(int index){
			owner.removeElementAt(info, index);
		}

		public java.util.Iterator iterator(){
			// Each call starts a new walk from the owner's first matching child, independent of
			// any other iterator already in progress.
			return new MemberElement_File_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo(){
			return new com.altova.xml.meta.Element(info);
		}
	}

	/**
	 * Same element pattern as File, but the entries it hands out are SubComponentType wrappers.
	 */
	public static class MemberElement_SubComponent {
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Shares the File iterator's rules: the walk follows live siblings, and next() needs
		 * hasNext() to have positioned it first.
		 */
		public static class MemberElement_SubComponent_Iterator implements java.util.Iterator{
			private Node nextNode;
			private MemberElement_SubComponent member;
			public MemberElement_SubComponent_Iterator(MemberElement_SubComponent member){
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext(){
				while (nextNode != null){
					// Non-matching siblings such as other element kinds are skipped here, so they
					// are never wrapped as SubComponentType.
					if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next(){
				// The current node is wrapped first and the cursor advanced afterwards, so the
				// object returned is the node hasNext() stopped on.
				SubComponentType nx = new SubComponentType(nextNode);
				nextNode = nextNode.getNextSibling();
				return nx;
			}
			public void remove(){}
		}

		public MemberElement_SubComponent(TypeBase owner, MemberInfo info) {
			this.owner = owner;
			this.info = info;
		}

		public SubComponentType at(int index){
			// The index is handed unchanged to the owner's lookup, and whatever node comes back is
			// wrapped in a new SubComponentType.
			return new SubComponentType(owner.getElementAt(info, index));
		}

		public SubComponentType first(){
			return new SubComponentType(owner.getElementFirst(info));
		}

		public SubComponentType last(){
			return new SubComponentType(owner.getElementLast(info));
		}

		public SubComponentType append(){
			// Creates the child through the owner and returns a wrapper over it for setting its
			// contents.
			return new SubComponentType( owner.createElement(info));
		}

		public boolean exists(){
			return count()>0;
		}

		public int count(){
			// This count is the one exists() compares against zero.
			return owner.countElement(info);
		}

		public void remove(){
			owner.removeElement(info);
		}

		public void removeAt(int index){
			owner.removeElementAt(info, index);
		}

		public java.util.Iterator iterator(){
			// Every call returns a new iterator that starts again from the owner's first
			// SubComponent child.
			return new MemberElement_SubComponent_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo(){
			// Describes this member from its descriptor rather than from any particular child
			// node, so it works even when count() is zero.
			return new com.altova.xml.meta.Element(info);
		}
	}

}
