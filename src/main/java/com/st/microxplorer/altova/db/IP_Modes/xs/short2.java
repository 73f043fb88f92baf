/*
 * Wraps a DOM node as a member-less TypeBase, and getStaticInfo builds a fresh SimpleType
 * descriptor from entry 61 of the IP_Modes binder's type table on each call.
 */
package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.xml.TypeBase;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

public class short2 extends TypeBase {
    public short2(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static com.altova.xml.meta.SimpleType getStaticInfo()
    {
        return new com.altova.xml.meta.SimpleType(IP_Modes_TypeInfo.binder.getTypes()[61]);
    }
    private void instantiateMembers()
    {
    }
}
