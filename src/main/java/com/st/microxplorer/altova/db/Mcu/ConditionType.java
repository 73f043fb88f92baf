/*
 * Wraps a DOM element that carries two string attributes, Expression and Diagnostic. Each
 * attribute is reached through a small accessor object that pairs the owning wrapper with a member
 * descriptor from the Mcu binder, entries 24 and 25. Accessors hold only that pair and no copy of
 * the value, so every get, set, exists or remove call goes straight to the live node. As a result,
 * edits made to the node elsewhere are seen at once.
 */
package com.st.microxplorer.altova.db.Mcu;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

public class ConditionType extends TypeBase {
    public ConditionType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    public static com.altova.xml.meta.ComplexType getStaticInfo()
    {
        return new com.altova.xml.meta.ComplexType(Mcu_TypeInfo.binder.getTypes()[2]);
    }
    private void instantiateMembers()
    {
        // Runs from the constructor, so both public accessor fields are set before any caller can
        // reach them; each accessor is given this wrapper as owner.
        this.Expression = new MemberAttribute_Expression(this, Mcu_TypeInfo.binder.getMembers()[24]);
        this.Diagnostic = new MemberAttribute_Diagnostic(this, Mcu_TypeInfo.binder.getMembers()[25]);
    }

    // string Expression
    public static class MemberAttribute_Expression
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Expression(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        /**
         * Finds the attribute on the owner's node with findAttribute and converts that attribute
         * node, not the element, using the descriptor's type info; check exists() first when the
         * attribute may be missing.
         */
        public java.lang.String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
        {
            // Hands the element itself plus the descriptor to setValue, unlike getValue, which
            // works on the attribute it has located.
            XmlTreeOperations.setValue(this.owner.getNode(), this.info, value);
        }
        public boolean exists()
        {
            // True exactly when the owner reports a non-null attribute for this descriptor.
            return this.owner.getAttribute(this.info) != null;
        }
        public void remove()
        {
                this.owner.removeAttribute(this.info);
        }
        public com.altova.xml.meta.Attribute getInfo()
        {
            // Builds a new Attribute metadata object around the same descriptor on every call.
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_Expression Expression;

    // string Diagnostic
    public static class MemberAttribute_Diagnostic
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        /**
         * Same shape as the Expression accessor; it differs only in the descriptor passed in,
         * entry 25, which selects the Diagnostic attribute.
         */
        public MemberAttribute_Diagnostic(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
        {
            this.owner = _owner;
            this.info = _info;
        }
        public java.lang.String getValue()
        {
            return XmlTreeOperations.castToString(XmlTreeOperations.findAttribute(this.owner.getNode(), this.info), this.info);
        }
        public void setValue(java.lang.String value)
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
            return new com.altova.xml.meta.Attribute(this.info);
        }
    }
    public MemberAttribute_Diagnostic Diagnostic;
}
