/*
 * Reads and writes the wrapped DOM node's content as a string through XmlTreeOperations. The
 * getter and the setter each fetch the member info at index 28 of the families binder's member
 * table on every call, so a value written is read back through the same member.
 */
package com.st.microxplorer.altova.db.families.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.families.families_TypeInfo;

/**
 * Wraps an element of string content.
 */
public class stringType extends TypeBase {
    public stringType(org.w3c.dom.Node node)
    {
        super(node);
        // instantiateMembers has an empty body, so construction only stores the node.
        instantiateMembers();
    }
    private void instantiateMembers()
    {
    }

    public java.lang.String getValue()
    {
        com.altova.typeinfo.MemberInfo _valueMemberInfo = families_TypeInfo.binder.getMembers()[28];
        return XmlTreeOperations.castToString(this.getNode(), _valueMemberInfo);
    }
    public void setValue(java.lang.String value)
    {
        com.altova.typeinfo.MemberInfo _valueMemberInfo = families_TypeInfo.binder.getMembers()[28];
        XmlTreeOperations.setValue(this.getNode(), _valueMemberInfo, value);
    }
}
