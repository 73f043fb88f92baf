/*
 * Wraps a DOM node whose own text is read and written as a string through binder member 118, and
 * can tag that node with xsi:type; getStaticInfo gives a ComplexType from type entry 69.
 */
package com.st.microxplorer.altova.db.IP_Modes.xs;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.st.microxplorer.altova.db.IP_Modes.IP_Modes_TypeInfo;

public class stringType extends TypeBase {
    public stringType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static com.altova.xml.meta.ComplexType getStaticInfo()
    {
        return new com.altova.xml.meta.ComplexType(IP_Modes_TypeInfo.binder.getTypes()[69]);
    }
    private void instantiateMembers()
    {
    }
    public java.lang.String getValue()
    {
        // Passes the wrapped node itself, not a found child or attribute, to castToString together
        // with the descriptor; setValue below writes through the same node and descriptor.
        com.altova.typeinfo.MemberInfo _valueMemberInfo = IP_Modes_TypeInfo.binder.getMembers()[118];
        return XmlTreeOperations.castToString(this.getNode(), _valueMemberInfo);
    }
    public void setValue(java.lang.String value)
    {
        com.altova.typeinfo.MemberInfo _valueMemberInfo = IP_Modes_TypeInfo.binder.getMembers()[118];
        XmlTreeOperations.setValue(this.getNode(), _valueMemberInfo, value);
    }
    public void setXsiType()
    {
        // Adds xsi:type in the schema-instance namespace with the value string qualified by the
        // XML Schema namespace, so readers can see the node's declared type.
        XmlTreeOperations.setAttribute(this.getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "string");
    }
}
