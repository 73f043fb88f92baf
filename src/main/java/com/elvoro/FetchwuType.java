/*
 * Gives typed access to one attribute of a wrapped DOM element: Value2 reads and writes it as a
 * string through member entry 52 of mcu_TypeInfo. That entry is named Value, is owned by type 13
 * and has type 17, the enumeration whose facets are ERAM and EFLASH.
 */
package com.elvoro;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Fetchwu element of a wake-up: the memory fetched from at wake-up (ERAM or EFLASH).
 */
public class FetchwuType extends TypeBase {
    public FetchwuType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Position 52 is fixed here, so inserting an entry before it in mcu_TypeInfo.members would
        // bind this accessor to a different member.
        this.Value2 = new MemberAttribute_Value2(this, mcu_TypeInfo.binder.getMembers()[52]);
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
    public MemberAttribute_Value2 Value2;
}
