/*
 * Wraps a DOM node as a TypeBase with no members of its own, and getStaticInfo builds a new
 * SimpleType descriptor on each call from entry 65 of the IP_Modes binder's types.
 */
package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.xml.TypeBase;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

public class unsignedByte extends TypeBase {
    public unsignedByte(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static com.altova.xml.meta.SimpleType getStaticInfo()
    {
        return new com.altova.xml.meta.SimpleType(IP_Modes_TypeInfo.binder.getTypes()[65]);
    }
    private void instantiateMembers()
    {
    }
}
