/*
 * Exposes two double attributes of one DOM element through accessors built from entries 24 and 25
 * of the shared families_TypeInfo members table. Construction hands the node to TypeBase and then
 * creates both accessors, which keep only the owner and the MemberInfo. getValue finds the
 * attribute on the owner's node and converts it with castToDouble, setValue writes through
 * XmlTreeOperations, and exists only tests for presence.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Temperature element: minimum and maximum temperature.
 */
public class TemperatureType extends TypeBase {
    public TemperatureType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        this.Min = new MemberAttribute_Min(this, families_TypeInfo.binder.getMembers()[24]);
        this.Max = new MemberAttribute_Max(this, families_TypeInfo.binder.getMembers()[25]);
    }

    // double Min
    public static class MemberAttribute_Min
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Min(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        /**
         * Each call reads the node afresh, so after setValue on the same element the new value
         * comes back; exists is the way to tell an absent attribute apart before converting.
         */
        public double getValue()
        {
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
    public MemberAttribute_Min Min;

    // double Max
    public static class MemberAttribute_Max
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Max(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public double getValue()
        {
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
    public MemberAttribute_Max Max;
}
