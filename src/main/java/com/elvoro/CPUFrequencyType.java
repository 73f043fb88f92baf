/*
 * Gives typed access to one CPUFrequency element through three attribute accessors, built in the
 * constructor from entries 44, 45 and 46 of mcu_TypeInfo's member table. Each accessor keeps only
 * the owner wrapper and its member entry. Every read therefore goes back to the DOM node, every
 * write changes it in place, and wrappers over the same node see each other's changes.
 */
package com.elvoro;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a CPUFrequency element: a CPU frequency and its DMIPS running from RAM and from flash.
 */
public class CPUFrequencyType extends TypeBase {
    public CPUFrequencyType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // The index alone picks the member entry each accessor uses, so it has to move with that
        // table.
        this.Value2 = new MemberAttribute_Value2(this, mcu_TypeInfo.binder.getMembers()[44]);
        this.DMIPSRAMValue = new MemberAttribute_DMIPSRAMValue(this, mcu_TypeInfo.binder.getMembers()[45]);
        this.DMIPSFLASHValue = new MemberAttribute_DMIPSFLASHValue(this, mcu_TypeInfo.binder.getMembers()[46]);
    }

    // int Value2
    public static class MemberAttribute_Value2
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Value2(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public int getValue()
        {
            // Looks the attribute up on the owner's node on every call, caching nothing, and
            // passes it with its member entry to castToInt.
            return XmlTreeOperations.castToInt(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(int value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Presence test only; the attribute's text is not converted.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Value2 Value2;

    // double DMIPSRAMValue
    public static class MemberAttribute_DMIPSRAMValue
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_DMIPSRAMValue(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public double getValue()
        {
            // Same lookup as Value2, converted with castToDouble.
            return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(double value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_DMIPSRAMValue DMIPSRAMValue;

    // double DMIPSFLASHValue
    public static class MemberAttribute_DMIPSFLASHValue
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_DMIPSFLASHValue(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public double getValue()
        {
            // Same lookup again, passed to castToDouble under its own member entry.
            return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(double value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_DMIPSFLASHValue DMIPSFLASHValue;
}
