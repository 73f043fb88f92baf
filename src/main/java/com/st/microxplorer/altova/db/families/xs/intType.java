/*
 * Reads and writes the wrapped DOM node's content as an int through XmlTreeOperations. The getter
 * and the setter each fetch the member info at index 29 of the families binder's member table on
 * every call, so both always convert through the same member.
 */
package com.st.microxplorer.altova.db.families.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.families.families_TypeInfo;

/**
 * Wraps an element of int content.
 */
public class intType extends TypeBase {
    public intType(org.w3c.dom.Node node)
    {
        super(node);
        // instantiateMembers has an empty body, so construction does nothing beyond storing the
        // node.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
    }

    public int getValue()
    {
        com.altova.typeinfo.MemberInfo _valueMemberInfo = families_TypeInfo.binder.getMembers()[29];
        return XmlTreeOperations.castToInt(this.getNode(), _valueMemberInfo);
    }
    public void setValue(int value)
    {
        com.altova.typeinfo.MemberInfo _valueMemberInfo = families_TypeInfo.binder.getMembers()[29];
        XmlTreeOperations.setValue(this.getNode(), _valueMemberInfo, value);
    }
}
