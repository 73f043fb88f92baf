/*
 * Reads and writes the value of the given DOM node as an int through member entry 50, with type
 * entry 57 as its static description. instantiateMembers is empty, so there are no attribute
 * accessors. setXsiType adds an xsi:type attribute naming XML Schema int on the node.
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
public class intType extends com.altova.xml.TypeBase {

  public static ComplexType getStaticInfo()
  {
    return new ComplexType(Mcu_TypeInfo.binder.getTypes()[57]);
  }

  public intType(Node init)
  {
    super(init);
    instantiateMembers();
  }

  private void instantiateMembers()
  {

  }

  public int getValue() {
    MemberInfo info = Mcu_TypeInfo.binder.getMembers()[50];
    // Conversion to int is left to XmlTreeOperations.castToInt with this member's info.
    return XmlTreeOperations.castToInt(getNode(), info);
  }

  public void setValue(int val) {
    MemberInfo info = Mcu_TypeInfo.binder.getMembers()[50];
    XmlTreeOperations.setValue(getNode(), info, val);
  }

  public void setXsiType() { XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "http://www.w3.org/2001/XMLSchema", "int"); }

}
