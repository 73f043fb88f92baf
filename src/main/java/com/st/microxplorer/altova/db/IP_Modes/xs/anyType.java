/*
 * Wraps an element whose text content is read and written as one string through a single
 * MemberInfo, slot 117 of the IP_Modes binder table. It has no attribute or child accessors.
 */
package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

/**
 * Wraps an element of any content; its value is the element's text.
 */
public class anyType extends TypeBase {
    public anyType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
    }

    public java.lang.String getValue()
    {
        // Fetches the MemberInfo on every call instead of storing it, so getValue and setValue
        // both depend on slot 117 staying this text member.
        com.altova.typeinfo.MemberInfo _valueMemberInfo = IP_Modes_TypeInfo.binder.getMembers()[117];
        return XmlTreeOperations.castToString(this.getNode(), _valueMemberInfo);
    }
    public void setValue(java.lang.String value)
    {
        com.altova.typeinfo.MemberInfo _valueMemberInfo = IP_Modes_TypeInfo.binder.getMembers()[117];
        // Writes through the wrapped node itself rather than an owner, unlike the attribute
        // accessors in this package.
        XmlTreeOperations.setValue(this.getNode(), _valueMemberInfo, value);
    }
}
