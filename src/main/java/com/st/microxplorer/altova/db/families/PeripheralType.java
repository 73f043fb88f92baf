/*
 * Gives typed read and write access to two attributes of one DOM element: a string read through
 * castToString and an int read through castToInt. The constructor hands the node to TypeBase and
 * then builds one accessor object per attribute. Each accessor keeps only the owner and a
 * MemberInfo from the shared families_TypeInfo table. It looks the attribute up on the owner's
 * node at every call, so nothing is cached and DOM edits show at once.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Peripheral element: the peripheral type and how many instances the chip has.
 */
public class PeripheralType extends TypeBase {
    public PeripheralType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Positions 26 and 27 must match the members table entries whose owner type is 8;
        // reordering that table without updating these indexes would bind the wrong attribute.
        this.Type = new MemberAttribute_Type(this, families_TypeInfo.binder.getMembers()[26]);
        this.MaxOccurs = new MemberAttribute_MaxOccurs(this, families_TypeInfo.binder.getMembers()[27]);
    }

    // String Type
    public static class MemberAttribute_Type
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Type(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
            // exists asks TypeBase for the attribute without converting it, so it can be checked
            // before getValue.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Type Type;

    // int MaxOccurs
    public static class MemberAttribute_MaxOccurs
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_MaxOccurs(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public int getValue()
        {
            return XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(int value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_MaxOccurs MaxOccurs;
}
