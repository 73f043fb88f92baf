/*
 * Gives typed access to two numeric attributes, Min and Max, of the DOM node passed to the
 * constructor. The binder's type entry 9 and member entries 46 and 47 describe them. The
 * constructor hands the node to TypeBase and then builds both accessors, so Min and Max are usable
 * as soon as construction returns. Each accessor keeps only its owner and member info and goes to
 * the owner's node on every call, so it holds no copy of the value.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

/**
 * Warning : this is a generated source file ; do not modify
 */
public class TemperatureType extends com.altova.xml.TypeBase {

  public static ComplexType getStaticInfo()
  {
    // Builds a new ComplexType around the shared type entry on each call.
    return new ComplexType(Mcu_TypeInfo.binder.getTypes()[9]);
  }

  public TemperatureType(Node init)
  {
    super(init);
    // Runs after super so the accessors can bind to an owner that already holds its node.
    instantiateMembers();
  }

  private void instantiateMembers()
  {
    Min = new MemberAttribute_Min(this, Mcu_TypeInfo.binder.getMembers()[46]);
    Max = new MemberAttribute_Max(this, Mcu_TypeInfo.binder.getMembers()[47]);

  }

  public static class MemberAttribute_Min {

    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Min (TypeBase x, MemberInfo y) {
      owner = x;
      info = y;
    }

    public double getValue() {
      // Reads the attribute found through the member info and converts it to a double.
      return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(double val) {
      XmlTreeOperations.setValue(owner.getNode(), info, val);
    }

    public boolean exists() {
      // Checks presence without converting, so callers can test before calling getValue.
      return owner.getAttribute(info) != null;
    }

    public void remove() {
      owner.removeAttribute(info);
    }

    public Attribute getInfo() {
      return new Attribute(info);
    }

  }

  public MemberAttribute_Min Min;

  public static class MemberAttribute_Max {

    private TypeBase owner;
    private MemberInfo info;

    public MemberAttribute_Max (TypeBase x, MemberInfo y) {
      owner = x;
      info = y;
    }

    public double getValue() {
      return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }

    public void setValue(double val) {
      XmlTreeOperations.setValue(owner.getNode(), info, val);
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

  public MemberAttribute_Max Max;

}
