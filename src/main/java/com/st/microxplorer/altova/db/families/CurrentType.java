/*
 * Gives typed double access to two attributes of one DOM element, using entries 22 and 23 of the
 * families binder table. Each getValue converts the attribute text with castToDouble on every
 * call, and each setValue writes a double straight back to the node.
 */
package com.st.microxplorer.altova.db.families;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Current element: lowest and run current.
 */
public class CurrentType extends TypeBase {
    public CurrentType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        this.Lowest = new MemberAttribute_Lowest(this, families_TypeInfo.binder.getMembers()[22]);
        this.Run = new MemberAttribute_Run(this, families_TypeInfo.binder.getMembers()[23]);
    }

    // double Lowest
    public static class MemberAttribute_Lowest
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Lowest(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public double getValue()
        {
            // The attribute is found afresh on the owner's node on each call, so the value
            // reflects edits made through any other wrapper of the same node.
            return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(double value)
        {
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // Checks presence only; use it before getValue when the attribute is optional, since
            // the conversion of a missing attribute is left to castToDouble.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Lowest Lowest;

    // double Run
    public static class MemberAttribute_Run
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Run(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
    public MemberAttribute_Run Run;
}
