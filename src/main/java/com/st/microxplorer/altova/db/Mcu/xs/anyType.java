/*
 * Holds a DOM node and reads or writes its value as a String through member entry 48, with the
 * binder's type entry 22 as its static description. instantiateMembers is empty, so no attribute
 * accessors exist. setXsiType stamps the node with an xsi:type attribute naming the XML Schema
 * anyType.
 */
package com.st.microxplorer.altova.db.Mcu.xs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.st.microxplorer.altova.db.Mcu.Mcu_TypeInfo;

import org.w3c.dom.Node;

/**
 * Warning : this is a generated source file ; do not modify
 */
public class anyType extends com.altova.xml.TypeBase {

  public static ComplexType getStaticInfo()
  {
    return new ComplexType(Mcu_TypeInfo.binder.getTypes()[22]);
  }

  public anyType(Node init)
  {
    super(init);
    instantiateMembers();
  }

  private void instantiateMembers()
  {

  }

  public String getValue() {
    MemberInfo info = Mcu_TypeInfo.binder.getMembers()[48];
    // The getter and the setter both look up member 48 each time rather than keeping it in a
    // field.
    return XmlTreeOperations.castToString(getNode(), info);
  }

  public void setValue(String val) {
    MemberInfo info = Mcu_TypeInfo.binder.getMembers()[48];
    XmlTreeOperations.setValue(getNode(), info, val);
  }

  public void setXsiType() { XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "anyType"); }

}
