/*
 * Gives typed access to one element's own text content and its Description attribute. The element
 * text goes through a descriptor fetched from the binder on each call, while the attribute uses an
 * accessor built once in the constructor.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps the About element: its text is the short description, the Description attribute the long one.
 */
public class AboutType extends TypeBase {
    public AboutType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        this.Description = new MemberAttribute_Description(this, IP_Modes_TypeInfo.binder.getMembers()[91]);
    }

    public java.lang.String getValue()
    {
        // castToString is applied to the element node itself rather than to an attribute, so this
        // reads the element's own content; the descriptor is looked up on every call instead of
        // being kept in a field.
        com.altova.typeinfo.MemberInfo _valueMemberInfo = IP_Modes_TypeInfo.binder.getMembers()[90];
        return XmlTreeOperations.castToString(this.getNode(), _valueMemberInfo);
    }
    public void setValue(java.lang.String value)
    {
        com.altova.typeinfo.MemberInfo _valueMemberInfo = IP_Modes_TypeInfo.binder.getMembers()[90];
        // Uses the same descriptor position as getValue, so both methods act on the element's own
        // content and not on Description.
        XmlTreeOperations.setValue(this.getNode(), _valueMemberInfo, value);
    }

    // String Description
    public static class MemberAttribute_Description
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Description(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_Description Description;
}
