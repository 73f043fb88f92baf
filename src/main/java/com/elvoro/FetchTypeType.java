/*
 * Gives typed access to the three attributes of one FetchType element, using the member entries at
 * 58, 59 and 60 of mcu_TypeInfo. Two accessors handle their values as strings and one as a
 * boolean. None of them caches anything, so each get looks the attribute up on the owner's node
 * again and each set changes that node in place.
 */
package com.elvoro;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a FetchType element: the memory code runs from (ERAM or EFLASH), the flash mode and whether
 * the flash is on.
 */
public class FetchTypeType extends TypeBase {
    public FetchTypeType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Each accessor is made once for each wrapper and bound to this owner; the indices alone
        // select the member entries.
        this.Name = new MemberAttribute_Name(this, mcu_TypeInfo.binder.getMembers()[58]);
        this.FlashMode = new MemberAttribute_FlashMode(this, mcu_TypeInfo.binder.getMembers()[59]);
        this.FlashActiv = new MemberAttribute_FlashActiv(this, mcu_TypeInfo.binder.getMembers()[60]);
    }

    // String Name
    public static class MemberAttribute_Name
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Name(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            // Reads the attribute again from the owner's node on every call and passes it with its
            // member entry to castToString.
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Writing goes through XmlTreeOperations on the owner's node; this accessor keeps no
            // copy of what it writes.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence test only; the value is not converted.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Name Name;

    // String FlashMode
    public static class MemberAttribute_FlashMode
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_FlashMode(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_FlashMode FlashMode;

    // boolean FlashActiv
    public static class MemberAttribute_FlashActiv
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_FlashActiv(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public boolean getValue()
        {
            // Same lookup as the string accessors, passed to castToBool.
            return XmlTreeOperations.castToBool(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(boolean value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_FlashActiv FlashActiv;
}
