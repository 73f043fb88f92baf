/*
 * Wraps a DOM node as the root of a battery record and exposes its repeated Description children
 * as a list-like member. Each DescriptionType it hands out wraps one child node, so reads and
 * writes go straight to the shared DOM and not to copies. The member keeps this owner and one
 * MemberInfo from the shared binder table, and forwards every operation to the TypeBase helpers
 * with that pair.
 */
package com.Calvetec;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class Battery2 extends TypeBase {
  /**
   * Entry 0 of the binder's type table describes this type; each call builds a new ComplexType
   * around it.
   */
  public static ComplexType getStaticInfo() { return new ComplexType(Battery_TypeInfo.binder.getTypes()[0]); }

  public MemberElement_Description Description;
  public static class MemberElement_Description {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_Description_Iterator implements Iterator {
      private Node nextNode;
      private MemberElement_Description member;

      public MemberElement_Description_Iterator(MemberElement_Description member) {
        this.member = member;
        // The walk starts at the first child the owner reports for this member; hasNext then skips
        // any sibling that does not match.
        this.nextNode = member.owner.getElementFirst(member.info);
      }

      public boolean hasNext() {
        for (;;) {
          if (nextNode == null)
            return false;
          else if (memberEqualsNode(member.info, nextNode))
            return true;
          else
            nextNode = nextNode.getNextSibling();
        }
      }

      /**
       * Call hasNext first: next wraps nextNode as it stands and does not skip non-matching
       * siblings itself.
       */
      public Object next() {
        DescriptionType result = new DescriptionType(nextNode);
        nextNode = nextNode.getNextSibling();
        return result;
      }

      public void remove() {
      }
    }

    public MemberElement_Description(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public DescriptionType at(int index) {
      return new DescriptionType(owner.getElementAt(info, index));
    }
    public DescriptionType first() {
      return new DescriptionType(owner.getElementFirst(info));
    }
    public DescriptionType last() {
      return new DescriptionType(owner.getElementLast(info));
    }
    public DescriptionType append() {
      return new DescriptionType(owner.createElement(info));
    }
    public boolean exists() {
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
      return new MemberElement_Description_Iterator(this);
    }
    public Element getInfo() {
      return new Element(info);
    }
  }

  public Battery2(Node init) {
    super(init);
    // The members are created after super has stored the node, so they can take this as owner and
    // read the node from it on each call.
    instantiateMembers();
  }
  private void instantiateMembers() {
    Description = new MemberElement_Description(this, Battery_TypeInfo.binder.getMembers()[0]);
  }
  public void setXsiType() {
    XmlTreeOperations.setAttribute(getNode(), "http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "", "Battery");
  }
}
