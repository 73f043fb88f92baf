/*
 * Wraps an XML element node with a Name attribute and a repeated MethodArg child element whose
 * entries are returned as MethodArgType wrappers. Construction passes the node to TypeBase, then
 * binds both member wrappers to binder members 66 and 67. The Name wrapper reads and writes text
 * on the owner's node on each call. The MethodArg wrapper indexes, appends, counts, removes and
 * iterates the children through the owner.
 */
package com.st.microxplorer.altova.db.IP_Configs;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.Element;

import org.w3c.dom.Node;

/**
 * A document fragment type
 */
@SuppressWarnings("all")
public class CallLibMethodType extends TypeBase {
  /**
   * Returns the meta-information object that describes this type
   */
  public static com.altova.xml.meta.ComplexType getStaticInfo() {
    // A new ComplexType is built around entry 9 of the binder type table on every call.
    return new com.altova.xml.meta.ComplexType(com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getTypes()[9]);
  }

  public CallLibMethodType(org.w3c.dom.Node init) {
    super(init);
    instantiateMembers();
  }

  private void instantiateMembers() {

    Name = new com.st.microxplorer.altova.db.IP_Configs.CallLibMethodType.MemberAttribute_Name(this, 
      com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[66]);

    // Uses binder member 67, the index right after Name's 66. A wrong index would make the wrapper
    // address another member's elements.
    MethodArg = new com.st.microxplorer.altova.db.IP_Configs.CallLibMethodType.MemberElement_MethodArg(this, 
      com.st.microxplorer.altova.db.IP_Configs.IP_Configs_TypeInfo.binder.getMembers()[67]);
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

  /* Wrapper class for element MethodArg */
  public static class MemberElement_MethodArg {

    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_MethodArg_Iterator implements java.util.Iterator {
      private Node nextNode;
      private MemberElement_MethodArg member;

      public MemberElement_MethodArg_Iterator(MemberElement_MethodArg member) {
        this.member = member;
        // Starts at the first MethodArg child; if there is none, nextNode is null and hasNext
        // returns false.
        this.nextNode = member.owner.getElementFirst(member.info);
      }

      public boolean hasNext() {
        // Skips siblings for which memberEqualsNode is false, leaving nextNode on the next
        // matching MethodArg element.
        while (nextNode != null) {
          if (TypeBase.memberEqualsNode(member.info, nextNode)) {
            return true;
          }
          nextNode = nextNode.getNextSibling();
        }
        return false;
      }

      public Object next() {
        // Relies on a preceding hasNext having positioned nextNode on a match, because next
        // advances to the raw next sibling without filtering. The result must be cast to
        // MethodArgType.
        MethodArgType nx = new com.st.microxplorer.altova.db.IP_Configs.MethodArgType(nextNode);
        nextNode = nextNode.getNextSibling();
        return nx;
      }

      public void remove() {
        // Removal during iteration is not supported.
      }
    }

    public MemberElement_MethodArg(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }

    public MethodArgType at(int index) {
      // Each call wraps the node at index in a new MethodArgType object.
      return new com.st.microxplorer.altova.db.IP_Configs.MethodArgType(owner.getElementAt(info, index));
    }

    public MethodArgType first() {
      return new com.st.microxplorer.altova.db.IP_Configs.MethodArgType(owner.getElementFirst(info));
    }

    public MethodArgType last() {
      return new com.st.microxplorer.altova.db.IP_Configs.MethodArgType(owner.getElementLast(info));
    }

    public MethodArgType append() {
      // Adds a child element through owner.createElement and returns a wrapper over the new node.
      return new com.st.microxplorer.altova.db.IP_Configs.MethodArgType(owner.createElement(info));
    }

    public boolean exists() {
      // With two MethodArg children, count() is 2 and exists is true; with none, exists is false.
      return count() > 0;
    }

    public int count() {
      return owner.countElement(info);
    }

    public void remove() {
      owner.removeElement(info);
    }

    public void removeAt(int index) {
      owner.removeElementAt(info, index);
    }

    public java.util.Iterator iterator() {
      // Each call returns a fresh iterator that starts again from the first child.
      return new MemberElement_MethodArg_Iterator(this);
    }

    public Element getInfo() {
      return new Element(info);
    }
  }
  public MemberElement_MethodArg MethodArg;
}
