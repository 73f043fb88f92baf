/*
 * Presents one XML node as a typed object with four string attributes and one repeatable child
 * element whose entries are themselves wrapped as FileType. The constructor hands the node to the
 * base class and then builds one accessor per member, each bound to this wrapper and to a
 * descriptor taken by position from the shared binder member table. Attribute accessors read,
 * write, test and remove through the owner's node at call time. The element accessor adds indexed
 * access, counting, appending and an iterator that walks the owner's child nodes directly.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class RefBspComponentType extends TypeBase {

	public MemberAttribute_Name Name;
	public MemberAttribute_BspIpName BspIpName;
	public MemberAttribute_BspModeName BspModeName;
	public MemberAttribute_Description Description;
	public MemberElement_File File;

	public static ComplexType getStaticInfo(){
		// The type index has to match the binder's type table, just as the member indexes below
		// must match its member table.
		return new ComplexType(IP_Configs_TypeInfo.binder.getTypes()[8]);
	}

	public RefBspComponentType(Node init){
		super(init);
		instantiateMembers();
	}

	private void instantiateMembers(){
		// Members 61 through 65 are used in declaration order: four attributes, then the File
		// element.
		this.Name = new MemberAttribute_Name(this, IP_Configs_TypeInfo.binder.getMembers()[61]);
		this.BspIpName = new MemberAttribute_BspIpName(this, IP_Configs_TypeInfo.binder.getMembers()[62]);
		this.BspModeName = new MemberAttribute_BspModeName(this, IP_Configs_TypeInfo.binder.getMembers()[63]);
		this.Description = new MemberAttribute_Description(this, IP_Configs_TypeInfo.binder.getMembers()[64]);
		this.File = new MemberElement_File(this, IP_Configs_TypeInfo.binder.getMembers()[65]);
	}

	/**
	 * All four attribute accessors in this class share this shape and differ only in the
	 * descriptor they are given.
	 */
	public static class MemberAttribute_Name {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_Name(TypeBase owner, MemberInfo info){
			this.owner = owner;
			this.info = info;
		}
		public String getValue(){
			// No value is cached, so a change made through setValue or remove shows up on the next
			// read.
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

	public static class MemberAttribute_BspIpName {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_BspIpName(TypeBase owner, MemberInfo info){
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

	public static class MemberAttribute_BspModeName {
		private TypeBase owner;
		private MemberInfo info;
		public MemberAttribute_BspModeName(TypeBase owner, MemberInfo info){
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

	/**
	 * Handles every child element matching the File descriptor; each method builds a new FileType
	 * wrapper around the node the owner returns.
	 */
	public static class MemberElement_File {
		protected TypeBase owner;
		protected MemberInfo info;

		/**
		 * Walks the live sibling chain of the owner's node, keeping only a current node reference
		 * rather than a list, so nodes added or removed during iteration affect what comes next.
		 */
		public static class MemberElement_File_Iterator implements java.util.Iterator{
			private Node nextNode;
			private MemberElement_File member;
			public MemberElement_File_Iterator(MemberElement_File member){
				this.member = member;
				this.nextNode = member.owner.getElementFirst(member.info);
			}
			public boolean hasNext(){
				// Skips siblings the descriptor does not match and stops on the first match,
				// leaving nextNode there for next().
				while (nextNode != null){
					if (TypeBase.memberEqualsNode(member.info, nextNode)) return true;
					nextNode = nextNode.getNextSibling();
				}
				return false;
			}
			public Object next(){
				// next() does no matching of its own and relies on hasNext() having just moved
				// nextNode onto a matching node; calling it twice in a row can wrap a non-matching
				// sibling.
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
			// Each call returns a new wrapper, so two calls with the same index give two distinct
			// FileType objects.
			return new FileType(owner.getElementAt(info, index));
		}

		public FileType first(){
			return new FileType(owner.getElementFirst(info));
		}

		public FileType last(){
			return new FileType(owner.getElementLast(info));
		}

		public FileType append(){
			// The owner creates the new child element, and the wrapper returned is the caller's
			// handle for filling it in.
			return new FileType( owner.createElement(info));
		}

		public boolean exists(){
			// Unlike the attribute accessors, existence here is derived from count(), so it is
			// true as soon as one or more File children are present.
			return count()>0;
		}

		public int count(){
			return owner.countElement(info);
		}

		public void remove(){
			owner.removeElement(info);
		}

		public void removeAt(int index){
			// remove() acts on the member through the owner as a whole, while removeAt targets a
			// single position.
			owner.removeElementAt(info, index);
		}

		public java.util.Iterator iterator(){
			return new MemberElement_File_Iterator(this);
		}

		public com.altova.xml.meta.Element getInfo(){
			return new com.altova.xml.meta.Element(info);
		}
	}

}
