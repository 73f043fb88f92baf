/*
 * Wraps an XML element node and exposes four text attributes: Name, Category, Version and
 * Condition. The constructor hands the node to TypeBase, then binds each attribute wrapper to a
 * consecutive binder member from 19 to 22. Each wrapper keeps this owner and its MemberInfo, and
 * works on the owner's node at the moment of every call. Getting, setting, testing and removing
 * all go through XmlTreeOperations or TypeBase, keyed by that MemberInfo.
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
public class FileType extends TypeBase {
  /**
   * Returns the meta-information object that describes this type
   */
  public static com.altova.xml.meta.ComplexType getStaticInfo() {
    // The type descriptor is entry 2 of the binder type table, wrapped in a new ComplexType per
    // call.
    return new com.altova.xml.meta.ComplexType(com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getTypes()[2]);
  }

  public FileType(org.w3c.dom.Node init) {
    super(init);
    instantiateMembers();
  }

  private void instantiateMembers() {

    // Name is 19, Category 20, Version 21 and Condition 22. Each index decides which attribute its
    // wrapper reads and writes.
    Name = new com.st.microxplorer.altova.db.IP_Configs.FileType.MemberAttribute_Name(this, 
      com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[19]);

    Category = new com.st.microxplorer.altova.db.IP_Configs.FileType.MemberAttribute_Category(this, 
      com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[20]);

    Version = new com.st.microxplorer.altova.db.IP_Configs.FileType.MemberAttribute_Version(this, 
      com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[21]);

    Condition = new com.st.microxplorer.altova.db.IP_Configs.FileType.MemberAttribute_Condition(this, 
      com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[22]);
  }

  /* Wrapper class for attribute Name */
  public static class MemberAttribute_Name {
    /**
     * owner provides the node on every call, and info selects the attribute.
     */
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }

    public String getValue() {
      // Finds the attribute on the owner's node via info and converts the result with
      // castToString.
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value) {
      // Writes the String value through XmlTreeOperations on the owner's current node.
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists() {
      // Uses TypeBase.getAttribute and tests only for non-null.
      return owner.getAttribute(info) != null;
    }

    public void remove() {
      owner.removeAttribute(info);
    }

    public Attribute getInfo() {
      // Returns a new Attribute meta object around info on every call.
      return new Attribute(info);
    }
  }
  public MemberAttribute_Name Name;

  /* Wrapper class for attribute Category */
  public static class MemberAttribute_Category {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Category(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }

    public String getValue() {
      // Same lookup-and-cast path as Name, bound to binder member 20.
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value) {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists() {
      return owner.getAttribute(info) != null;
    }

    public void remove() {
      owner.removeAttribute(info);
    }

    public Attribute getInfo() {
      return new Attribute(info);
    }
  }
  public MemberAttribute_Category Category;

  /* Wrapper class for attribute Version */
  public static class MemberAttribute_Version {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Version(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }

    public String getValue() {
      // Version is returned as plain text, so any comparison of versions is up to the caller.
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value) {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists() {
      return owner.getAttribute(info) != null;
    }

    public void remove() {
      owner.removeAttribute(info);
    }

    public Attribute getInfo() {
      return new Attribute(info);
    }
  }
  public MemberAttribute_Version Version;

  /* Wrapper class for attribute Condition */
  public static class MemberAttribute_Condition {
    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Condition(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }

    public String getValue() {
      // Same lookup-and-cast path as Name, bound to binder member 22.
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(String value) {
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }

    public boolean exists() {
      return owner.getAttribute(info) != null;
    }

    public void remove() {
      owner.removeAttribute(info);
    }

    public Attribute getInfo() {
      return new Attribute(info);
    }
  }
  /**
   * Assigned during construction, so it is non-null once the constructor returns.
   */
  public MemberAttribute_Condition Condition;
}
