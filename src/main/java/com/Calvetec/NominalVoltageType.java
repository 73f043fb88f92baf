/*
 * Wraps one NominalVoltage element node and exposes its Value2 attribute as a double. All access
 * goes through the owner's DOM node with binder member 10, while type entry 5 gives the static
 * type info; nothing is stored in this object besides that pairing.
 */
package com.Calvetec;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

public class NominalVoltageType extends TypeBase {
  public static ComplexType getStaticInfo() { return new ComplexType(Battery_TypeInfo.binder.getTypes()[5]); }

  public MemberAttribute_Value2 Value2;
  public static class MemberAttribute_Value2 {
    private TypeBase owner;
    private MemberInfo info;
    public MemberAttribute_Value2(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public double getValue() {
      return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }
    public void setValue(double value) {
      // Writes straight onto the owner's node; any other wrapper over the same node sees the new
      // value on its next read.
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

  public NominalVoltageType(Node init) {
    super(init);
    instantiateMembers();
  }
  private void instantiateMembers() {
    Value2 = new MemberAttribute_Value2(this, Battery_TypeInfo.binder.getMembers()[10]);
  }
}
