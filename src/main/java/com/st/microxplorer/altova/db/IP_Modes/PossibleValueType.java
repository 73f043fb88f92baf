/*
 * Gives typed access to the three string attributes of one XML element, reading and writing them
 * directly on the DOM node passed to the constructor. The constructor hands the node to TypeBase
 * and then builds one accessor object per attribute. Each accessor keeps this wrapper as its owner
 * and a member descriptor taken by position from the shared IP_Modes_TypeInfo.binder table. Every
 * get, set or exists call goes back to the node, so no value is cached.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a PossibleValue element of a RefParameter: the value, its comment and semaphore.
 */
public class PossibleValueType extends TypeBase {
    public PossibleValueType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    /**
     * Runs after super(node), so the owner passed to each accessor already holds its node.
     * Positions 110 to 112 must match the binder's member table, because the descriptor alone
     * decides which attribute an accessor reads or writes.
     */
    private void instantiateMembers()
    {
        this.Value2 = new MemberAttribute_Value2(this, IP_Modes_TypeInfo.binder.getMembers()[110]);
        this.Comment = new MemberAttribute_Comment(this, IP_Modes_TypeInfo.binder.getMembers()[111]);
        this.Semaphore = new MemberAttribute_Semaphore(this, IP_Modes_TypeInfo.binder.getMembers()[112]);
    }

    // String Value2
    public static class MemberAttribute_Value2
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Value2(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Looks the attribute up on the owner's current node using the stored descriptor, then
            // converts it to a String. An edit made through another wrapper of the same node is
            // therefore seen on the next call.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes onto the same owner node and descriptor that getValue reads, so a later
            // getValue on this accessor reads back what was stored here.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Checks whether the attribute is present rather than converting its value, so callers
            // can detect a missing attribute before relying on getValue.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Value2 Value2;

    // String Comment
    public static class MemberAttribute_Comment
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Comment(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Comment Comment;

    // String Semaphore
    public static class MemberAttribute_Semaphore
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Semaphore(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Semaphore Semaphore;
}
