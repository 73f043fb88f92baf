/*
 * Wraps one XML DOM node of a complex type from the MCU_Clock schema and exposes its two
 * attributes, refParameter and id, as member objects. The constructor hands the node to TypeBase
 * and then builds each member from a MemberInfo entry in the MCU_Clock_TypeInfo.binder member
 * table. Every accessor reads or writes the owner's node on each call, so nothing is cached and
 * changes made to the DOM elsewhere are seen at once.
 */
package com.st.microxplorer.altova.db.MCU_Clock;

import com.altova.typeinfo.MemberInfo;
import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;
import com.altova.xml.meta.Attribute;
import com.altova.xml.meta.ComplexType;

import org.w3c.dom.Node;

@SuppressWarnings("unused")
public class SignalType extends TypeBase {

    /**
     * Returns a new ComplexType descriptor on each call, built from the binder's type table entry
     * at index 9.
     */
    public static ComplexType getStaticInfo() {
        return new ComplexType(MCU_Clock_TypeInfo.binder.getTypes()[9]);
    }

    public SignalType(Node init) {
        super(init);
        instantiateMembers();
    }

    /**
     * Runs once per instance, right after super(init); each index picks from the binder's member
     * table the MemberInfo that names one attribute.
     */
    private void instantiateMembers() {

        refParameter = new MemberAttribute_refParameter(this, MCU_Clock_TypeInfo.binder.getMembers()[49]);
        id = new MemberAttribute_id(this, MCU_Clock_TypeInfo.binder.getMembers()[50]);
    }

    public static class MemberAttribute_refParameter {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_refParameter(TypeBase owner, MemberInfo info) {
            this.owner = owner;
            this.info = info;
        }

        /**
         * Finds the attribute on the owner's node by its MemberInfo and converts it with
         * castToString using that same MemberInfo; setValue uses the same node and MemberInfo, so
         * getter and setter address one attribute.
         */
        public String getValue() {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(owner.getNode(), info), info);
        }

        public void setValue(String value) {
            XmlTreeOperations.setValue(owner.getNode(), info, value);
        }

        /**
         * Presence is judged by TypeBase.getAttribute returning non-null, a different lookup from
         * the findAttribute call in getValue.
         */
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

    public MemberAttribute_refParameter refParameter;

    /**
     * Same accessor pattern as MemberAttribute_refParameter, bound to the id attribute's
     * MemberInfo.
     */
    public static class MemberAttribute_id {
        private TypeBase owner;
        private MemberInfo info;

        public MemberAttribute_id(TypeBase owner, MemberInfo info) {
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

    public MemberAttribute_id id;
}
