/*
 * Wraps one element holding two string attributes, an expression and its diagnostic text, each
 * read and written through its own accessor bound to a descriptor from the shared binder. The
 * accessors are created once in the constructor and keep no values, so a change made through one
 * wrapper shows through any other wrapper over the same node.
 */
package com.st.microxplorer.altova.db.IP_Modes;

import com.altova.xml.TypeBase;
import com.altova.xml.XmlTreeOperations;

/**
 * Wraps a Condition element: the expression and the diagnostic shown when it fails.
 */
public class ConditionType extends TypeBase {
    public ConditionType(org.w3c.dom.Node node)
    {
        super(node);
        instantiateMembers();
    }
    private void instantiateMembers()
    {
        // Expression and Diagnostic use adjacent descriptor positions; each accessor finds its
        // attribute by descriptor alone, so swapping the two positions would swap what the getters
        // return.
        this.Expression = new MemberAttribute_Expression(this, IP_Modes_TypeInfo.binder.getMembers()[12]);
        this.Diagnostic = new MemberAttribute_Diagnostic(this, IP_Modes_TypeInfo.binder.getMembers()[13]);
    }

    // String Expression
    public static class MemberAttribute_Expression
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

        public MemberAttribute_Expression(TypeBase _owner, com.altova.typeinfo.MemberInfo _info)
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
            // When getAttribute finds nothing for the descriptor, exists() is false; getValue can
            // still be called then, with the result left to castToString.
            return this.owner.getAttribute(this.info) != null;
        }
    }
    public MemberAttribute_Expression Expression;

    // String Diagnostic
    public static class MemberAttribute_Diagnostic
    {
        private TypeBase owner;
        private com.altova.typeinfo.MemberInfo info;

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
    }
    public MemberAttribute_Diagnostic Diagnostic;
}
