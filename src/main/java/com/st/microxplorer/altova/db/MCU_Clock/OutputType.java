/*
 * Gives typed access to an element node with two string attributes, to and signalId. Both
 * accessors take this wrapper as owner and MemberInfo slots 44 and 45 of the MCU_Clock binder
 * table. Every read, write and presence check goes straight to the owner's node, and neither
 * accessor keeps any state.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps an Output element of a clock element: the element it feeds and the signal it carries.
 */
public class OutputType extends TypeBase {
    public OutputType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Slots 44 and 45 must stay in this order; swapping them would make to read signalId's
        // attribute and signalId read to's attribute.
        this.to = new MemberAttribute_to(this, MCU_Clock_TypeInfo.binder.getMembers()[44]);
        this.signalId = new MemberAttribute_signalId(this, MCU_Clock_TypeInfo.binder.getMembers()[45]);
    }

    // String to
    public static class MemberAttribute_to
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_to(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Reads the to attribute afresh on each call; nothing checks that it names an existing
            // element.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Gives presence only, so a caller can tell an absent to attribute apart before
            // converting its value.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_to to;

    // String signalId
    public static class MemberAttribute_signalId
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_signalId(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Uses the same lookup as to, with slot 45's MemberInfo choosing the attribute.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writes the signal id onto the owner's node; each OutputType over that node sees it
            // on its next getValue.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_signalId signalId;
}
