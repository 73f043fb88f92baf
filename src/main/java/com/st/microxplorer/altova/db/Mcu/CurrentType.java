/*
 * Wraps a DOM element that carries two double-valued attributes, Lowest and Run. Each is exposed
 * through an accessor object that pairs this wrapper with an Mcu binder member descriptor, entries
 * 44 and 45. The accessors keep no value of their own and read or write the live node on each
 * call. getValue yields a primitive double, so absence of an attribute can only be told apart
 * through exists().
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

public class CurrentType extends TypeBase {
    public CurrentType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static com.altova.xml.meta.ComplexType getStaticInfo()
    {
        return new com.altova.xml.meta.ComplexType(Mcu_TypeInfo.binder.getTypes()[8]);
    }
    private void instantiateMembers()
    {
        // Called once from the constructor; both accessors share this wrapper as owner and use
        // their own descriptor to pick an attribute.
        this.Lowest = new MemberAttribute_Lowest(this, Mcu_TypeInfo.binder.getMembers()[44]);
        this.Run = new MemberAttribute_Run(this, Mcu_TypeInfo.binder.getMembers()[45]);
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
            // Locates the attribute with findAttribute, then castToDouble converts it using the
            // descriptor; the primitive result cannot be null, so call exists() to tell a missing
            // attribute from a real value.
            return XmlTreeOperations.castToDouble(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(double value)
        {
            // Writes through the element node and descriptor, not through a found attribute.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // True only when the owner returns a non-null attribute for this descriptor.
            return this.owner.getAttribute(this.info) != null;
        }
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_Lowest Lowest;

    // double Run
    public static class MemberAttribute_Run
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        /**
         * Same shape as the Lowest accessor; the descriptor passed in, entry 45, is what makes it
         * address the Run attribute instead.
         */
        public MemberAttribute_Run(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public double getValue()
        {
            // Like Lowest, the primitive double returned cannot show absence; pair it with
            // exists() when the attribute is optional.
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
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            // Returns a fresh Attribute metadata object wrapping the shared descriptor each time.
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_Run Run;
}
