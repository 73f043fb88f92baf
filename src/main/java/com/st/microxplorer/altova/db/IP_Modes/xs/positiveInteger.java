/*
 * Wraps a DOM node as a TypeBase that declares no members; getStaticInfo returns a new SimpleType
 * descriptor built from entry 60 of the IP_Modes binder's type table.
 */
package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.xml.TypeBase;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

public class positiveInteger extends TypeBase {
    public positiveInteger(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static com.altova.xml.meta.SimpleType getStaticInfo()
    {
        return new com.altova.xml.meta.SimpleType(IP_Modes_TypeInfo.binder.getTypes()[60]);
    }
    private void instantiateMembers()
    {
    }
}
