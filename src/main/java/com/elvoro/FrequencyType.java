/*
 * Gives typed access to the Value attribute of a wrapped DOM element as an int; Value2 is bound to
 * member entry 38 of mcu_TypeInfo, which is owned by type 9 and typed 49, the xs int entry.
 */
package com.elvoro;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Frequency element of an oscillator: one frequency value.
 */
public class FrequencyType extends TypeBase {
    public FrequencyType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        this.Value2 = new MemberAttribute_Value2(this, mcu_TypeInfo.binder.getMembers()[38]);
    }

    // int Value2
    public static class MemberAttribute_Value2
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Value2(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public int getValue()
        {
            // The attribute is looked up on the owner's node at every call, and castToInt receives
            // the member info, so the conversion follows that entry's type.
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
    public MemberAttribute_Value2 Value2;
}
