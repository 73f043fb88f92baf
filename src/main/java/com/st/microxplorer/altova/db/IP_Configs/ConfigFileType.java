/*
 * Wraps an XML element node with a single Name attribute. The constructor passes the node to
 * TypeBase, then binds the Name wrapper to binder member 72. That wrapper reads, writes, tests and
 * removes the attribute on the owner's current node on each call.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;

/**
 * A document fragment type
 */
@SuppressWarnings("all")
public class ConfigFileType extends TypeBase {
  /**
   * Returns the meta-information object that describes this type
   */
  public static com.altova.xml.meta.ComplexType getStaticInfo() {
    // Builds a new ComplexType around entry 13 of the binder type table each time it is called.
    return new com.altova.xml.meta.ComplexType(com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getTypes()[13]);
  }

  public ConfigFileType(org.w3c.dom.Node init) {
    super(init);
    instantiateMembers();
  }

  private void instantiateMembers() {

    Name = new com.st.microxplorer.altova.db.IP_Configs.ConfigFileType.MemberAttribute_Name(this, 
      com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[72]);
  }

  /* Wrapper class for attribute Name */
  public static class MemberAttribute_Name {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }

    public String getValue() {
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value) {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists() {
      // True exactly when getAttribute returns a non-null result for the Name member.
      return owner.getAttribute(info) != null;
    }

    public void remove() {
      owner.removeAttribute(info);
    }

    public Attribute getInfo() {
      return new Attribute(info);
    }
  }
  public MemberAttribute_Name Name;
}
