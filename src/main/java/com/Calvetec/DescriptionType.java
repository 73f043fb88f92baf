/*
 * Wraps one Description element node and exposes one string attribute plus five repeatable child
 * element lists, each child wrapped in its own single-attribute type. Every member object keeps
 * this owner and one MemberInfo from the shared binder table, and forwards each call to the
 * TypeBase helpers, so all reads and writes act on the one DOM node this object wraps. The five
 * lists share one pattern: indexed access, append, count, removal and an iterator that walks the
 * siblings of the first matching child.
 */
package com.Calvetec;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;
import com.altova.xml.meta.Element;

import java.util.Iterator;

import org.w3c.dom.Node;

public class DescriptionType extends TypeBase {
  /**
   * Entry 2 of the binder's type table describes this type.
   */
  public static ComplexType getStaticInfo() { return new ComplexType(Battery_TypeInfo.binder.getTypes()[2]); }

  public MemberAttribute_Name Name;
  public static class MemberAttribute_Name {
    private TypeBase owner;
    private MemberInfo info;
    public MemberAttribute_Name(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public String getValue() {
      // Reads the attribute from the owner's node on every call and converts it with castToString
      // and this member's info, so the result reflects any DOM change made since the last call.
      return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
    }
    public void setValue(String value) {
      // Writes through to the owner's node; this object keeps no copy of the value.
      XmlTreeOperations.setValue(owner.getNode(), info, value);
    }
    public boolean exists() {
      // True only while the owner currently has this attribute, which tells an absent Name apart
      // from a present one.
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
   * Accessor for the repeated Capacity children; each CapacityType it returns wraps one child
   * node.
   */
  public MemberElement_Capacity Capacity;
  public static class MemberElement_Capacity {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_Capacity_Iterator implements Iterator {
      private Node nextNode;
      private MemberElement_Capacity member;

      public MemberElement_Capacity_Iterator(MemberElement_Capacity member) {
        this.member = member;
        // If the owner returns null here, hasNext answers false at once and the walk is empty.
        this.nextNode = member.owner.getElementFirst(member.info);
      }

      /**
       * Moves past siblings that do not match this member and stops on the first match without
       * consuming it, so calling hasNext twice in a row is harmless; the loop ends only on a match
       * or a null sibling.
       */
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
       * Relies on a prior hasNext having moved nextNode onto a matching node; it wraps that node
       * and steps to the next sibling without checking it.
       */
      public Object next() {
        CapacityType result = new CapacityType(nextNode);
        nextNode = nextNode.getNextSibling();
        return result;
      }

      public void remove() {
      }
    }

    public MemberElement_Capacity(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public CapacityType at(int index) {
      // Each call builds a fresh wrapper; the index is passed to the owner unchanged.
      return new CapacityType(owner.getElementAt(info, index));
    }
    public CapacityType first() {
      return new CapacityType(owner.getElementFirst(info));
    }
    public CapacityType last() {
      return new CapacityType(owner.getElementLast(info));
    }
    public CapacityType append() {
      // Creates a new Capacity child through the owner and returns it wrapped, so the caller can
      // set its Value2 right away.
      return new CapacityType(owner.createElement(info));
    }
    public boolean exists() {
      // Derived from count: a count of 3 gives true, a count of 0 gives false.
      return count() > 0;
    }
    public int count() {
      return owner.countElement(info);
    }
    public void remove() {
      // Unlike removeAt, this variant gives the owner only the member info and no index.
      owner.removeElement(info);
    }
    public void removeAt(int index) {
      owner.removeElementAt(info, index);
    }
    public java.util.Iterator iterator() {
      // Returns a new iterator on every call, so each walk starts again from the first Capacity
      // child.
      return new MemberElement_Capacity_Iterator(this);
    }
    public Element getInfo() {
      return new Element(info);
    }
  }

  /**
   * SelfDischarge children follow the same list pattern as Capacity, each node wrapped as a
   * SelfDischargeType.
   */
  public MemberElement_SelfDischarge SelfDischarge;
  public static class MemberElement_SelfDischarge {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_SelfDischarge_Iterator implements Iterator {
      private Node nextNode;
      private MemberElement_SelfDischarge member;

      public MemberElement_SelfDischarge_Iterator(MemberElement_SelfDischarge member) {
        this.member = member;
        // The starting node is captured when the iterator is built; a fresh walk needs a new
        // iterator.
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

      public Object next() {
        // The node is wrapped before nextNode advances; reversing these two steps would hand out
        // the following sibling instead of the current one.
        SelfDischargeType result = new SelfDischargeType(nextNode);
        nextNode = nextNode.getNextSibling();
        return result;
      }

      public void remove() {
      }
    }

    public MemberElement_SelfDischarge(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public SelfDischargeType at(int index) {
      return new SelfDischargeType(owner.getElementAt(info, index));
    }
    public SelfDischargeType first() {
      return new SelfDischargeType(owner.getElementFirst(info));
    }
    public SelfDischargeType last() {
      return new SelfDischargeType(owner.getElementLast(info));
    }
    public SelfDischargeType append() {
      // Returns the new child already wrapped, ready for its Value2 to be set.
      return new SelfDischargeType(owner.createElement(info));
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
      // Index checks are left to the owner.
      owner.removeElementAt(info, index);
    }
    public java.util.Iterator iterator() {
      return new MemberElement_SelfDischarge_Iterator(this);
    }
    public Element getInfo() {
      return new Element(info);
    }
  }

  /**
   * NominalVoltage list, same pattern, each child wrapped as a NominalVoltageType.
   */
  public MemberElement_NominalVoltage NominalVoltage;
  public static class MemberElement_NominalVoltage {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_NominalVoltage_Iterator implements Iterator {
      private Node nextNode;
      private MemberElement_NominalVoltage member;

      public MemberElement_NominalVoltage_Iterator(MemberElement_NominalVoltage member) {
        this.member = member;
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

      public Object next() {
        // The wrapper type must match the member this iterator walks: NominalVoltageType for
        // NominalVoltage nodes, as paired up in instantiateMembers.
        NominalVoltageType result = new NominalVoltageType(nextNode);
        nextNode = nextNode.getNextSibling();
        return result;
      }

      public void remove() {
      }
    }

    public MemberElement_NominalVoltage(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public NominalVoltageType at(int index) {
      return new NominalVoltageType(owner.getElementAt(info, index));
    }
    /**
     * first and last each build a fresh wrapper around the node the owner finds at that end of the
     * list.
     */
    public NominalVoltageType first() {
      return new NominalVoltageType(owner.getElementFirst(info));
    }
    public NominalVoltageType last() {
      return new NominalVoltageType(owner.getElementLast(info));
    }
    public NominalVoltageType append() {
      return new NominalVoltageType(owner.createElement(info));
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
      return new MemberElement_NominalVoltage_Iterator(this);
    }
    public Element getInfo() {
      return new Element(info);
    }
  }

  /**
   * MaxContinuous list, each child wrapped as a MaxContinuousType.
   */
  public MemberElement_MaxContinuous MaxContinuous;
  public static class MemberElement_MaxContinuous {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_MaxContinuous_Iterator implements Iterator {
      private Node nextNode;
      private MemberElement_MaxContinuous member;

      public MemberElement_MaxContinuous_Iterator(MemberElement_MaxContinuous member) {
        this.member = member;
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

      public Object next() {
        MaxContinuousType result = new MaxContinuousType(nextNode);
        nextNode = nextNode.getNextSibling();
        return result;
      }

      public void remove() {
      }
    }

    public MemberElement_MaxContinuous(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public MaxContinuousType at(int index) {
      // Negative or too-large indices reach the owner as they are.
      return new MaxContinuousType(owner.getElementAt(info, index));
    }
    public MaxContinuousType first() {
      return new MaxContinuousType(owner.getElementFirst(info));
    }
    public MaxContinuousType last() {
      return new MaxContinuousType(owner.getElementLast(info));
    }
    public MaxContinuousType append() {
      return new MaxContinuousType(owner.createElement(info));
    }
    public boolean exists() {
      // True for any positive count.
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
      return new MemberElement_MaxContinuous_Iterator(this);
    }
    public Element getInfo() {
      return new Element(info);
    }
  }

  /**
   * MaxPulseCurrent list, each child wrapped as a MaxPulseCurrentType.
   */
  public MemberElement_MaxPulseCurrent MaxPulseCurrent;
  public static class MemberElement_MaxPulseCurrent {
    protected TypeBase owner;
    protected MemberInfo info;

    public static class MemberElement_MaxPulseCurrent_Iterator implements Iterator {
      private Node nextNode;
      private MemberElement_MaxPulseCurrent member;

      public MemberElement_MaxPulseCurrent_Iterator(MemberElement_MaxPulseCurrent member) {
        this.member = member;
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

      public Object next() {
        MaxPulseCurrentType result = new MaxPulseCurrentType(nextNode);
        nextNode = nextNode.getNextSibling();
        return result;
      }

      public void remove() {
      }
    }

    public MemberElement_MaxPulseCurrent(TypeBase owner, MemberInfo info) {
      this.owner = owner;
      this.info = info;
    }
    public MaxPulseCurrentType at(int index) {
      return new MaxPulseCurrentType(owner.getElementAt(info, index));
    }
    public MaxPulseCurrentType first() {
      return new MaxPulseCurrentType(owner.getElementFirst(info));
    }
    public MaxPulseCurrentType last() {
      return new MaxPulseCurrentType(owner.getElementLast(info));
    }
    public MaxPulseCurrentType append() {
      return new MaxPulseCurrentType(owner.createElement(info));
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
      return new MemberElement_MaxPulseCurrent_Iterator(this);
    }
    public Element getInfo() {
      // Builds a new Element metadata wrapper around the stored MemberInfo on every call.
      return new Element(info);
    }
  }

  /**
   * super stores the node before instantiateMembers runs, so each member can take this as owner
   * and fetch the node from it on demand instead of copying it.
   */
  public DescriptionType(Node init) {
    super(init);
    instantiateMembers();
  }
  private void instantiateMembers() {
    // Binder member indices 2 to 7 must line up with these six members in this order; a shift
    // would bind a member to another member's info and wrapper type.
    Name = new MemberAttribute_Name(this, Battery_TypeInfo.binder.getMembers()[2]);
    Capacity = new MemberElement_Capacity(this, Battery_TypeInfo.binder.getMembers()[3]);
    SelfDischarge = new MemberElement_SelfDischarge(this, Battery_TypeInfo.binder.getMembers()[4]);
    NominalVoltage = new MemberElement_NominalVoltage(this, Battery_TypeInfo.binder.getMembers()[5]);
    MaxContinuous = new MemberElement_MaxContinuous(this, Battery_TypeInfo.binder.getMembers()[6]);
    MaxPulseCurrent = new MemberElement_MaxPulseCurrent(this, Battery_TypeInfo.binder.getMembers()[7]);
  }
}
